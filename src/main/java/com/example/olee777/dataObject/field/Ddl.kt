package com.example.olee777.dataObject.field

import com.squareup.moshi.Json

data class Ddl(
    @Json(name = "value") val value: String,
    @Json(name = "displayWord") val displayWord: String?
)
