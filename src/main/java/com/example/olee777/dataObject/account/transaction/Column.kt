/*
 * Describes one column of a transaction table as received in JSON through Moshi, and every field
 * except colSpan may be absent.
 */
package com.example.olee777.dataObject.account.transaction

import com.squareup.moshi.Json

data class Column(
    @Json(name = "key")
    val key: String?,
    @Json(name = "display")
    val display: String?,
    @Json(name = "canSort")
    val canSort: Boolean?,
    @Json(name = "formatType")
    val formatType: String?,
    @Json(name = "tooltip")
    val tooltip: String?,
    @Json(name = "colSpan")
    val colSpan: Int,
    @Json(name = "groupLabel")
    val groupLabel: String?
)
