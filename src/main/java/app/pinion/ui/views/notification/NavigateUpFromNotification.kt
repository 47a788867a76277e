/*
 * Pops the root back stack one level to leave the notification screen.
 */
package app.pinion.ui.views.notification

import androidx.navigation.NavHostController

internal suspend fun navigateUpFromNotification(rootNavController: NavHostController) {
    rootNavController.navigateUp()
}
