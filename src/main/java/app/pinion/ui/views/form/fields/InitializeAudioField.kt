/*
 * Resets one audio field's UI state and restores any saved answer when the field is shown. It sets
 * the recording limit, builds the recording filename from the answer id and field index, and
 * resets the progress and flags. A saved answer is pushed into the field value and the view model,
 * then resolved to a media path. If the file exists, it is loaded asynchronously through
 * AudioPreparedListener. If the file is missing, or loading it throws, the field is cleared in
 * both the local state and the view model, so it behaves as unanswered.
 */
package app.pinion.ui.views.form.fields

import android.content.Context
import android.media.MediaPlayer

import androidx.compose.runtime.MutableState

import app.pinion.model.form.Form
import app.pinion.model.form.fields.AudioField
import app.pinion.utils.breadcrumb
import app.pinion.utils.form.media.PinionFileProvider
import app.pinion.utils.logDebug
import app.pinion.utils.record
import app.pinion.viewmodel.FormViewModel

import com.google.firebase.crashlytics.FirebaseCrashlytics

import java.io.File
import java.io.IOException

import kotlin.jvm.internal.Ref

internal fun initializeAudioField(
    maxDuration: androidx.compose.runtime.MutableIntState,
    field: AudioField,
    filename: MutableState<String?>,
    form: Form,
    index: MutableState<Int>,
    recProgress: androidx.compose.runtime.MutableFloatState,
    playProgress: androidx.compose.runtime.MutableFloatState,
    isPlaying: MutableState<Boolean>,
    isRecording: MutableState<Boolean>,
    currentAnswer: MutableState<String?>,
    answerInitialValue: Ref.ObjectRef<String?>,
    audioFieldValue: MutableState<String?>,
    viewModel: FormViewModel,
    audioPath: MutableState<String?>,
    context: Context,
    player: MediaPlayer,
    hasFile: MutableState<Boolean>,
    audioDuration: androidx.compose.runtime.MutableIntState,
    firstTime: MutableState<Boolean>
) {
    maxDuration.intValue = field.limitDuration
    logDebug("maxDUration = ${maxDuration.intValue}")
    val parts = listOf(form.answerId, index.value.toString())
    // For example, answerId "a1" at index 3 gives "a1-3".
    filename.value = parts.joinToString("-")
    // Recording progress starts full, while playback progress starts empty.
    recProgress.floatValue = 1.0f
    playProgress.floatValue = 0.0f
    isPlaying.value = false
    isRecording.value = false

    val value = currentAnswer.value
    if (value != null) {
        // The raw answer is remembered before the existence check, even when the file later turns
        // out to be missing.
        answerInitialValue.element = value
        audioFieldValue.value = value
        viewModel.updateCurrentAnswerState(value)
        audioPath.value = PinionFileProvider.getRawMediaPath(context, value, null)

        // A null path counts as a missing file, because the comparison with true treats null as
        // false.
        val fileExists = audioPath.value?.let { File(it).exists() } == true
        setHasFile(hasFile, fileExists)
        if (fileExists) {
            try {
                player.reset()
                player.setDataSource(audioPath.value)
                player.setOnPreparedListener(
                    AudioPreparedListener(player, audioDuration, firstTime, isPlaying, playProgress)
                )
                // prepareAsync returns at once, so the duration and firstTime are set later by
                // AudioPreparedListener.
                player.prepareAsync()
            } catch (e: IOException) {
                e.localizedMessage
                breadcrumb("FormAudioField: player prepareAsync failed path=${audioPath.value} err=${e.localizedMessage}")
                record(e)
                // The failure path sets hasFile to false even though it was true at this point.
                hasFile.value = false
                audioFieldValue.value = null
                viewModel.updateCurrentAnswerState(null)
                audioPath.value = null
            }
        } else {
            // hasFile is already false from the setHasFile call above, so only the value and path
            // need clearing.
            FirebaseCrashlytics.getInstance()
                .log("FormAudioField: existing media missing filename=${audioFieldValue.value} path=${audioPath.value}")
            audioFieldValue.value = null
            viewModel.updateCurrentAnswerState(null)
            audioPath.value = null
        }
    } else {
        audioFieldValue.value = null
        viewModel.updateCurrentAnswerState(null)
        setHasFile(hasFile, false)
        audioPath.value = null
    }
}
