/*
 * Holds the forgot-password screen's Compose state: both email fields, their error flags and
 * message resource ids, a loading flag, and flags for the error and success dialogs. Text changes
 * go through emailUpdate and confirmEmailUpdate, then the validators set the error flags and
 * messages. sendRequest sends the email to the user repository. Only a response reporting status 1
 * opens the success dialog; any other outcome opens the error dialog.
 */
package app.pinion.viewmodel

import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.pinion.model.ForgotPassResponse
import app.pinion.network.Resource
import app.pinion.repository.UserRepository
import app.pinion.utils.isValidEmail
import br.com.pinion.R
import kotlinx.coroutines.launch

class ForgotPassViewModel(
    private val userRepository: UserRepository
) : ViewModel() {

    val loading = mutableStateOf(false)

    val email = mutableStateOf("")
    /**
     * Both fields are stored trimmed, so surrounding spaces never make the two emails differ.
     */
    val emailUpdate: (data: String) -> Unit = {
        email.value = it.trim()
    }

    val confirmEmail = mutableStateOf("")
    val confirmEmailUpdate: (data: String) -> Unit = {
        confirmEmail.value = it.trim()
    }

    val isErrorConfirmation = mutableStateOf(value = false)

    val dialogTitle = mutableIntStateOf(value = R.string.error)
    val dialogMessage = mutableIntStateOf(value = R.string.forgot_pass_send_error)

    val dialogTitleSuccess = mutableIntStateOf(value = R.string.success)
    val dialogMessageSuccess = mutableIntStateOf(value = R.string.forgot_pass_send_success)

    val showAlertDialog = mutableStateOf(value = false)

    val showSuccessAlertDialog = mutableStateOf(value = false)

    val isErrorEmail = mutableStateOf(value = false)
    val emailErrorMessage = mutableIntStateOf(value = R.string.forgot_email_error_message)
    val confirmEmailErrorMessage = mutableIntStateOf(value = R.string.vrf_email_confirmation_error_message)


    /**
     * Confirm email on field text update
     */
    fun validateConfirmationEmail() {
        // An empty confirmation is never flagged. The format check runs first, so an invalid
        // address shows the format message even when it also differs from the email.
        with(confirmEmail.value.length > 0) {
            if (this && !confirmEmail.value.isValidEmail())
                // confirm email is not valid email address
                with(confirmEmailErrorMessage) {
                    value = R.string.vrf_email_error_message
                    isErrorConfirmation.value = true
                }
            else if (this && confirmEmail.value != this@ForgotPassViewModel.email.value)
                // both email do not match
                with(confirmEmailErrorMessage) {
                    value = R.string.vrf_email_confirmation_error_message
                    isErrorConfirmation.value = true
                }
            else isErrorConfirmation.value = false
        }
    }

    /**
     * Email validator to verify if the input is valid email address
     */
    fun validateEmail() {
        // An empty email clears the error, and each failure resets the message to the forgot-email
        // text.
        with(email.value.length > 0) {
            if (this && !email.value.isValidEmail()) {
                with(isErrorEmail) { value = true ; with(emailErrorMessage){ value = R.string.forgot_email_error_message } }
            }
            else isErrorEmail.value = false
        }
    }

    /**
     * Send forgot password request
     */
    fun sendRequest() {
        // Loading is cleared on both outcomes. A non-Success Resource, or a null or non-1 status,
        // opens the error dialog.
        viewModelScope.launch {
            loading.value = true
            userRepository.forgotPassword(email.value, "forgot").let {
                if (it is Resource.Success && (it.data as ForgotPassResponse).status != null && it.data.status == 1)
                    with(loading) {
                        value = false
                        showSuccessAlertDialog.value = true
                    }
                else with(loading) {
                    value = false
                    showAlertDialog.value = true
                }
            }
        }
    }
}
