/*
 * Four stages from Landing to Feedback; ordinals follow declaration order.
 */
package app.pinion.utils

import androidx.annotation.Keep

@Keep
enum class VrfPhoneSteps {
    Landing,
    PhoneNumber,
    SMSCode,
    Feedback
}
