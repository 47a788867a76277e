/*
 * Holds Compose state for an onboarding settings screen: the onboarding switch, a loading flag and
 * two dialogs. Switch changes show at once, are saved through the settings repository in a
 * coroutine and are reverted if the save fails. A reset chooses the info message from the outcome,
 * turns the switch back on after a success, then flips both dialog flags.
 */
package app.pinion.viewmodel

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.pinion.network.Resource
import app.pinion.repository.AuthRepository
import app.pinion.repository.SettingsRepository
import br.com.pinion.R
import kotlinx.coroutines.launch

class OnboardingSettingsViewModel(
    authRepository: AuthRepository,
    private val settingsRepository: SettingsRepository,
) : ViewModel() {

    var loading by mutableStateOf(false)
        private set
    /**
     * Read once from the current logged user, so it is null when no user is logged in.
     */
    var isOnboardingUserEnabled by mutableStateOf((authRepository.loggedUser.value)?.isUserOnboardingEnabled)
        private set
    var showInfoDialog by mutableStateOf(false)
        private set
    var showResetConfirmationDialog by mutableStateOf(false)
        private set
    var infoDialogMessage by mutableIntStateOf(R.string.onboarding_settings_dialog_message)
        private set
    var resetDialogMessage by mutableIntStateOf(R.string.onboarding_settings_dialog_message)

    fun doResetOnboarding() {
        viewModelScope.launch {
            resetUserOnboarding()
        }
    }

    private suspend fun setOnboardingSettings(checked: Boolean): Boolean {
        loading = true
        val response =
            settingsRepository.setUserSettings(null, null, checked)
        loading = false
        // Any result other than Resource.Success counts as failure, which makes
        // toggleOnboardingUser revert the switch.
        return response is Resource.Success<*>
    }

    private suspend fun resetUserOnboarding() {
        loading = true
        val response = settingsRepository.resetUserOnboarding(true)
        when (response) {
            is Resource.Success<*> -> {
                // A successful reset shows resetDialogMessage; any other result shows the generic
                // error message.
                infoDialogMessage = resetDialogMessage
                toggleOnboardingUser(true)
            }

            else -> infoDialogMessage = R.string.generic_error_message
        }
        // Both dialog flags are flipped rather than set, so this closes the confirmation dialog
        // only if it was open.
        toggleConfirmationDialog()
        loading = false
        toggleInfoDialog()
    }

    fun toggleInfoDialog() {
        showInfoDialog = !showInfoDialog
    }

    fun toggleOnboardingUser(checked: Boolean) {
        loading = true
        // Set before the save so the switch reacts at once; the launched save sets it back to
        // !checked if the repository call fails.
        isOnboardingUserEnabled = checked
        viewModelScope.launch {
            // Revert the switch if the server did not accept the change
            if (!setOnboardingSettings(checked)) {
                isOnboardingUserEnabled = !checked
            }
        }
        loading = false
    }

    fun toggleConfirmationDialog() {
        showResetConfirmationDialog = !showResetConfirmationDialog
    }
}
