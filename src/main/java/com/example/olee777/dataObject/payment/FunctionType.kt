/*
 * Pairs each payment function with its string typeName.
 */
package com.example.olee777.dataObject.payment

enum class FunctionType(val typeName: String) {
    DEPOSIT("deposit"),
    /**
     * Its typeName is "withdraw", not "withdrawal".
     */
    WITHDRAWAL("withdraw")
}
