package com.example.olee777.dataObject.vip

import com.squareup.moshi.Json

data class Rebate(
    @Json(name = "vip") val vip: Int,
    @Json(name = "gameType") val gameType: String?,
    @Json(name = "rebatePerc") val rebatePerc: Double?
)
