package com.example.olee777.dataObject.home

import com.squareup.moshi.Json

data class AgentFloatingMenuData(
    @Json(name = "pageType") val pageType: AgentFloatingMenuPageType,
    @Json(name = "webOpen") val webOpen: AgentFloatingMenuWebOpenType,
    @Json(name = "hyperlink") val hyperlink: String?,
    @Json(name = "displayWord") val displayWord: String,
    /**
     * A path on the first domain, shown with API_SERVICE_ICON in front.
     */
    @Json(name = "icon") val icon: String?
)
