/*
 * Validates one waitlist form field on each text change and serves as a (String) -> Unit callback.
 * The field number picks which WaitlistViewModel update lambda gets the text. The handler then
 * clears that field's error, reads back the stored value and writes a localized error message if
 * the value fails its check.
 */
package app.pinion.viewmodel

import app.pinion.utils.isValidEmail
import app.pinion.utils.isValidFullName
import br.com.pinion.R

// field: 1 = full name, 2 = email, 3 = zipcode
class WaitlistFieldChangeHandler(
    private val viewModel: WaitlistViewModel,
    private val field: Int,
) : Function1<String, kotlin.Unit> {
    override fun invoke(data: String) {
        when (field) {
            1 -> {
                viewModel.fullNameUpdate(data)
                viewModel.errorMessageFullname = ""

                // An empty name leaves the error blank. A name like "Ana " trims to 3 characters
                // and gets the length error, and the format check runs only when the length check
                // passes.
                if (viewModel.fullName.isNotEmpty() && viewModel.fullName.trim().length < 5) {
                    val e = viewModel.context.getString(R.string.waitlist_error_name_length)
                    viewModel.errorMessageFullname = e
                } else if (viewModel.fullName.isNotEmpty() && !viewModel.fullName.trim().isValidFullName()) {
                    val e = viewModel.context.getString(R.string.waitlist_error_name_format)
                    viewModel.errorMessageFullname = e
                }
            }
            2 -> {
                viewModel.emailUpdate(data)
                viewModel.errorMessageEmail = ""

                if (viewModel.email.isNotEmpty() && !viewModel.email.isValidEmail()) {
                    val e2 = viewModel.context.getString(R.string.waitlist_error_email_format)
                    viewModel.errorMessageEmail = e2
                }
            }
            3 -> {
                viewModel.zipcodeUpdate(data)
                viewModel.errorMessageZipcode = ""

                // Unlike the other fields there is no empty check here, so an empty zipcode also
                // shows the error.
                if (viewModel.zipcode.length < 5) {
                    val e3 = viewModel.context.getString(R.string.waitlist_error_zipcode)
                    viewModel.errorMessageZipcode = e3
                }
            }
        }
    }
}
