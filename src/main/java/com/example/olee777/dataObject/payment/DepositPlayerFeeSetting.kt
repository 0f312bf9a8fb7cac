/*
 * Carries one deposit fee configuration parsed from JSON: the fee type is required, while the
 * fixed amount, percentage and fee bounds may be null.
 */
package com.example.olee777.dataObject.payment

import com.squareup.moshi.Json

data class DepositPlayerFeeSetting(
    @Json(name = "depositPlayerFeeType") val depositPlayerFeeType: DepositPlayerFeeType,
    @Json(name = "depositPlayerFeeFixed") val depositPlayerFeeFixed: Double?,
    @Json(name = "depositPlayerFeePerc") val depositPlayerFeePerc: Double?,
    @Json(name = "minDepositPlayerFee") val minDepositPlayerFee: Double?,
    @Json(name = "maxDepositPlayerFee") val maxDepositPlayerFee: Double?
)
