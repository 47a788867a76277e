/*
 * Backs the settings, profile, notification and account screens. Construction loads the stored
 * logged-in user and copies its fields into Compose state and LiveData that the screens read and
 * edit. Suspend methods and launched coroutines call the repositories and turn each result into
 * shared dialog state (dialogTitle, dialogMessage, showInfoDialog) plus navigation flags
 * (shouldNavigateBack, shouldAutologout), raising loading around most calls. Password fields are
 * hashed with sha256 before they reach a repository and are cleared after each attempt. The
 * companion copies a content Uri into a cache file, which can then be passed to uploadUserImage.
 */
package app.pinion.viewmodel

import android.annotation.SuppressLint
import android.app.Application
import android.content.Context
import android.net.Uri
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.material.icons.filled.KeyboardArrowUp
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.pinion.localdata.buildEncryptedPrefs
import app.pinion.model.User
import app.pinion.model.UserSettings
import app.pinion.network.ApiSettings
import app.pinion.network.Resource
import app.pinion.repository.AuthRepository
import app.pinion.repository.FeatureFlagRepository
import app.pinion.repository.LocationRepository
import app.pinion.repository.PushRepository
import app.pinion.repository.ReportRepository
import app.pinion.repository.SettingsRepository
import app.pinion.repository.UserRepository
import app.pinion.utils.GenderType
import app.pinion.utils.logDebug
import app.pinion.utils.SupportCategory
import app.pinion.utils.sha256
import br.com.pinion.R
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.net.HttpURLConnection
import java.time.format.DateTimeFormatter
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * featureFlagRepository and locationRepository are plain constructor parameters, so they are used
 * only while properties are initialised and are not kept as fields.
 */
@Suppress("AssignedValueIsNeverRead", "E")
class SettingsViewModel @Inject constructor(
    private val application: Application,
    private val authRepository: AuthRepository,
    private val userRepository: UserRepository,
    private val pushRepository: PushRepository,
    private val reportRepository: ReportRepository,
    featureFlagRepository: FeatureFlagRepository,
    private val settingsRepository: SettingsRepository,
    locationRepository: LocationRepository
) : ViewModel() {

    /**
     * Uses the application context, so keeping it in the ViewModel does not hold on to any
     * activity.
     */
    val context by lazy { application.applicationContext }

    /**
     * Set once in init from the stored logged user; no method here reassigns it, including after
     * an image upload refreshes the user.
     */
    val user: MutableLiveData<User?> = MutableLiveData()
    /**
     * Each method that raises this flag lowers it again on its normal return paths;
     * sendAcknowledge and uploadUserImage never touch it.
     */
    val loading = mutableStateOf(false)
    val loggedIn = mutableStateOf(false)
    /**
     * Filled only by a successful getSettings; setNotificationSettings sends new values but does
     * not write these fields.
     */
    var pushNotifications = mutableStateOf(false)
    var emailNotifications = mutableStateOf(false)

    /**
     * A null permission state counts as false. Eager sharing starts collecting at construction, so
     * the value is current before anything reads it.
     */
    private val hasGpsPermissions: StateFlow<Boolean> = locationRepository
        .hasLocationPermission
        .map { it == true }
        .stateIn(viewModelScope, SharingStarted.Eagerly, initialValue = false)
    private val gpsOn = locationRepository.gpsProviderOff
    /**
     * Read by sendCancelAccountReport; with no known location the report carries null coordinates.
     */
    val lastKnownLocation = locationRepository.lastKnownLocation

    // fullName and email
    private val fullNameState = mutableStateOf("")
    /**
     * Read-only view of fullNameState, which init fills from the user; saveProfile sends this
     * value.
     */
    val fullName: String get() = fullNameState.value
    val userId: MutableLiveData<String?> = MutableLiveData()

    /** Feature flags  */
    val featureFlag = featureFlagRepository.featureFlag.value

    /** User profile picture */
    var imageUriCamera: StateFlow<Uri?> = MutableStateFlow<Uri?>(null).asStateFlow()
    /**
     * Copies the initial value of imageUriCamera, so it also starts as null.
     */
    val newImageUriCamera = MutableStateFlow(imageUriCamera.value)
    var imageUriGallery = mutableStateOf<Uri?>(null)
    var showPickImageDialog = MutableLiveData(false)
    /**
     * The encrypted preferences file is created on first access, not at construction.
     */
    val imageUriPrefs by lazy { buildEncryptedPrefs(context, "image_uris") }

    // Form
    val isSaveButtonEnabled = mutableStateOf(true)

    // Full Name
    var isErrorFullName = mutableStateOf(false)
    /**
     * The message is resolved from resources at construction, in the locale active at that moment.
     */
    var errorMessageFullName = mutableStateOf(application.applicationContext.getString(R.string.error_name_format))

    // Email
    var email = mutableStateOf("")
    var isErrorEmail = mutableStateOf(false)

    // Birthday
    @SuppressLint("SimpleDateFormat")
    private val inputFormat = DateTimeFormatter.ofPattern("yyyy-MM-dd")
    /**
     * Comes from the user's birthday in init; saveProfile sends "" when it is null.
     */
    var birthDate = mutableStateOf<String?>(null)
    var isErrorBirth = mutableStateOf(false)

    // Gender
    val genderOptions: List<GenderType> = GenderType.values().filter { it != GenderType.Default }
    var dropdownExpanded by mutableStateOf(false)
    var genderSelected by mutableStateOf(GenderType.Default)
    /**
     * Maps the displayed text back to an enum by comparing it with each localised title. For
     * example, text equal to the resolved Female title selects Female. Any text that matches none
     * of the four titles selects Default.
     */
    val genderSelectedUpdate : (String) -> Unit = { value ->
        genderSelected = when (value) {
            application.applicationContext.getString(GenderType.Male.title) -> GenderType.Male
            application.applicationContext.getString(GenderType.Female.title) -> GenderType.Female
            application.applicationContext.getString(GenderType.Other.title) -> GenderType.Other
            application.applicationContext.getString(GenderType.Undefined.title) -> GenderType.Undefined
            else -> GenderType.Default
        }
    }
    /**
     * Recomputed on every read: up arrow while the menu is open, down arrow while it is closed.
     */
    val arrowIcon get() = if (dropdownExpanded) {
        Icons.Default.KeyboardArrowUp
    } else {
        Icons.Default.KeyboardArrowDown
    }

    // Dialogs
    var showInfoDialog = mutableStateOf(false)
    /**
     * Holds a string resource id. Methods set the title and message before showing the dialog, but
     * sendAcknowledge sets only the message, so its dialog keeps whatever title was last set.
     */
    var dialogTitle = mutableIntStateOf(R.string.pinion)
    var dialogMessage = mutableStateOf<Int?>(null)
    var showPwdDialog = mutableStateOf(false)
    /**
     * Methods here only set these two flags to true, except a failed password change, which sets
     * both to false.
     */
    var shouldNavigateBack = mutableStateOf(false)
    var shouldAutologout = mutableStateOf(false)
    var showConfirmationCancelDialog = mutableStateOf(false)
    var showPasswordDialog = mutableStateOf(false)
    /**
     * Shared by account cancellation and profile saving; both clear it when they finish.
     */
    var password = mutableStateOf("")
    val passwordUpdate : (String) -> Unit = { value -> password.value = value }
    /**
     * Becomes true only when both startReport and endReport succeed.
     */
    internal val _isReportSent = mutableStateOf(false)

    // edit profile screen
    val userProfilePic = mutableStateOf<String?>(null)
    var isEditing = mutableStateOf(false)

    // change password form
    val currentPassword = mutableStateOf("")
    var isErrorCurrentPassword= mutableStateOf(false)
    val newPassword = mutableStateOf("")
    var isErrorNewPassword = mutableStateOf(false)
    val newPasswordConfirmation = mutableStateOf("")
    var isErrorNewPasswordConfirmation = mutableStateOf(false)


    /**
     * Reading the stored user decides everything else here. With no user, only the repository's
     * autologout is set to 419 and every form field keeps its default.
     */
    init {
        user.value = authRepository.loadLoggedUser()

        // check if a user is logged in
        loggedIn.value = user.value != null
        if (!loggedIn.value) {
            authRepository.autologout.value = 419
        } else { // logged user
            fullNameState.value = user.value!!.name
            email.value = user.value!!.email
            birthDate.value = user.value!!.birthday
            // Maps the stored one-letter code to the enum: "m" gives Male, "f" Female, "o" Other
            // and "n" Undefined. Any other value, including null, gives Default.
            genderSelected =
                when (user.value!!.gender) {
                    "m" -> GenderType.Male
                    "f" -> GenderType.Female
                    "o" -> GenderType.Other
                    "n" -> GenderType.Undefined
                   else -> GenderType.Default
                }
            userId.value = user.value!!.id
            userProfilePic.value = user.value?.pic
        }
    }

    /**
     * Sends a push acknowledge to the server.
     */
    suspend fun sendAcknowledge(instanceId: String?, missionId: String?) {
        // Only an Error result shows a dialog; Success and every other Resource state are ignored.
        val result = pushRepository.sendAcknowledge(instanceId, missionId)
        when (result) {
            is Resource.Error -> {
                dialogMessage.value = R.string.generic_error_message
                showInfoDialog.value = true
            }
            else -> { }
        }
    }

    @Suppress("KotlinConstantConditions")
    suspend fun getSettings(): Boolean {
        loading.value = true
        // Returns true only for Success. On any other result the notification fields keep their
        // previous values.
        val response = settingsRepository.getUserSettings()
        val success = response is Resource.Success<UserSettings>
        if (success) {
            @Suppress("IMPLICIT_CAST_TO_ANY")
            pushNotifications.value = (response as Resource.Success).data?.pushNotifications!!
            emailNotifications.value = (response as Resource.Success).data!!.emailNotifications
        }
        loading.value = false
        return success
    }

    // region onCancelAccount stuff

    /** Removes the current user's account from server.  */
    suspend fun onCancelAccountSubmitted(reason: String) {
        loading.value = true
        logDebug("password.value.isNotBlank() = ${password.value.isNotBlank()}")
        // A blank or whitespace-only password returns at once, with no request and no dialog.
        if (password.value.isBlank()) {
            password.value = ""
            loading.value = false
            return
        } else {
            // Only the sha256 hash is passed to the repository, never the typed password.
            val sha256Password = password.value.sha256()
            val cancelAccountResponse =
                userRepository.cancelAccount(
                    reason = reason,
                    pass = sha256Password
                )
            val success = cancelAccountResponse is Resource.Success
            // On success the dialog and the autologout flag are set before the FCM token is
            // invalidated.
            if (success) {
                dialogTitle.value = R.string.cancel_account_screen_name
                dialogMessage.value = R.string.dialog_cancel_account_success
                showInfoDialog.value = true
                shouldAutologout.value = true

                // Invalidate the FCM token
                pushRepository.invalidateFCMToken()
            } else {
                val responseCode = cancelAccountResponse.code
                val responseMessage = cancelAccountResponse.message
                // A 403 shows the invalid-password message; every other code shares the generic
                // report-error message.
                when (responseCode) {
                    HttpURLConnection.HTTP_FORBIDDEN -> {
                        dialogTitle.value = R.string.cancel_account_invalid_password
                        dialogMessage.value = R.string.dialog_invalid_password_message
                        showInfoDialog.value = true
                        logDebug("Invalid password: $responseMessage")
                    }
                    else -> {
                        dialogTitle.value = R.string.cancel_account_screen_name
                        dialogMessage.value = R.string.dialog_cancel_send_report_error
                        showInfoDialog.value = true
                        logDebug("Error canceling account: $responseMessage")
                    }
                }
            }
        }
        // Cleared on both success and failure so that a later attempt must type the password
        // again.
        password.value = ""
        loading.value = false
        return
    }

    /**
     * Launched in viewModelScope, so callers do not wait for it. It sends a fixed cancel-account
     * support report with the current coordinates and blank or null values in the other fields,
     * then closes the report using the returned supportId and 0.
     */
    fun sendCancelAccountReport() {
        viewModelScope.launch {
            loading.value = true

            val latitude = lastKnownLocation.value?.latitude
            val longitude = lastKnownLocation.value?.longitude
            // The email comes from authRepository.loggedUser, not from the user field; a missing
            // email is sent as "".
            val loggedUserEmail = authRepository.loggedUser.value?.email
            val statusMessage = "Cancel Account"
            val description = "User wants to cancel account."
            val expectedResolution = "User has been told that we will be in contact in the next 24 business hours."
            val reportResponse = reportRepository.startReport(
                screen = SupportCategory.Default.slug,
                category = statusMessage,
                missionId = "",
                locId = null,
                explorerId = null,
                answerId = "",
                cashflowId = "",
                email = loggedUserEmail.orEmpty(),
                descriptionText = "$description $expectedResolution",
                horizontalAccuracy = "",
                altitude = "",
                verticalAccuracy = "",
                speed = "",
                latitude = latitude,
                longitude = longitude,
                isLocEnabled = null,
                locAuthorizationStatus = "",
                regionCode = "",
                languageCode = "",
                locale = "",
                localeTest = "",
                images = emptyList()
            )
            if (reportResponse is Resource.Success) {
                val reportData = reportResponse.data
                val supportId = reportData?.supportId

                // The success dialog and back navigation depend only on receiving a supportId. The
                // outcome of endReport affects only _isReportSent.
                if (supportId != null) {
                    val endReportResponse = reportRepository.endReport(supportId, 0)
                    dialogTitle.value = R.string.cancel_account_screen_name
                    dialogMessage.value = R.string.dialog_cancel_send_report_success
                    showInfoDialog.value = true
                    loading.value = false
                    shouldNavigateBack.value = true
                    if (endReportResponse is Resource.Success) {
                        _isReportSent.value = true
                    }
                } else {
                    dialogTitle.value = R.string.cancel_account_screen_name
                    dialogMessage.value = R.string.dialog_cancel_send_report_error
                    showInfoDialog.value = true
                }
            } else {
                dialogTitle.value = R.string.cancel_account_screen_name
                dialogMessage.value = R.string.dialog_cancel_send_report_error
                showInfoDialog.value = true
            }
            loading.value = false
        }
    }

    // endregion onCancelAccount stuff

    /** Edits the current user's account from server.  */
    @SuppressLint("SimpleDateFormat")
    suspend fun saveProfile() {
        loading.value = true

        if (password.value.isBlank()) {
            loading.value = false
            dialogTitle.value = R.string.error
            dialogMessage.value = R.string.dialog_blank_password_message
            showInfoDialog.value = true
            isEditing.value = true
            isSaveButtonEnabled.value = true
            password.value = ""
            return
        }

        val sha256Password = password.value.sha256()
        // A missing birthday is sent as "". The country comes from the current API server, or "BR"
        // when none is set.
        val birthday = birthDate.value ?: ""
        val gender = genderSelected.value
        val editProfileResponse =
            userRepository.editProfile(
                fullName = fullName,
                sha256Password = sha256Password,
                birthday = birthday,
                gender = gender.orEmpty(),
                country = ApiSettings.API_SERVER?.countryCode ?: "BR"
            )

        val success = editProfileResponse is Resource.Success
        // Success leaves edit mode, disables the save button and asks the screen to navigate back.
        if (success) {
            dialogTitle.value = R.string.edit_profile_screen_name
            dialogMessage.value = R.string.edit_profile_form_success
            isEditing.value = false
            loading.value = false
            isSaveButtonEnabled.value = false
            showInfoDialog.value = true
            shouldNavigateBack.value = true
        } else {
            val editProfileResponseCode = editProfileResponse.code
            loading.value = false
            // A 401 shows the under-18 birthdate message, a 403 the invalid-password message and a
            // 400 the full-name error. These three keep edit mode on. Any other code is logged and
            // leaves isEditing unchanged.
            when (editProfileResponseCode) {
                HttpURLConnection.HTTP_UNAUTHORIZED -> { // 401
                    dialogTitle.value = R.string.error
                    dialogMessage.value = R.string.signup_error_birthdate_below_18
                    isEditing.value = true
                }
                HttpURLConnection.HTTP_FORBIDDEN -> { // 403
                    dialogTitle.value = R.string.error
                    dialogMessage.value = R.string.dialog_invalid_password_message
                    isEditing.value = true
                }
                HttpURLConnection.HTTP_BAD_REQUEST -> { // 400
                    dialogTitle.value = R.string.error
                    dialogMessage.value = R.string.edit_profile_fullname_error
                    isEditing.value = true
                }
                else -> { // unknown error
                    dialogTitle.value = R.string.error_saving_profile
                    dialogMessage.value = R.string.dialog_error_saving_profile_message
                    logDebug("Unknown error code: $editProfileResponseCode")
                }
            }
            showInfoDialog.value = true
            isSaveButtonEnabled.value = true
        }
        // Cleared after both outcomes; the early blank-password return also clears it.
        password.value = ""
        return
    }

    /**
     * Either flag may be null and is passed through as is, with null as the third setting. The
     * result is only a Boolean: the local notification fields are not updated.
     */
    suspend fun setNotificationSettings(
        pushNotif: Boolean?,
        emailNotif: Boolean?
    ): Boolean {
        loading.value = true
        val response = settingsRepository.setUserSettings(pushNotif, emailNotif, null)
        loading.value = false
        return response is Resource.Success
    }

    /** Changes the user password.  */
    suspend fun submitChangePassword() {
        loading.value = true

        val sha256LastPassword = currentPassword.value.sha256()
        val sha256NewPassword = newPassword.value.sha256()

        val response = userRepository.changePassword(sha256LastPassword, sha256NewPassword)
        logDebug("response = $response")

        dialogTitle.value = R.string.change_password_screen_name
        val success = response is Resource.Success
        // Success asks for autologout. Failure clears both the autologout and navigate-back flags.
        if (success) {
            dialogMessage.value = R.string.change_password_form_success
            showInfoDialog.value = true
            shouldAutologout.value = true
        } else {
            dialogMessage.value = R.string.change_password_form_error
            showInfoDialog.value = true
            shouldAutologout.value = false
            shouldNavigateBack.value = false
        }
        currentPassword.value = "" // clear fields
        newPassword.value = ""
        newPasswordConfirmation.value = ""
        loading.value = false
        return
    }

    /**
     * Runs the two calls in order: the token is unregistered before the FCM token is invalidated.
     */
    suspend fun unregisterPushForLogout() {
        pushRepository.unregisterToken()
        pushRepository.invalidateFCMToken()
    }

    // file conversion
    companion object {
        @JvmStatic
        fun uriToFile(context: Context, uri: Uri): File? {
            try {
                val inputStream = context.contentResolver.openInputStream(uri)
                return if (inputStream != null) inputStream.use {
                    val file = File(context.cacheDir, "temp_file") // Temporary file
                    FileOutputStream(file).use { outputStream ->
                        val buffer = ByteArray(4 * 1024) // Buffer size
                        var bytesRead: Int
                        // Writes only the bytes actually read, so the last chunk is not padded.
                        // For example, a 10,000-byte image takes two full 4,096-byte reads and one
                        // read of 1,808 bytes.
                        while (inputStream.read(buffer).also { bytesRead = it } != -1) {
                            outputStream.write(buffer, 0, bytesRead)
                        }
                        outputStream.flush()
                        outputStream.close()
                        inputStream.close()
                    }
                    file
                } else {
                    null
                }
            } catch (e: IOException) {
                e.message
                return null
            }
        }
    }

    /**
     * The upload runs on the IO dispatcher. On success the repository refetches the user from the
     * API; the user field here is not reassigned. On Error a dialog is shown, and other states are
     * ignored. loading is not changed.
     */
    fun uploadUserImage(mediaFile: File) {
        viewModelScope.launch {
            val imageResponse = withContext(Dispatchers.IO) {
                userRepository.uploadUserImage(mediaFile)
            }
            when (imageResponse) {
                is Resource.Success -> {
                    // refresh the user from the API
                    userRepository.fetchUserFromApi(true)
                }
                is Resource.Error -> {
                    dialogTitle.value = R.string.user_image_upload_failed_title
                    dialogMessage.value = R.string.user_image_upload_failed_subtitle
                    showInfoDialog.value = true
                }
                else -> { }
            }
        }
    }
}
