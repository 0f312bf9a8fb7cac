/*
 * Holds one deposit bank account as Moshi parses it from JSON, along with its deposit limits and
 * optional player fee settings. It also implements GeneralDDL, so the account can be shown and
 * picked as an item in a selectable list.
 */
package com.example.olee777.dataObject.payment

import android.content.Context
import com.example.olee777.interfaces.GeneralDDL
import com.squareup.moshi.Json

/**
 * isSelected and iconVisible are mutable UI state with defaults, so JSON need not supply them.
 */
data class DepositBank(
    @Json(name = "agentPaymentAccountId") val agentPaymentAccountId: Int,
    @Json(name = "account") val account: String?,
    @Json(name = "accountName") val accountName: String?,
    @Json(name = "bankName") val bankName: String?,
    @Json(name = "bankBranch") val bankBranch: String?,
    @Json(name = "bankImageUrl") val bankImageUrl: String?,
    @Json(name = "imageUrl") val imageUrl: String?,
    @Json(name = "minimumDepositAmount") val minimumDepositAmount: Double,
    @Json(name = "maximumDepositAmount") val maximumDepositAmount: Double,
    @Json(name = "minimumDepositCrypto") val minimumDepositCrypto: Double?,
    @Json(name = "maximumDepositCrypto") val maximumDepositCrypto: Double?,
    @Json(name = "depositPlayerFeeType") val depositPlayerFeeType: DepositPlayerFeeType?,
    @Json(name = "depositPlayerFeeFixed") val depositPlayerFeeFixed: Double?,
    @Json(name = "depositPlayerFeePerc") val depositPlayerFeePerc: Double?,
    @Json(name = "minDepositPlayerFee") val minDepositPlayerFee: Double?,
    @Json(name = "maxDepositPlayerFee") val maxDepositPlayerFee: Double?,
    override var isSelected: Boolean = false,
    override var iconVisible: Boolean = true
) : GeneralDDL {
    /**
     * A null bankName shows as an empty string.
     */
    override fun getDisplayName(context: Context): String = bankName ?: ""
    /**
     * The icon comes from bankImageUrl, not imageUrl, and null becomes an empty string.
     */
    override fun getIconUrl(): String = bankImageUrl ?: ""

}
