/*
 * Sends the current push and email toggle values to setNotificationSettings and returns its
 * Boolean result.
 */
package app.pinion.ui.views.main

import app.pinion.viewmodel.SettingsViewModel

class SaveNotificationSettings(private val settingsViewModel: SettingsViewModel) {
    suspend operator fun invoke(): Boolean {
        return settingsViewModel.setNotificationSettings(
            settingsViewModel.pushNotifications.value,
            settingsViewModel.emailNotifications.value
        )
    }
}
