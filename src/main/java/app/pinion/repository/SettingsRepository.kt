/*
 * Runs the settings and onboarding calls of SettingsInterface for the logged-in user, each through
 * safeApiCall. Every method reads the user id and pToken from authRepository.loggedUser, so a user
 * must be logged in before any call. On an Error whose code is in AUTO_LOGOUT_CODES, a method
 * unregisters and invalidates the push token and sets autologout to that code. Each method then
 * logs a pass or fail event with string parameters to FirebaseAnalytics. On success, acknowledging
 * onboarding saves the updated user to prefs and to loggedUser, while a settings write refetches
 * the user.
 */
package app.pinion.repository

import android.content.Context
import android.os.Bundle
import androidx.compose.ui.text.intl.Locale as ComposeLocale
import app.pinion.model.Onboarding
import app.pinion.model.UserSettings
import app.pinion.network.BaseService.Companion.safeApiCall
import app.pinion.network.Resource
import app.pinion.network.SettingsInterface
import app.pinion.utils.modelName
import app.pinion.utils.url
import br.com.pinion.R
import com.google.firebase.analytics.FirebaseAnalytics
import okhttp3.ResponseBody

class SettingsRepository(
    private val settingsInterface: SettingsInterface,
    private val authRepository: AuthRepository,
    private val userRepository: UserRepository,
    private val pushRepository: PushRepository,
    private val locationRepository: LocationRepository,
    private val context: Context,
) {

    suspend fun getUserSettings(): Resource<UserSettings> {

        // The function reference only supplies modelName() and url() for safeApiCall; the lambda
        // below makes the request.
        val service = settingsInterface::getUserSettings
        val result = safeApiCall(service.modelName(), service.url()) {
            // The !! operators throw if loggedUser holds null.
            settingsInterface.getUserSettings(
                authRepository.loggedUser.value?.id!!,
                authRepository.loggedUser.value!!.pToken,
            )
        }

        // httpCode stays null on success and is read only for the failure event's status
        // parameter.
        var httpCode: Int? = null
        if (result is Resource.Error) {
            httpCode = result.code
            // For example, an Error with code 419 logs the user out, while a 401 only leads to the
            // fail event.
            if (AUTO_LOGOUT_CODES.contains(httpCode)) {
                pushRepository.unregisterToken()
                pushRepository.invalidateFCMToken()
                authRepository.autologout.value = httpCode
            }
        }

        // On failure, a null code is put into the bundle as a null value, not as text, and write
        // "false" marks the call as a read.
        val params = if (result is Resource.Success) {
            listOf(
                Pair("write", false.toString())
            )
        } else {
            listOf(
                Pair("status", httpCode?.toString()),
                Pair("write", false.toString())
            )
        }
        val eventName = if (result is Resource.Success) {
            "settings_notify_pass"
        } else {
            "settings_notify_fail"
        }

        val analytics = FirebaseAnalytics.getInstance(context)
        val bundle = Bundle()
        for (param in params) {
            bundle.putString(param.first, param.second)
        }
        analytics.logEvent(eventName, bundle)

        return result
    } 
    

    /**
     * The reset flag, which may be null, goes to ackOnboarding unchanged and also appears as a
     * string in both analytics events.
     */
    suspend fun resetUserOnboarding(reset: Boolean?): Resource<Onboarding> {
        
        val service = settingsInterface::ackOnboarding
        val result = safeApiCall(service.modelName(), service.url()) {
            val user = authRepository.loggedUser.value!!
            // Without a known location, latitude and longitude are sent as null.
            val location = locationRepository.lastKnownLocation.value
            // For a pt-BR locale this gives country "BR", language "pt" and the tag "pt-BR".
            val locale = ComposeLocale.current.platformLocale
            settingsInterface.ackOnboarding(
                user.id, user.pToken, location?.latitude, location?.longitude,
                locale.country, locale.language, locale.toLanguageTag(),
                context.getString(R.string.pinionLocaleTest), reset, "", ""
            )
        }

        var httpCode: Int? = null
        if (result is Resource.Error) {
            httpCode = result.code
            if (AUTO_LOGOUT_CODES.contains(httpCode)) {
                pushRepository.unregisterToken()
                pushRepository.invalidateFCMToken()
                authRepository.autologout.value = httpCode
            }
        }

        // key and value are always null here, and a null reset becomes the text "null".
        val params = mutableListOf(
            Pair("reset", reset.toString()),
            Pair("key", null),
            Pair("value", null)
        )

        if (result is Resource.Success) {
            val analytics = FirebaseAnalytics.getInstance(context)
            val bundle = Bundle()
            for (param in params) {
                bundle.putString(param.first, param.second)
            }
            analytics.logEvent("ack_onboarding_pass", bundle)
            // Assumes a Success carries non-null data. The copied user is written to prefs as JSON
            // before loggedUser is updated, so both hold the same onboarding state.
            result.data!!.let{ onboarding ->
                userRepository.authRepository.loggedUser.value!!.let { loggedUser ->
                    val user = loggedUser.copy(userOnboarding = onboarding)
                    userRepository.prefsInterface.setPref(userRepository.userAdapter.toJson(user))
                    userRepository.authRepository.loggedUser.value = user
                }
            }
        } else {
            // Unlike getUserSettings, a missing code is logged here as the literal text "null".
            params.add(Pair("status", httpCode?.toString() ?: "null"))
            val analytics = FirebaseAnalytics.getInstance(context)
            val bundle = Bundle()
            for (param in params) {
                bundle.putString(param.first, param.second)
            }
            analytics.logEvent("ack_onboarding_fail", bundle)
        }

        return result
    }




    /**
     * Each nullable flag is sent as 1, 0 or null, and the onboarding argument decides which
     * analytics event is logged.
     */
    suspend fun setUserSettings(
        nfPush: Boolean?,
        nfMail: Boolean?,
        onboarding: Boolean?
    ): Resource<Boolean>? {

        val service = settingsInterface::setUserSettings
        val result = safeApiCall(service.modelName(), service.url()) {
            settingsInterface.setUserSettings(
                authRepository.loggedUser.value?.id!!,
                authRepository.loggedUser.value!!.pToken,
                true,
                getIntFromBool(nfPush),
                getIntFromBool(nfMail),
                getIntFromBool(onboarding)
            )
        }

        val returnResult : Resource<Boolean>
        var httpCode: Int? = null

        // Any data returned by the API is dropped and replaced with true.
        if (result is Resource.Success) {
            returnResult = Resource.Success<Boolean>(data = true)
        } else {
            // Assumes every non-Success result is a Resource.Error; the error object itself is
            // then returned under the Boolean type.
            httpCode = (result as Resource.Error<ResponseBody>).code
            if (AUTO_LOGOUT_CODES.contains(httpCode)) {
                pushRepository.unregisterToken()
                pushRepository.invalidateFCMToken()
                authRepository.autologout.value = httpCode
            }
            @Suppress("UNCHECKED_CAST")
            returnResult = result as Resource<Boolean>
        }


        // A non-null onboarding always wins: with onboarding=false and nfPush=true, the event is
        // settings_onboarding with obenabled "false", and the push and mail flags are not logged.
        val eventItem = if (onboarding != null) "onboarding" else "notify"
        val targetEventName = "settings_$eventItem"


        val params = if (onboarding != null) {
            mutableListOf(
                Pair("obenabled", onboarding.toString()),
                Pair("write", true.toString())
            )
        } else {
            mutableListOf(
                Pair("nfpush", nfPush.toString()),
                Pair("nfmail", nfMail.toString()),
                Pair("write", true.toString())
            )
        }

        if (result is Resource.Success) {
            val analytics = FirebaseAnalytics.getInstance(context)
            val bundle = Bundle()
            for (param in params) {
                bundle.putString(param.first, param.second)
            }
            analytics.logEvent("${targetEventName}_pass", bundle)
            // After a successful write, the user is reloaded so the local copy reflects the new
            // settings.
            userRepository.fetchUserFromApi(true)
        } else {
            params.add(Pair("status", httpCode?.toString() ?: "null"))
            val analytics = FirebaseAnalytics.getInstance(context)
            val bundle = Bundle()
            for (param in params) {
                bundle.putString(param.first, param.second)
            }
            analytics.logEvent("${targetEventName}_fail", bundle)
        }

        return returnResult
    }



    companion object {
        // HTTP status codes that force an automatic logout
        val AUTO_LOGOUT_CODES = setOf(418, 419, 423, 426)
        /**
         * Maps true to 1, false to 0 and null to null.
         */
        private fun getIntFromBool(boolVal: Boolean?) = run {
            boolVal?.let{ if (it) 1 else 0 }
        }
    }
}
