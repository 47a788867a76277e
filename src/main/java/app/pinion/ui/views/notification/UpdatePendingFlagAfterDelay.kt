/*
 * Waits ten seconds, then updates the repository's pending flag; cancelling the calling coroutine
 * during the wait skips the update.
 */
package app.pinion.ui.views.notification

import app.pinion.repository.PushLocalRepository
import kotlinx.coroutines.delay

internal suspend fun updatePendingFlagAfterDelay(pushLocalRepository: PushLocalRepository) {
    delay(10000L)
    pushLocalRepository.updatePendingFlag()
}
