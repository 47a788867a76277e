/*
 * Counts recording time down in 1000 steps while isRecording holds, and stops the recorder itself
 * when the limit runs out.
 */
package app.pinion.ui.views.form.fields

import androidx.compose.runtime.MutableState

import app.pinion.viewmodel.FormViewModel

import kotlinx.coroutines.delay

import kotlin.jvm.internal.Ref

internal suspend fun recordingProgress(
    maxDuration: androidx.compose.runtime.MutableIntState,
    isRecording: MutableState<Boolean>,
    recProgress: androidx.compose.runtime.MutableFloatState,
    recorder: Ref.ObjectRef<Any?>,
    audioPath: MutableState<String?>,
    hasFile: MutableState<Boolean>,
    audioFieldValue: MutableState<String?>,
    viewModel: FormViewModel
) {
    // With a maximum of 3000, progress goes 0, 1/3, 2/3, then remainTime reaches 0 and the else
    // branch fills the bar and stops.
    var remainTime = maxDuration.intValue
    while (isRecording.value) {
        // A maximum of 0 goes straight to the else branch, so the division never runs.
        if (remainTime > 1) {
            recProgress.floatValue = 1 - remainTime.toFloat() / maxDuration.intValue
            remainTime -= 1000
            delay(1000L)
        } else {
            recProgress.floatValue = 1f
            // The loop also ends without this call if isRecording is cleared elsewhere.
            stopRecording(isRecording, recorder, audioPath, hasFile, audioFieldValue, viewModel)
            break
        }
    }
}
