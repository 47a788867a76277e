/*
 * Holds the signup form's state and checks each field as it is edited, then on submit checks them
 * all again and sends the form to the user repository. The form lives in a StateFlow that the
 * screen reads. Messages, the date picker request and navigation go out once each through a
 * SharedFlow. onEvent is the single entry point for input. The private helpers for birthday and
 * password confirmation read the current state, so each handler stores the new value before
 * calling them. On success a sign_up event is logged and NavigateHome is emitted; on error the
 * server message is shown.
 */
package app.pinion.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.pinion.network.ApiSettings
import app.pinion.network.Resource
import app.pinion.repository.UserRepository
import app.pinion.utils.GenderType
import app.pinion.utils.MetaEventsHelper
import app.pinion.utils.isValidEmail
import app.pinion.utils.isValidFullName
import app.pinion.utils.sha256
import br.com.pinion.R
import java.time.LocalDate
import java.time.Period
import java.time.format.DateTimeFormatter
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * Takes the repository that performs signup and the helper that logs the success event.
 */
class SignupViewModel(
    private val userRepository: UserRepository,
    private val metaEventsHelper: MetaEventsHelper
) : ViewModel() {

    /**
     * The form starts with empty strings, GenderType.Default, false flags and null for the
     * remaining fields.
     */
    private val _uiState = MutableStateFlow(SignupUiState(false, "", "", "", "", "", GenderType.Default, false, false, false, null, null, null, null, null))
    val uiState = _uiState.asStateFlow()

    // Buffer of one so tryEmit can deliver messages without suspending
    private val _uiEvent = MutableSharedFlow<SignupUiEvent>(extraBufferCapacity = 1)
    val uiEvent = _uiEvent.asSharedFlow()

    /**
     * Each change handler first stores the value and clears that field's error, then sets the
     * error again only if the value fails. An empty field therefore shows no error while typing;
     * Submit is what flags empty fields.
     */
    fun onEvent(event: SignupEvent) {

        when (event) {
            is SignupEvent.FullNameChanged -> {
                _uiState.update { it.copy(fullName = event.value, errorMessageFullName = null) }
                val value = _uiState.value.fullName
                val error = if (value.isNotEmpty() && !value.trim().isValidFullName()) R.string.error_name_format else null
                _uiState.update { it.copy(errorMessageFullName = error) }
            }

            is SignupEvent.EmailChanged -> {
                // The email is trimmed on every change, so the stored value never has surrounding
                // whitespace.
                _uiState.update { it.copy(email = event.value.trim(), errorMessageEmail = null) }
                val value = _uiState.value.email
                val error = if (value.isNotEmpty() && !value.isValidEmail()) R.string.signup_error_email_format else null
                _uiState.update { it.copy(errorMessageEmail = error) }
            }

            is SignupEvent.PassChanged -> {
                _uiState.update { it.copy(pass = event.value, errorMessagePass = null) }
                val value = _uiState.value.pass
                // For example a 7-character password gets the length error, and an 8-character one
                // clears it.
                val error = if (value.isNotEmpty() && value.length < 8) R.string.signup_error_pass_length else null
                _uiState.update { it.copy(errorMessagePass = error) }
                // The confirmation is checked again because a new password can make an old
                // confirmation match or stop matching.
                validateConfirmPass()
            }

            is SignupEvent.ConfirmPassChanged -> {
                _uiState.update { it.copy(confirmPass = event.value, errorMessageConfirmPass = null) }
                validateConfirmPass()
            }

            is SignupEvent.BirthDateChanged -> {
                _uiState.update { it.copy(dateOfBirth = event.value, errorMessageBirthday = null) }
                validateBirthday()
            }

            is SignupEvent.GenderChanged -> _uiState.update { it.copy(genderSelected = event.value ?: GenderType.Default) }
            is SignupEvent.TermsChecked -> _uiState.update { it.copy(checked = event.checked) }
            SignupEvent.TogglePassVisibility -> { _uiState.update { it.copy(passIsVisible = !it.passIsVisible) } }
            SignupEvent.ToggleConfirmPassVisibility -> { _uiState.update { it.copy(confirmPassIsVisible = !it.confirmPassIsVisible) } }
            SignupEvent.Submit -> {
                val currentState = _uiState.value

                // The full name is validated trimmed here, as in the live check.
                val fullNameError = if (!currentState.fullName.trim().isValidFullName()) R.string.error_name_format else null
                val mailError = if (!currentState.email.isValidEmail()) R.string.signup_error_email_format else null
                val passError = if (currentState.pass.length < 8) R.string.signup_error_pass_length else null
                // Unlike the live check, a blank confirmation is an error here.
                val confirmPassError = if (currentState.confirmPass.isBlank()) R.string.signup_error_pass_confirm
                    else if (currentState.confirmPass != currentState.pass) R.string.signup_error_pass_confirm
                    else null
                // validateBirthday runs on every submit, so a bad or missing birthday shows its
                // message even when other fields also fail.
                val isBirthdateValid = validateBirthday()
                val checkboxError = if (!currentState.checked) R.string.signup_error_checkbox else null

                val isValid = (fullNameError == null) &&
                        (mailError == null) &&
                        (passError == null) &&
                        (confirmPassError == null) &&
                        isBirthdateValid &&
                        (checkboxError == null)

                // errorMessageBirthday is left out here because validateBirthday has already written
                // it. It is cleared only by BirthDateChanged.
                _uiState.update {
                    it.copy(
                        errorMessageFullName = fullNameError,
                        errorMessageEmail = mailError,
                        errorMessagePass = passError,
                        errorMessageConfirmPass = confirmPassError
                    )
                }
                // The terms checkbox error is only shown as a one-time message and is not stored
                // in the state.
                checkboxError?.let { error ->
                    viewModelScope.launch { _uiEvent.emit(SignupUiEvent.ShowMessage(null, error)) }
                }

                if (isValid) {
                    // loading is set before the network call and cleared after it whatever the
                    // result, so the screen can block repeated submits while it waits.
                    viewModelScope.launch {
                        _uiState.update { it.copy(loading = true) }

                        val state = _uiState.value

                        // The password is sent as its sha256 value. If API_SERVER is null, the
                        // country falls back to "BR". If the selected gender has no value, an
                        // empty string is sent.
                        val response = userRepository.signup(
                            name = state.fullName.trim(),
                            email = state.email.trim(),
                            password = state.pass.sha256(),
                            country = ApiSettings.API_SERVER?.countryCode ?: "BR",
                            birthday = state.dateOfBirth.trim(),
                            gender = state.genderSelected?.value.orEmpty()
                        )

                        _uiState.update { it.copy(loading = false) }

                        // Any other Resource subtype is ignored and nothing is emitted.
                        when (response) {
                            is Resource.Success -> {
                                metaEventsHelper.logEvent("sign_up", null)
                                _uiEvent.emit(SignupUiEvent.NavigateHome)
                            }
                            is Resource.Error -> {
                                _uiEvent.emit(SignupUiEvent.ShowMessage(response.message, null))
                            }
                            else -> Unit
                        }
                    }
                }
            }
        }
    }

    /**
     * Only asks the screen to open the picker; the chosen date comes back as BirthDateChanged.
     */
    fun requestDatePicker() {
        viewModelScope.launch {
            _uiEvent.emit(SignupUiEvent.ShowDatePicker)
        }
    }

    /**
     * Returns true when the birthday is valid. When it is not, it stores the error and also sends
     * it as a message. A blank value gets the select-birthdate error. A value that is not
     * yyyy-MM-dd makes parse throw, and the catch reports that as under-18, the same as a real age
     * below 18.
     */
    private fun validateBirthday(): Boolean {
        val currentDob = _uiState.value.dateOfBirth
        val error: Int? = when {
            currentDob.isBlank() -> R.string.signup_error_select_birthdate

            try {
                val birthDate = LocalDate.parse(currentDob, DateTimeFormatter.ofPattern("yyyy-MM-dd"))
                val age = Period.between(birthDate, LocalDate.now()).years
                age < 18
            } catch (e: Exception) { true } -> R.string.signup_error_birthdate_below_18

            else -> null
        }

        if (error != null) {
            _uiState.update { it.copy(errorMessageBirthday = error) }
            // tryEmit is used because this is not a suspend function; with the one-slot buffer a
            // second message can be dropped if the first has not been collected.
            _uiEvent.tryEmit(SignupUiEvent.ShowMessage(null, error))
        }

        return error == null
    }

    /**
     * Rechecks the confirmation against the stored password and always overwrites its error.
     */
    private fun validateConfirmPass() {
        val currentPass = _uiState.value.pass
        val currentConfirmPass = _uiState.value.confirmPass

        val confirmPassError = when {
            // The length check comes first. With password "secret123", the confirmation "abc" gets
            // the length error, "secret12" gets the mismatch error, and "secret123" clears the
            // error.
            currentConfirmPass.isNotEmpty() && currentConfirmPass.length < 8 -> R.string.signup_error_pass_length
            currentConfirmPass.isNotEmpty() && currentConfirmPass != currentPass -> R.string.signup_error_pass_confirm
            else -> null
        }

        _uiState.update { it.copy(errorMessageConfirmPass = confirmPassError) }
    }

}

/**
 * Every user action on the signup screen that onEvent handles.
 */
sealed interface SignupEvent {
    data class FullNameChanged(val value: String) : SignupEvent
    data class BirthDateChanged(val value: String) : SignupEvent
    data class EmailChanged(val value: String) : SignupEvent
    data class PassChanged(val value: String) : SignupEvent
    data class ConfirmPassChanged(val value: String) : SignupEvent
    data class GenderChanged(val value: GenderType?) : SignupEvent
    data class TermsChecked(val checked: Boolean) : SignupEvent
    object TogglePassVisibility : SignupEvent
    object ToggleConfirmPassVisibility : SignupEvent
    object Submit : SignupEvent
}
