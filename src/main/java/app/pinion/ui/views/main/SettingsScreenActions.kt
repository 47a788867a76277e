/*
 * Calling an instance sets exactly one flag on the given SettingsViewModel: classId 0, 1 or 2
 * picks a specific flag, and any other value falls to a default.
 */
package app.pinion.ui.views.main

import app.pinion.viewmodel.SettingsViewModel

class SettingsScreenActions (
    private val settingsViewModel: SettingsViewModel,
    private val classId: Int
){
    suspend operator fun invoke() {
        when (classId) {
            0 -> {
                settingsViewModel.showInfoDialog.value = false
            }

            1 -> {
                settingsViewModel.showConfirmationCancelDialog.value = true
            }

            2 -> {
                settingsViewModel.isEditing.value = true
            }
            else -> {
                // Every classId other than 0, 1 and 2, negative values included, lands here.
                settingsViewModel.showPickImageDialog.value = false
            }
        }
    }
}
