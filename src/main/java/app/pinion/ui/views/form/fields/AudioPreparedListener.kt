/*
 * Prepared listener used with prepareAsync that stores the loaded file's duration, clears
 * firstTime and attaches PlaybackCompletion once loading finishes.
 */
package app.pinion.ui.views.form.fields

import android.media.MediaPlayer

import androidx.compose.runtime.MutableState

internal class AudioPreparedListener(
    private val mediaPlayer: MediaPlayer,
    private val audioDuration: androidx.compose.runtime.MutableIntState,
    private val firstTime: MutableState<Boolean>,
    private val isPlaying: MutableState<Boolean>,
    private val playProgress: androidx.compose.runtime.MutableFloatState
) : MediaPlayer.OnPreparedListener {
    override fun onPrepared(player: MediaPlayer?) {
        // It reads the captured mediaPlayer, not the callback argument, because the duration is
        // only valid after preparation.
        mediaPlayer.setOnCompletionListener(PlaybackCompletion(isPlaying, playProgress))
        audioDuration.intValue = mediaPlayer.duration
        firstTime.value = false
    }
}
