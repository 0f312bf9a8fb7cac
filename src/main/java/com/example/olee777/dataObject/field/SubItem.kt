package com.example.olee777.dataObject.field

import com.squareup.moshi.Json

data class SubItem(
    @Json(name = "key") val key: String,
    @Json(name = "value") val value: String?
)
