/*
 * Saves notification preferences on an IO-dispatched coroutine and waits for the result. The
 * notifications dialog closes only when the save returns true; on false it stays open with the
 * current choices.
 */
package app.pinion.ui.views.main

import androidx.compose.runtime.MutableState
import app.pinion.viewmodel.SettingsViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async

class NotificationSettingsAction(
    private val showNotificationsDialog: MutableState<Boolean>,
    private val settingsViewModel: SettingsViewModel
) {
    suspend operator fun invoke() {
        val res = CoroutineScope(Dispatchers.IO).async{
            SaveNotificationSettings(settingsViewModel).invoke()
        }.await()

        if (res) {
            showNotificationsDialog.value = false
        }
    }
}
