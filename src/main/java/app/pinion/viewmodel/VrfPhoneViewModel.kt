/*
 * Runs a phone verification flow whose Compose state the UI reads and writes. A phone number is
 * checked against the logged user's country (or "BR" when it is null), formatted to E.164 and sent
 * with userRepository.verifyPhone. Success moves the step from PhoneNumber to SMSCode and starts
 * the countdown flag. The six-character code then goes to verifyPhoneCheckCode, and success
 * refreshes the user and moves to Feedback. Any failure sets dialogMessage and showAlertDialog
 * instead.
 */
package app.pinion.viewmodel

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import app.pinion.model.User
import app.pinion.network.Resource
import app.pinion.repository.AuthRepository
import app.pinion.repository.UserRepository
import app.pinion.utils.VrfPhoneSteps
import app.pinion.utils.VrfStatus

import br.com.pinion.R

import com.google.i18n.phonenumbers.NumberParseException
import com.google.i18n.phonenumbers.PhoneNumberUtil

import kotlinx.coroutines.launch

class VrfPhoneViewModel(
    val authRepository: AuthRepository,
    private val userRepository: UserRepository
): ViewModel() {

    /**
     * This is the same LiveData object as authRepository.loggedUser, so changes the repository
     * posts show up here.
     */
    private val _user: MutableLiveData<User?> = authRepository.loggedUser

    val user = _user

    var loading by mutableStateOf(false)
    var phoneNumber by mutableStateOf("")
    var isErrorPhoneNumber by mutableStateOf(false)

    val phoneNumberUpdate: (String) -> Unit = { newNumber ->
        phoneNumber = newNumber
        validatePhoneNumber()
    }

    var code by mutableStateOf("")
    /**
     * Starts true so an empty code counts as invalid before anything is typed.
     */
    var isErrorCode by mutableStateOf(true)

    val codeUpdate: (String) -> Unit = { newCode ->
        code = newCode
        validateCode()
    }

    /**
     * Reset to 60 on each successful send.
     */
    var currentTime by mutableIntStateOf(60)
    var isCountingDown by mutableStateOf(false)

    var dialogTitle by mutableIntStateOf(R.string.error)
    var dialogMessage by mutableIntStateOf(R.string.vrf_phone_send_error)
    var showAlertDialog by mutableStateOf(false)

    /**
     * Read once at construction, so a user whose phone check is Pending resumes on Feedback.
     */
    var step by mutableStateOf(
        if (_user.value?.vrf?.vrfPhone?.vrfStatus == VrfStatus.Pending) VrfPhoneSteps.Feedback else VrfPhoneSteps.Landing
    )

    init {
        // The logged user is required to have a country
        _user.value?.country!!
        viewModelScope.launch {
            userRepository.fetchUserFromApi(true)
        }
    }

    /**
     * Wraps from Feedback (the only step not listed) back to Landing.
     */
    fun nextStep(){
        when(step){
            VrfPhoneSteps.Landing -> step = VrfPhoneSteps.PhoneNumber
            VrfPhoneSteps.PhoneNumber -> step = VrfPhoneSteps.SMSCode
            VrfPhoneSteps.SMSCode -> step = VrfPhoneSteps.Feedback
            else -> {
                step = VrfPhoneSteps.Landing
            }
        }
    }

    fun sendVrfPhoneRequest(){
        // Skips the request while one is loading. It also re-validates so the flag matches the
        // current phoneNumber.
        if (!isErrorPhoneNumber && !loading && validatePhoneNumber()) {
            val phoneUtil = PhoneNumberUtil.getInstance()
            // For example, "11 91234 5678" in region "BR" becomes "+5511912345678".
            val fullNumber = phoneUtil.format(
                phoneUtil.parse(phoneNumber, user.value?.country ?: "BR"),
                PhoneNumberUtil.PhoneNumberFormat.E164
            )
            viewModelScope.launch {
                loading = true

                val verify = userRepository.verifyPhone(fullNumber)
                if (verify is Resource.Success) {
                    // A resend from the SMSCode step only restarts the countdown and does not
                    // advance.
                    if (step == VrfPhoneSteps.PhoneNumber) {
                        nextStep()
                    }
                    currentTime = 60
                    isCountingDown = true
                } else {
                    dialogMessage = verify.stringRes ?: R.string.default_error_message
                    showAlertDialog = true
                }

                loading = false
            }
        }
    }

    fun sendVrfPhoneCode() {
        viewModelScope.launch {
            loading = true
            val response = userRepository.verifyPhoneCheckCode(code)

            if (response is Resource.Success) {
                // Refreshes the user before showing Feedback so it reflects the new verification
                // state.
                userRepository.fetchUserFromApi(true)
                nextStep()
            } else {
                dialogMessage = response.stringRes ?: R.string.default_error_message
                showAlertDialog = true
            }

            loading = false
        }
    }

    fun validateCode(): Boolean {
        // Only the length is checked, so any six characters pass.
        isErrorCode = if (code.length != 6) true else {
            false
        }
        return !isErrorCode
    }

    fun validatePhoneNumber(): Boolean {
        val phoneUtil = PhoneNumberUtil.getInstance()

        try {
            val phoneNumberParsed =
                phoneUtil.parse(phoneNumber, user.value?.country ?: "BR")
            // A number that parses but is only valid for another region is still an error.
            isErrorPhoneNumber = !phoneUtil.isValidNumberForRegion(
                phoneNumberParsed,
                user.value?.country ?: "BR"
            )
        } catch (e: NumberParseException) {
            isErrorPhoneNumber = true
        } catch (e: NumberFormatException) {
            isErrorPhoneNumber = true
        }
        return !isErrorPhoneNumber
    }

}
