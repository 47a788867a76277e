/*
 * Handles logout from settings. It closes the confirmation dialog, unregisters push through the
 * settings view model, then asks the router view model to log out using the root navigation
 * controller.
 */
package app.pinion.ui.views.main

public suspend fun logoutFromSettings(@org.jetbrains.annotations.NotNull showLogoutDialog: androidx.compose.runtime.MutableState<Boolean>, @org.jetbrains.annotations.NotNull settingsViewModel: app.pinion.viewmodel.SettingsViewModel, @org.jetbrains.annotations.NotNull microRouterViewModel: app.pinion.viewmodel.MicroRouterViewModel, @org.jetbrains.annotations.NotNull rootNavController: androidx.navigation.NavHostController) {
    // The dialog closes first, before the suspending unregister call, so it does not stay visible
    // while that call waits.
    showLogoutDialog.value = false
    settingsViewModel.unregisterPushForLogout()
    microRouterViewModel.logout(rootNavController)
}
