package com.example.olee777.dataObject

import com.squareup.moshi.Json

data class BaseResponse<T>(
    @Json(name = "data") val data: T?,
    @Json(name = "message") val message: String?,
    @Json(name = "exAction") val exAction: String?,
    @Json(name = "exActionData") val exActionData: Any?
)
