/*
 * Runs one login screen action per invoke, picked by kind, against the shared LoginViewModel; any
 * kind above 3 toggles password visibility.
 */
package app.pinion.ui.views.auth

import app.pinion.viewmodel.LoginViewModel

// One of several login screen callbacks, chosen by kind.
class LoginLambda0(val viewModel: LoginViewModel, val kind: Int) : () -> Any? {

    override fun invoke(): Any? {
        when (kind) {
            0 -> {
                viewModel.showAlertDialog.value = false
                return Unit
            }
            1 -> {
                val model = viewModel
                // True only if both fields hold a non-whitespace character, so a password of three
                // spaces gives false.
                return !model.email.isBlank() && !model.password.isBlank()
            }
            2 -> {
                viewModel.email = ""
                return Unit
            }
            3 -> return viewModel.application.applicationContext
            else -> {
                val model = viewModel
                model.passIsVisible = !model.passIsVisible
                return Unit
            }
        }
    }
}
