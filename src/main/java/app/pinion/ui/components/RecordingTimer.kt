/*
 * Counts whole seconds of an active recording into elapsedSeconds, starting from zero, and returns
 * at once when nothing is recording.
 */
package app.pinion.ui.components

import androidx.camera.video.Recording
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

suspend fun recordingTimer(currentRecording: MutableState<Recording?>, elapsedSeconds: MutableLongState) {
    if (currentRecording.value == null) return

    elapsedSeconds.longValue = 0L
    while (currentRecording.value != null) {
        delay(1000)
        elapsedSeconds.longValue += 1
    }
}
