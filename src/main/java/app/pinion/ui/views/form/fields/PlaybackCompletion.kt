/*
 * Completion listener that clears isPlaying and fills playProgress to 1, so the bar shows as
 * finished.
 */
package app.pinion.ui.views.form.fields

import android.media.MediaPlayer

import androidx.compose.runtime.MutableState

internal class PlaybackCompletion(
    private val isPlaying: MutableState<Boolean>,
    private val playProgress: androidx.compose.runtime.MutableFloatState
) : MediaPlayer.OnCompletionListener {
    override fun onCompletion(player: MediaPlayer?) {
        isPlaying.value = false
        playProgress.floatValue = 1f
    }
}
