/*
 * Play/stop toggle for the recorded answer, passed to Compose as a function object. A tap during
 * playback stops it and zeroes the progress. Otherwise, if a file exists and no recording is
 * running, it reloads the player from audioPath synchronously, stores the duration, starts
 * playback and attaches PlaybackCompletion.
 */
package app.pinion.ui.views.form.fields

import android.media.MediaPlayer

import androidx.compose.runtime.MutableState

import java.io.IOException

/** Audio play button toggle behavior. */
internal class AudioPlayToggle(
    private val isPlaying: MutableState<Boolean>,
    private val isRecording: MutableState<Boolean>,
    private val audioPath: MutableState<String?>,
    private val player: MediaPlayer,
    private val playProgress: androidx.compose.runtime.MutableFloatState,
    private val hasFile: MutableState<Boolean>,
    private val audioDuration: androidx.compose.runtime.MutableIntState,
    private val firstTime: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        if (isPlaying.value) {
            isPlaying.value = false
            // Progress drops to 0 on a manual stop, whereas PlaybackCompletion sets it to 1 on
            // natural end.
            playProgress.floatValue = 0f
            player.stop()
        } else if (hasFile.value && !isRecording.value && audioPath.value != null) {
            try {
                // reset returns the player to its idle state, which setDataSource requires, even
                // if it was stopped or had completed.
                player.reset()
                player.setDataSource(audioPath.value)
                player.prepare()
                audioDuration.intValue = player.duration
                // isPlaying and firstTime change only after prepare returns, so an IOException
                // from setDataSource or prepare leaves them untouched.
                firstTime.value = false
                isPlaying.value = true
                player.start()
                player.setOnCompletionListener(PlaybackCompletion(isPlaying, playProgress))
            } catch (e: IOException) {
                e.localizedMessage
            }
        }
    }
}
