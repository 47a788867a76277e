/*
 * Delegates to the view model's submitChangePassword from a suspend call, so callers run it inside
 * a coroutine.
 */
package app.pinion.ui.views.settings

import app.pinion.viewmodel.SettingsViewModel
import kotlinx.coroutines.CoroutineScope

internal class SubmitChangePassword(
    private val viewModel: SettingsViewModel,
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        this.viewModel.submitChangePassword()
    }
}
