/*
 * Lists the four deposit fee modes that a fee setting can name.
 */
package com.example.olee777.dataObject.payment

enum class DepositPlayerFeeType {
    OFF,
    NO_CHARGE,
    FIXED,
    PERCENTAGE
}
