package app.pinion.ui.views.form.fields

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

/**
 * Controls the visibility timer for a "Copied" confirmation message.
 *
 * This suspend function sets `showCopied.value` to `true`, waits for a fixed duration
 * (2000 milliseconds), and then sets `showCopied.value` back to `false`.
 * It's designed to be called from within a coroutine.
 *
 * @param showCopied Mutable state to control the visibility of the "Copied" message.
 */
internal suspend fun restartTimer(showCopied: MutableState<Boolean>) {
    showCopied.value = true
    // If the job is cancelled during this delay, the reset below is skipped and the replacing
    // timer controls the flag.
    delay(2000)
    showCopied.value = false
}
