/*
 * Hides the feedback overlay 90 ms after it was shown, or returns at once if it is already hidden.
 */
package app.pinion.ui.components

import kotlinx.coroutines.delay

internal suspend fun cameraScreenFeedbackTimer(showFeedbackOverlay: androidx.compose.runtime.MutableState<Boolean>) {
    if (showFeedbackOverlay.value) {
        delay(90L)
        showFeedbackOverlay.value = false
    }
}
