/*
 * Loads settings on an IO-dispatched coroutine and waits for the result. The notifications dialog
 * opens only if loading returned true; otherwise it stays closed.
 */
package app.pinion.ui.views.main

import androidx.compose.runtime.MutableState
import app.pinion.viewmodel.SettingsViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async

class ShowNotificationsDialogAction(
    private val showNotificationsDialog: MutableState<Boolean>,
    private val settingsViewModel: SettingsViewModel
) {
    suspend operator fun invoke() {
        val res = CoroutineScope(Dispatchers.IO).async{
            LoadSettings(settingsViewModel).invoke()
        }.await()

        if (res) {
            showNotificationsDialog.value = true
        }
    }
}
