/*
 * Represents an answer as none, one string, or a list whose entries may be null.
 */
package app.pinion.model

import androidx.annotation.Keep

@Keep
sealed class PdpAnswer private constructor() {
    object None : PdpAnswer()
    data class Single(val value: String) : PdpAnswer()
    data class Multiple(val values: List<String?>) : PdpAnswer()
}
