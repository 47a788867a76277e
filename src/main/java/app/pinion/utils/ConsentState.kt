package app.pinion.utils

import androidx.annotation.Keep

/**
 * The user's tracking consent as ConsentManager keeps it: UNDECIDED until the user answers.
 */
@Keep
enum class ConsentState {
    UNDECIDED,
    GRANTED,
    DECLINED,
}
