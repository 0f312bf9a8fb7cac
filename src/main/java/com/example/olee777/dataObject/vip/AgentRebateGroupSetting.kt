package com.example.olee777.dataObject.vip

import com.squareup.moshi.Json

data class AgentRebateGroupSetting(
    @Json(name = "gameType") val gameType: String?,
    @Json(name = "displayName") val displayName: String?
)
