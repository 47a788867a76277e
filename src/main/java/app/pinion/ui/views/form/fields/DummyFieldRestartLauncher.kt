package app.pinion.ui.views.form.fields

import androidx.compose.runtime.MutableState
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Restarts the timer to display a "Copied" message for a specific duration.
 *
 * This function manages a coroutine job that:
 * 1. Immediately sets `showCopied.value` to `true` (via the nested call to `restartTimer`).
 * 2. Waits for 2 seconds.
 * 3. Sets `showCopied.value` to `false`.
 * If called again while a timer is active, the existing timer is cancelled and a new one is started.
 *
 * @param job A reference to the currently active Job for cancellation.
 * @param scope The CoroutineScope in which to launch the timer.
 * @param showCopied Mutable state to control the visibility of the "Copied" message.
 */
internal fun restartCopiedTimer(
    job: Ref.ObjectRef<Job?>,
    scope: CoroutineScope,
    showCopied: MutableState<Boolean>
) {
    // Cancelling first means a repeat tap inside two seconds cannot let the older timer hide the
    // message early.
    job.element?.cancel()
    // The new job is stored so the next call can cancel it.
    job.element = scope.launch {
        restartTimer(showCopied)
    }
}
