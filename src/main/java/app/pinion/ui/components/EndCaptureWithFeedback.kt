/*
 * Waits the remaining milliseconds, then clears the capturing and overlay flags and runs onFinish;
 * cancellation during the delay skips all three.
 */
package app.pinion.ui.components

import androidx.compose.runtime.MutableState

import kotlinx.coroutines.delay

suspend fun endCaptureWithFeedbackDelay(
    remaining: Long,
    onFinish: () -> Unit,
    isCapturing: MutableState<Boolean>,
    showFeedbackOverlay: MutableState<Boolean>
) {
    delay(remaining)
    setCapturing(isCapturing, false)
    showFeedbackOverlay.value = false
    onFinish()
}
