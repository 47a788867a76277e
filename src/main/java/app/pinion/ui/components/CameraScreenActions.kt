/*
 * Tap handler that flips a boolean held in Compose state. The guard keeps the flag from changing
 * while a mode change, busy work or a recording is under way.
 */
package app.pinion.ui.components

import androidx.camera.video.Recording
import androidx.compose.runtime.MutableState

internal class `CameraScreenActions`(
    private val pendingMode: MutableState<Boolean>,
    private val busy: MutableState<Boolean>,
    private val recordingState: MutableState<Recording?>,
    private val toggledState: MutableState<Boolean>,
) : Function0<Unit> {
    override operator fun invoke() {
        // Only toggles while idle and not recording
        if (!pendingMode.value && !busy.value && recordingState.value == null) {
            toggledState.value = !toggledState.value
        }
    }
}
