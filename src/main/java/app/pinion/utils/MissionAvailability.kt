/*
 * Mission availability states. @Keep preserves the constant names through code shrinking.
 */
package app.pinion.utils

import androidx.annotation.Keep

@Keep
enum class MissionAvailability {
    READY,
    DONE,
    NOT_READY,
    NOT_READY_EXPIRED,
    OTHER;

    companion object
}
