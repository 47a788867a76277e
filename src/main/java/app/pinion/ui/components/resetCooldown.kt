/*
 * Suspends the caller for buttonClickDelay milliseconds, then sets cooldown back to false.
 */
package app.pinion.ui.components

import androidx.compose.runtime.MutableState

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

internal suspend fun CoroutineScope.resetCooldown(
    buttonClickDelay: Long,
    cooldown: MutableState<Boolean>
) {
    delay(buttonClickDelay)
    cooldown.value = false
}
