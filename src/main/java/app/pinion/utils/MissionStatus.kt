/*
 * Mission status values, kept by @Keep. The empty companion lets companion extensions attach.
 */
package app.pinion.utils

import androidx.annotation.Keep

@Keep
enum class MissionStatus {
    ENGAGED,
    READY,
    PENDING,
    ABORTED,
    REJECTED,
    OTHER;

    companion object
}
