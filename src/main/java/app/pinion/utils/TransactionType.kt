/*
 * Maps transaction type strings to enum values.
 */
package app.pinion.utils

import androidx.annotation.Keep

@Keep
enum class TransactionType(var typeName: String) {
    CREDIT("credit"),
    REFUND("refund"),
    WITHDRAW("withdraw");
    companion object {
        /**
         * Only "credit" and "refund" are matched, so "withdraw", an empty string and any unknown
         * text all give WITHDRAW.
         */
        fun getTransactionType(typeString: String): TransactionType {
            return if (typeString == "credit") {
                CREDIT
            } else if (typeString == "refund") {
                REFUND
            } else {
                WITHDRAW
            }
        }
    }
}
