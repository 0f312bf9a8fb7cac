/*
 * Wraps a single nullable Boolean permission flag parsed from JSON.
 */
package com.example.olee777.dataObject.payment

import com.squareup.moshi.Json

data class FunctionPermissionResponse(
    @Json(name = "value") val value: Boolean?,
)
