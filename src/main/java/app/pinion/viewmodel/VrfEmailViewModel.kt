/*
 * Holds the Compose state for an email verification form: two trimmed fields, their error flags
 * and message ids, a loading flag, and alert dialog state. The validators set the flags.
 * sendVerifyEmailRequest also flags empty fields and calls the repository only when no flag is
 * set. Both suspend calls turn on loading around the request and show a dialog on Resource.Error.
 */
package app.pinion.viewmodel

import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.pinion.network.Resource
import app.pinion.repository.AuthRepository
import app.pinion.repository.UserRepository
import app.pinion.utils.isValidEmail
import br.com.pinion.R
import kotlinx.coroutines.launch

class VrfEmailViewModel (
    val authRepository: AuthRepository,
    val userRepository: UserRepository)
    : ViewModel() {

    val user = authRepository.loggedUser
    val loading = mutableStateOf(false)
    val email = mutableStateOf("")

    val isErrorEmail = mutableStateOf(false)
    val isErrorConfirmation = mutableStateOf(false)

    val emailUpdate: (String) -> Unit = { newValue ->
        email.value = newValue.trim()
    }

    /**
     * An empty email clears the error here; emptiness is flagged only when sending.
     */
    fun validateEmail() {
        isErrorEmail.value = if (email.value.isNotEmpty() && !email.value.isValidEmail()) {
            emailErrorMessage.intValue = R.string.vrf_email_error_message
            true
        } else {
            false
        }
    }

    val confirmEmail = mutableStateOf("")

    val confirmEmailUpdate: (String) -> Unit = { newValue ->
        confirmEmail.value = newValue.trim()
    }

    fun validateConfirmationEmail(){
        isErrorConfirmation.value = if(confirmEmail.value.isNotEmpty() && !confirmEmail.value.isValidEmail()) {
            confirmEmailErrorMessage.intValue = R.string.vrf_email_error_message
            true
        } else if(confirmEmail.value.isNotEmpty() && confirmEmail.value != email.value){
            confirmEmailErrorMessage.intValue = R.string.vrf_email_confirmation_error_message
            true
        }else
            false
    }

    /**
     * These are declared after the validators that write them, which works because those functions
     * run only after construction. Each validator overwrites the id before setting its error flag.
     */
    val emailErrorMessage = mutableIntStateOf(R.string.vrf_email_error_message)
    val confirmEmailErrorMessage = mutableIntStateOf(R.string.vrf_email_confirmation_error_message)

    //Alert Dialog state
    val dialogTitle = mutableIntStateOf(R.string.error) //Dialog title
    val dialogMessage = mutableIntStateOf(R.string.vrf_email_send_error) //Dialog message
    val showAlertDialog = mutableStateOf(false) //Show Dialog?

    //Action to take when activity creates
    init {
        // The returned value is not read here, and the job is cancelled along with viewModelScope
        // when the model is cleared.
        viewModelScope.launch {
            //Attempts to refresh the user
            userRepository.fetchUserFromApi(true)
        }
    }

    /**
     * The viewModel sends a request to the Repository to refresh the email verification.
     * If it fails, displays the error message returned by the Repository, or a generic one if there is none.
     */
    suspend fun resetVrfEmail() {
        loading.value = true
        try {
            userRepository.vrfEmailReset().apply {
                when (this) {
                    is Resource.Success -> {  }
                    is Resource.Error -> {
                        // A null stringRes on the error falls back to the generic message.
                        dialogMessage.intValue = stringRes ?: R.string.generic_error_message
                        showAlertDialog.value = true
                    }
                }
            }
        } finally {
            // The finally block turns loading off even when the call throws or the coroutine is
            // cancelled.
            loading.value = false
        }
    }

    suspend fun sendVerifyEmailRequest() {
        // Empty fields are flagged here, then the error flags block sending.
        if(email.value.isEmpty()){
            emailErrorMessage.intValue = R.string.vrf_email_error_message
            isErrorEmail.value = true
        }
        if(confirmEmail.value.isEmpty()){
            confirmEmailErrorMessage.intValue = R.string.vrf_email_confirmation_error_message
            isErrorConfirmation.value = true
        }
        // Flags left by earlier validation also stop the request here, not just the empty checks
        // above.
        if(isErrorEmail.value || isErrorConfirmation.value){
            return
        }

        // Skips a second send while one is in flight; only the email value is passed to the
        // repository.
        if(!loading.value) {
            loading.value = true
            try {
                userRepository.vrfEmail(email.value).apply {
                    when(this) {
                        is Resource.Success -> {}
                        is Resource.Error -> {
                            dialogMessage.intValue = stringRes ?: R.string.generic_error_message
                            showAlertDialog.value = true
                        }
                    }
                }
            } finally {
                loading.value = false
            }
        }
    }
}
