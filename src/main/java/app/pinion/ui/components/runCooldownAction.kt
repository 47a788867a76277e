/*
 * Calls action directly in the caller's coroutine and returns once it finishes.
 */
package app.pinion.ui.components

import kotlinx.coroutines.CoroutineScope

internal suspend fun CoroutineScope.runCooldownAction(action: () -> Unit) {
    action()
}
