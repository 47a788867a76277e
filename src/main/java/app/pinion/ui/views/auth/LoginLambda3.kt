/*
 * Forwards typed text into the shared LoginViewModel: kinds 0 and 1 write the email, and every
 * other kind writes the password.
 */
package app.pinion.ui.views.auth

import app.pinion.viewmodel.LoginViewModel

// Text change callbacks for the email and password fields, chosen by kind.
class LoginLambda3(val viewModel: LoginViewModel, val kind: Int) : (Any?) -> Any? {

    override fun invoke(arg: Any?): Any? {
        // The cast runs before the kind check, so a non-String argument throws for every kind.
        val s = arg as String
        when (kind) {
            0 -> {
                viewModel.email = s
                return Unit
            }
            1 -> {
                viewModel.email = s
                return Unit
            }
            2 -> {
                viewModel.password = s
                return Unit
            }
            else -> {
                viewModel.password = s
                return Unit
            }
        }
    }
}
