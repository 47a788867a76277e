/*
 * Holds the waitlist form as Compose state along with a submit action. The field setters are
 * private and can only be changed through the update lambdas, which WaitlistFieldChangeHandler
 * calls before it writes the public error strings. sendWaitlist runs the repository call in
 * viewModelScope, sets loading to true for the length of the call and passes the Resource to the
 * caller's callback.
 */
package app.pinion.viewmodel

import android.app.Application
import android.content.Context
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.pinion.network.Resource
import app.pinion.repository.UserRepository
import kotlinx.coroutines.launch

class WaitlistViewModel(private val userRepository: UserRepository, val application: Application) : ViewModel() {

    val context: Context by lazy { application.applicationContext }

    var loading = mutableStateOf(false)
        private set

    var fullName: String by mutableStateOf("")
        private set

    val fullNameUpdate = { data: String -> fullName = data }

    var email by mutableStateOf("")
        private set

    /**
     * Email is trimmed on every update, while the full name is kept raw and trimmed only when it
     * is sent.
     */
    val emailUpdate = { data: String -> email = data.trim() }

    var zipcode by mutableStateOf("")
         private set

    val zipcodeUpdate = { data: String -> zipcode = data }

    var checked by mutableStateOf(false)
        private set

    val checkedUpdate = { value: Boolean -> checked = value }

    var errorMessageFullname by mutableStateOf("")

    var errorMessageEmail by mutableStateOf("")

    var errorMessageZipcode by mutableStateOf("")

    var waitList = mutableStateOf("")
        private set

    fun sendWaitlist(waitlist: (Resource<*>) -> Unit) {
        viewModelScope.launch {
            loading.value = true

            val response = userRepository.waitList(fullName.trim(), email, zipcode)

            loading.value = false

            waitlist(response)
        }
    }
}
