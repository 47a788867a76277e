/*
 * Acknowledges an onboarding step with the settings API for the logged-in user, sending the last
 * known location and current locale, and logs the outcome to Firebase Analytics as a pass or fail
 * event. On the error codes in AUTO_LOGOUT_CODES it clears push registration and publishes the
 * code through the auth repository's autologout value. The class also holds onboarding UI state,
 * whether an onboarding screen is showing and whether the sheet may be swiped down, and both
 * setters write on the main thread.
 */
package app.pinion.repository

import android.content.Context

import androidx.core.os.bundleOf
import androidx.compose.ui.text.intl.Locale as ComposeLocale
import androidx.lifecycle.MutableLiveData

import app.pinion.localdata.PrefsInterface
import app.pinion.localdata.PrefsRepository
import app.pinion.model.Onboarding
import app.pinion.network.BaseService
import app.pinion.network.Resource
import app.pinion.network.SettingsInterface
import app.pinion.utils.logDebug
import app.pinion.utils.modelName
import app.pinion.utils.url

import br.com.pinion.R

import com.google.firebase.analytics.FirebaseAnalytics

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class OnboardingRepository constructor(
    val authRepository: AuthRepository,
    val pushRepository: PushRepository,
    val settingsInterface: SettingsInterface,
    val locationRepository: LocationRepository,
    val context: Context
) {


    val shouldPreventSheetSwipeDown = MutableLiveData(false)

    private val _isObOnScreen = MutableStateFlow(false)
    val isObOnScreen: StateFlow<Boolean> = _isObOnScreen.asStateFlow()

    /**
     * Lazy, so the preference store is only created on first access.
     */
    val haltOnboardingPrefs: PrefsInterface by lazy { PrefsRepository(context, "HALT_ONBOARDING") }

    suspend fun ackOnboarding(name: String, status: String): Resource<Onboarding> {

        // Tracking pairs are built before the call; reset is always logged as the text "null".
        val firebaseTrackingList = mutableListOf(
            Pair("reset", "null"),
            Pair("key", name.toString()),
            Pair("value", status.toString())
        )

        var errorCode: Int? = null
        // This function reference only supplies modelName() and url() to safeApiCall; the real
        // request is made inside the block.
        val service = settingsInterface::ackOnboarding

        val model: Resource<Onboarding> = BaseService.safeApiCall(service.modelName(), service.url()) {
            // A null logged user throws here, inside the safeApiCall block.
            val user = authRepository.loggedUser.value!!
            // With no known location, latitude and longitude are sent as null.
            val location = locationRepository.lastKnownLocation.value
            val locale = ComposeLocale.current.platformLocale
            settingsInterface.ackOnboarding(
                user.id, user.pToken, location?.latitude, location?.longitude,
                locale.country, locale.language, locale.toLanguageTag(),
                context.getString(R.string.pinionLocaleTest), null, name, status
            )
        }

        if (model is Resource.Error) {
            // errorCode stays null unless the result is an Error.
            errorCode = (model as Resource.Error).code
            // The server asks for a forced sign-out on these codes
            if (AUTO_LOGOUT_CODES.contains(errorCode)) {
                pushRepository.unregisterToken()
                pushRepository.invalidateFCMToken()
                // Observers of autologout receive the code, for example 419.
                authRepository.autologout.value = errorCode
            }
        }

        if (model is Resource.Success) {
            firebaseTrackingList.run {
                FirebaseAnalytics.getInstance(context).logEvent("ack_onboarding_pass",
                    bundleOf(
                        *this.toTypedArray()
                    )
                )
            }
        } else {
            // A result that is neither Success nor Error leaves errorCode null, so status is
            // logged as "null".
            firebaseTrackingList.add(Pair("status", errorCode?.toString() ?: "null"))
            firebaseTrackingList.run {
                FirebaseAnalytics.getInstance(context).logEvent("ack_onboarding_fail",
                    bundleOf(
                        *this.toTypedArray()
                    )
                )
            }
        }

        return model
    }

    fun setIsObOnScreen(value: Boolean) {
        logDebug("Set isObOnScreen function called with value: $value")
        // Launching on Main lets callers on any thread use this, but the value changes later, not
        // before the call returns.
        CoroutineScope(Dispatchers.Main).launch { _isObOnScreen.value = value }
    }

    fun setPreventSwipeDownFlag(status: Boolean) {
        // MutableLiveData.value must be set on the main thread, so the write is sent to Main.
        CoroutineScope(Dispatchers.Main).launch { shouldPreventSheetSwipeDown.value = status }
    }



}

// HTTP status codes that force the user to be logged out
val AUTO_LOGOUT_CODES: Set<Int> = setOf(418, 419, 423, 426)
