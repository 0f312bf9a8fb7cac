/*
 * Represents one transaction record parsed from JSON through Moshi. Money and time values are kept
 * as strings, and the record derives a text colour from its payment status.
 */
package com.example.olee777.dataObject.account.transaction

import com.example.olee777.R
import com.squareup.moshi.Json

data class Record(
    @Json(name = "id")
    val id: Int,
    @Json(name = "playerId")
    val playerId: Int,
    @Json(name = "txId")
    val txId: String?,
    @Json(name = "type")
    val type: String?,
    @Json(name = "paymentStatus")
    val paymentStatus: String?,
    @Json(name = "amount")
    val amount: String?,
    @Json(name = "cryptoAmount")
    val cryptoAmount: String?,
    @Json(name = "exchangeRate")
    val exchangeRate: String?,
    @Json(name = "fee")
    val fee: String?,
    @Json(name = "processingFee")
    val processingFee: String?,
    @Json(name = "transactionTime")
    val transactionTime: String?,
    @Json(name = "remark")
    val remark: String?
) {
    /**
     * Recomputed on every read: "SUCCESS" maps to win, "REJECTED" maps to alert_error, and any
     * other status, including null, maps to t1_1.
     */
    val statusTextColorResId: Int
        get() = if (paymentStatus == "SUCCESS") {
            R.color.win
        } else if (paymentStatus == "REJECTED") {
            R.color.alert_error
        } else {
            R.color.t1_1
        }
}
