package app.pinion.ui.views.main

import android.content.Context

import androidx.compose.runtime.MutableState
import androidx.navigation.NavHostController

import app.pinion.utils.SettingsEntries
import app.pinion.viewmodel.SettingsViewModel

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Implements () -> Unit so an instance can be passed directly wherever a click callback is
 * expected.
 */
class SettingsEntryClickAction(
    private val menuEntry: SettingsEntries,
    private val scope: CoroutineScope,
    private val showForgotPasswordDialog: MutableState<Boolean>,
    private val context: Context,
    private val rootNavController: NavHostController,
    private val showNotificationsDialog: MutableState<Boolean>,
    private val settingsViewModel: SettingsViewModel
) : () -> Unit {

    override fun invoke() {
        val route = menuEntry.route
        when (route) {
            // Launched in scope, so the click callback returns before the notifications routine
            // finishes.
            SettingsEntries.Notifications.route -> scope.launch {
                ShowNotificationsDialogAction(
                    showNotificationsDialog,
                    settingsViewModel
                ).invoke()
            }

            // Only shows the dialog; this entry never navigates.
            SettingsEntries.ForgotPassword.route -> {
                showForgotPasswordDialog.value = true
            }

            else -> {
                // Dialog entries stay on screen; every other entry is opened. (The Help, Terms
                // and Privacy taps were also recorded through an ExplorerParamsHelper that is
                // nowhere in the tree.)
                // The entry's route string is the destination, so it must exist in the root
                // navigation graph.
                rootNavController.navigate(route)
            }
        }
    }
}
