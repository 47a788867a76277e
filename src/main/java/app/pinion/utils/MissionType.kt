/*
 * Mission types, each carrying a typeName string that is a mutable var.
 */
package app.pinion.utils

import androidx.annotation.Keep

@Keep
enum class MissionType(var typeName: String) {
    ENGAGED("Engaged"),
    VIRTUAL("Virtual"),
    EXPLORER("Explorer"),
    NEAR("Near"),
    OTHER("Other");

    companion object
}
