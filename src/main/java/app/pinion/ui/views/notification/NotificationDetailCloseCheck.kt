/*
 * Closes the notification detail screen only for Other or Badge notifications; a null or any other
 * type leaves it open.
 */
package app.pinion.ui.views.notification

import app.pinion.utils.NotificationType

class NotificationDetailCloseCheck(
    private val notificationType: NotificationType?,
    private val closeScreen: () -> Unit
) {
    operator fun invoke() {
        if (notificationType == NotificationType.Other ||
            notificationType == NotificationType.Badge
        ) {
            closeScreen()
        }
    }
}
