/*
 * Describes one VIP level's rule, an element of VIPInfo.ruleList, read from JSON by Moshi with
 * each key equal to its property name.
 */
package com.example.olee777.dataObject.vip

import com.squareup.moshi.Json

/**
 * The six fields from id to turnover are non-nullable, so Moshi expects them in the JSON. Every
 * bonus, limit and net deposit amount after them is nullable and is null when its key is missing.
 */
data class Rule(
    @Json(name = "id") val id: Int,
    @Json(name = "agentId") val agentId: Int,
    @Json(name = "vip") val vip: Int,
    @Json(name = "displayName") val displayName: String,
    @Json(name = "deposit") val deposit: Double,
    @Json(name = "turnover") val turnover: Double,
    @Json(name = "levelUpBonus") val levelUpBonus: Double?,
    @Json(name = "birthdayBonus") val birthdayBonus: Double?,
    @Json(name = "newYearBonus") val newYearBonus: Double?,
    @Json(name = "maxDailyRebate") val maxDailyRebate: Double?,
    @Json(name = "maxDailyWithdraw") val maxDailyWithdraw: Double?,
    @Json(name = "netDepositLastMonth") val netDepositLastMonth: Double?,
    @Json(name = "luckyBonus") val luckyBonus: Double?,
    @Json(name = "freeChips") val freeChips: Double?,
    @Json(name = "netDepositLastMonthForDepositBonus") val netDepositLastMonthForDepositBonus: Double?,
    @Json(name = "depositBonusPerc") val depositBonusPerc: Double?,
    @Json(name = "maxDepositBonus") val maxDepositBonus: Double?
)
