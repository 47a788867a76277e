/*
 * Loads the latest stored push notification into Compose state, then either steps back when none
 * exists or sends an acknowledgement from its payload through the settings view model.
 */
package app.pinion.ui.views.notification

import androidx.compose.runtime.MutableState
import androidx.navigation.NavHostController
import app.pinion.model.Notification
import app.pinion.repository.PushLocalRepository
import app.pinion.utils.NotificationType
import app.pinion.viewmodel.SettingsViewModel

internal suspend fun fetchAndAcknowledgeNotification(
    pushLocalRepository: PushLocalRepository,
    rootNavController: NavHostController,
    notificationContent: MutableState<Notification?>,
    settingsViewModel: SettingsViewModel,
) {
    // The result is written to shared state so the screen can show it.
    notificationContent.value = pushLocalRepository.getAndDeleteLastNotification()

    if (notificationContent.value == null) {
        rootNavController.navigateUp()
    } else {
        // No acknowledgement is sent when the payload map is null. Empty ids become null, and the
        // mission id is sent only when the type read from "a" is NewMission; any other type sends
        // null.
        notificationContent.value?.let { notification ->
            notification.data?.let { notificationData ->
                // Payload keys: "i" instance id, "a" notification type, "m" mission id
                settingsViewModel.sendAcknowledge(
                    instanceId = notificationData["i"]?.ifEmpty { null },
                    missionId =
                        if (NotificationType.getNotificationType(notificationData["a"]) == NotificationType.NewMission) {
                            notificationData["m"]?.ifEmpty { null }
                        } else {
                            null
                        },
                )
            }
        }
    }
}
