/*
 * Suspend helpers that move a NavHostController from the login screen, either by route string or
 * by going back up.
 */
package app.pinion.ui.views.auth

import androidx.navigation.NavHostController
import app.pinion.utils.SettingsEntries

internal suspend fun navigateToWaitlist(controller: NavHostController) {
    // launchSingleTop prevents a repeated call from pushing a second waitlist entry when waitlist
    // is already on top.
    controller.navigate("waitlist") { launchSingleTop = true }
}

internal suspend fun navigateToSignup(controller: NavHostController) {
    controller.navigate("signup") { launchSingleTop = true }
}

private suspend fun navigateUpFromLogin(controller: NavHostController) {
    controller.navigateUp()
}

private suspend fun navigateToPixKey(controller: NavHostController) {
    // There is no launchSingleTop here, so repeated calls can stack duplicate entries.
    controller.navigate(SettingsEntries.PixKey.route)
}
