/*
 * Holds login screen state as Compose state, plus LiveData taken straight from the auth and
 * feature flag repositories. On creation it loads the stored user, sets loggedIn from it, clears
 * autologout and, when someone is logged in, refreshes that user from the API in the background.
 * login and submitForgotPassword are suspend calls that raise loading around one repository
 * request and, on failure, put a string resource id into dialogMessage for the alert dialog.
 */
package app.pinion.viewmodel

import android.app.Application

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import app.pinion.model.LoginDto
import app.pinion.model.User
import app.pinion.network.Resource
import app.pinion.repository.AuthRepository
import app.pinion.repository.FeatureFlagRepository
import app.pinion.repository.UserRepository
import app.pinion.utils.MetaEventsHelper
import app.pinion.utils.logDebug

import br.com.pinion.R

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class LoginViewModel(
    private val application: Application,
    val authRepository: AuthRepository,
    featureFlagRepository: FeatureFlagRepository,
    val userRepository: UserRepository,
    private val metaEventsHelper: MetaEventsHelper,
) : ViewModel() {

    val mustUpdate = featureFlagRepository.mustUpdate
    /**
     * This is the repository's own LiveData object, so the writes in init and login reach every
     * other observer of authRepository.loggedUser.
     */
    val user: MutableLiveData<User?> = authRepository.loggedUser
    val featureFlag = featureFlagRepository.featureFlag
    val autoLogout = authRepository.autologout
    val loading = mutableStateOf(false)
    val loggedIn = mutableStateOf(false)
    val context by lazy {
        application.applicationContext
    }

    var email by mutableStateOf("")
    var password by mutableStateOf("")
    var errorMessage by mutableStateOf("")
    var errorTitle by mutableStateOf("")
    var passIsVisible by mutableStateOf(false)
    val togglePassVisibility: () -> Unit = { passIsVisible = !passIsVisible }
    /**
     * Both hold string resource ids; dialogMessage is overwritten by the error paths of login and
     * submitForgotPassword.
     */
    val dialogTitle = mutableIntStateOf(R.string.error)
    val dialogMessage = mutableIntStateOf(R.string.login_send_error)
    val showAlertDialog = mutableStateOf(false)

    init {
        user.value = authRepository.loadLoggedUser()
        loggedIn.value = user.value != null
        autoLogout.value = null

        if (loggedIn.value == true) {
            // Runs in a new scope rather than viewModelScope, so clearing this view model does not
            // cancel the refresh.
            CoroutineScope(Dispatchers.IO).launch {
                userRepository.fetchUserFromApi(true)
            }
        }
    }

    /**
     * On Success it stores the returned user, marks logged in and logs a sign_in event with
     * already_logged_in set to "false"; any other result marks logged out.
     */
    suspend fun login(dto: LoginDto): Resource<User?> {
        loading.value = true

        val result = userRepository.doLogin(dto)

        if (result is Resource.Success) {
            user.value = result.data as User?
            loggedIn.value = true
            metaEventsHelper.logEvent(
                "sign_in",
                mapOf("already_logged_in" to "false"),
            )
        } else {
            loggedIn.value = false
            // An error without its own string resource shows the generic message.
            dialogMessage.intValue = result.stringRes ?: R.string.generic_error_message
        }

        loading.value = false

        return result as Resource<User?>
    }

    suspend fun submitForgotPassword(): Resource<*> {
        loading.value = true
        // Sends the email of the loaded user, not the email field typed on screen.
        val response = userRepository.forgotPassword(user.value?.email!!, "settings_forgot")
        if (response is Resource.Error) {
            dialogMessage.intValue = response.stringRes!!
        }
        loading.value = false
        logDebug("response = $response")

        return response
    }
}
