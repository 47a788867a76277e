/*
 * Pairs each payout option with a lowercase string, the same text as WithdrawLimits' property
 * names.
 */
package app.pinion.model

import androidx.annotation.Keep

@Keep
enum class WithdrawType(val type: String) {
    Pix("pix"),
    PayPal("paypal");

    companion object
}
