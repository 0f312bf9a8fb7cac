/*
 * Holds VIP settings that Moshi reads from JSON, renaming the plural JSON keys to Kotlin list
 * properties.
 */
package com.example.olee777.dataObject.vip

import com.squareup.moshi.Json

/**
 * Each list is nullable, so callers must check for null before reading it.
 */
data class VIPInfo(
    @Json(name = "isNetDeposit") val isNetDeposit: Boolean,
    @Json(name = "rules") val ruleList: List<Rule>?,
    @Json(name = "vipRebates") val vipRebateList: List<Rebate>?,
    @Json(name = "agentRebateGroupSettings") val agentRebateGroupSettingList: List<AgentRebateGroupSetting>?,
    @Json(name = "description") val descriptionList: List<String>?
)
