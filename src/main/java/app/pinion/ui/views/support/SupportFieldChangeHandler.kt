/*
 * Handles text changes in the support form: with which 0 it stores the email and refreshes its
 * error flag, and with any other value it stores the report description.
 */
package app.pinion.ui.views.support

import app.pinion.utils.isValidEmail
import app.pinion.viewmodel.SupportViewModel

class SupportFieldChangeHandler(
    private val viewModel: SupportViewModel,
    val which: Int,
) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        when(which) {
            0 -> {
                viewModel.email.value = p1 as String
                // An empty email clears the error flag, so only non-empty invalid text is flagged.
                if (viewModel.email.value.isNotEmpty()) {
                    viewModel.isErrorEmail.value = !p1.isValidEmail()
                } else viewModel.isErrorEmail.value = false
            }
            else -> {
                viewModel.reportDescription.value = p1 as String
            }
        }
    }
}
