/*
 * Suspends on getSettings and hands its Boolean straight back.
 */
package app.pinion.ui.views.main

import app.pinion.viewmodel.SettingsViewModel

class LoadSettings(private val settingsViewModel: SettingsViewModel) {
    suspend operator fun invoke(): Boolean {
        return settingsViewModel.getSettings()
    }
}
