/*
 * Advances playProgress once a second from a counted elapsed time, not the player's actual
 * position.
 */
package app.pinion.ui.views.form.fields

import android.media.MediaPlayer

import androidx.compose.runtime.MutableState

import kotlinx.coroutines.delay

internal suspend fun playbackProgress(
    isPlaying: MutableState<Boolean>,
    player: MediaPlayer,
    playProgress: androidx.compose.runtime.MutableFloatState
) {
    var playTime = 0f
    // With a duration of 3500 the values are 0, about 0.29, 0.57 and 0.86, after which the loop
    // exits at 4000.
    while (isPlaying.value && playTime < player.duration) {
        playProgress.floatValue = playTime / player.duration.toFloat()
        playTime += 1000
        delay(1000L)
    }
}
