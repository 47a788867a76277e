/*
 * Holds Compose state for a screen where the logged-in user views and changes a Pix key. On
 * creation it loads the logged user from the auth repository, copies the stored key and type into
 * editable state, and limits the type options by verification status. The dropdown fields and
 * password field feed submit. Submit sends the hashed password, the key type and the trimmed key,
 * then picks a dialog message, refreshes the user on success, shows the dialog and flags
 * navigation back.
 */
package app.pinion.viewmodel

import android.app.Application
import android.content.Context
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.material.icons.filled.KeyboardArrowUp
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.geometry.Size
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.pinion.model.User
import app.pinion.network.Resource
import app.pinion.repository.AuthRepository
import app.pinion.repository.UserRepository
import app.pinion.utils.PixKeyType
import app.pinion.utils.VrfStatus
import app.pinion.utils.sha256
import br.com.pinion.R
import kotlinx.coroutines.launch

class PixViewModel(
    private val application: Application,
    val userRepository: UserRepository,
    private val authRepository: AuthRepository
) : ViewModel() {

    val dialogMessage = mutableStateOf(R.string.pix_key_success_message)
    val context: Context by lazy { application.applicationContext }
    val user: MutableLiveData<User?> = authRepository.loggedUser
    val loading = mutableStateOf(false)
    val loggedIn = mutableStateOf(false)
    /**
     * Reads user before init reloads it, which is why init assigns the key again.
     */
    val currentPixKey = mutableStateOf(user.value?.pix?.key)
    val keyTypeSelected = mutableStateOf<PixKeyType?>(null)
    val isErrorPixKey = mutableStateOf(false)
    val showInfoDialog = mutableStateOf(false)
    val shouldNavigateBack = mutableStateOf(false)
    var dropdownExpanded by mutableStateOf(false)

    // CPF keys are only offered to users whose documents are verified
    var pixKeyOptions = PixKeyType.values().filter { user.value?.vrf?.vrfDocs?.vrfStatus == VrfStatus.Verified || it != PixKeyType.CPF }

    /**
     * Maps a displayed type title back to its enum by comparing localized strings. Any text
     * matching no title falls back to RANDOM, so passing context.getString(PixKeyType.EMAIL.title)
     * selects EMAIL, while an unknown label selects RANDOM.
     */
    val keyTypeUpdate: (String) -> Unit = {
        keyTypeSelected.value = when (it) {
            context.getString(PixKeyType.CPF.title) -> PixKeyType.CPF
            context.getString(PixKeyType.EMAIL.title) -> PixKeyType.EMAIL
            context.getString(PixKeyType.PHONE.title) -> PixKeyType.PHONE
            context.getString(PixKeyType.RANDOM.title) -> PixKeyType.RANDOM
            else -> PixKeyType.RANDOM
        }
    }
    var dropdownPosition by mutableStateOf(Size.Zero)

    /**
     * A getter, so it is recomputed on every read and the arrow follows dropdownExpanded.
     */
    val arrowIcon get() = if (dropdownExpanded) {
        Icons.Default.KeyboardArrowUp
    } else {
        Icons.Default.KeyboardArrowDown
    }

    val showPwdDialog = mutableStateOf(false)
    val password = mutableStateOf("")
    val passwordUpdate: (String) -> Unit = { password.value = it }

    init {
        user.value = authRepository.loadLoggedUser()
        loggedIn.value = user.value != null
        isErrorPixKey.value = false
        if (loggedIn.value) {
            currentPixKey.value = user.value!!.pix?.key
            keyTypeSelected.value = user.value!!.pix?.keyType
            // Recomputed here because the filter on the declaration ran against user before init
            // loaded it.
            pixKeyOptions = PixKeyType.values().filter { user.value?.vrf?.vrfDocs?.vrfStatus == VrfStatus.Verified || it != PixKeyType.CPF }
            // Phone keys are shown without the +55 country prefix
            if (keyTypeSelected.value == PixKeyType.PHONE) {
                currentPixKey.value = currentPixKey.value?.removePrefix("+55")
            }
        } else {
            // No logged user: signal an automatic logout
            authRepository.autologout.value = 419
        }
    }

    fun submit() {
        viewModelScope.launch {
            val pwd = password.value.sha256()
            // The two non-null assertions mean submit needs both a key type and a key set before
            // it is called.
            val resource = userRepository.setPixKey(pwd, keyTypeSelected.value!!.type, currentPixKey.value!!.trim())
            var error = false

            if (resource !is Resource.Success) {
                error = true
                val errorMessage = resource.stringRes
                // A failure carrying no code or no string resource gets the generic message.
                // Otherwise the repository's own message is shown.
                if (resource.code == null || errorMessage == null) {
                    dialogMessage.value = R.string.pix_key_generic_error_message
                } else {
                    dialogMessage.value = errorMessage
                }
            }
            if (!error) {
                dialogMessage.value = R.string.pix_key_success_message
                // Runs only after a successful save, before the dialog is shown.
                userRepository.fetchUserFromApi(true)
            }
            loading.value = false
            // The dialog shows on both outcomes, but navigation back is flagged only on success.
            showInfoDialog.value = true
            if (!error) {
                shouldNavigateBack.value = true
            }
        }
    }
}
