package app.pinion.utils

import androidx.annotation.Keep

/**
 * Enumera as etapas do formulário.
 */
@Keep
enum class FormStep {
    /**
     * Declaration order sets the ordinals; reordering shifts every ordinal.
     */
    Questions,
    EOF,
    Sending,
    Sent,
    Loading,
    Feedback,
}
