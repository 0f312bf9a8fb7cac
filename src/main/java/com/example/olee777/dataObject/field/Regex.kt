package com.example.olee777.dataObject.field

import com.squareup.moshi.Json

data class Regex(
    @Json(name = "regex") val regex: String,
    @Json(name = "errorMsg") val errorMsg: String
)
