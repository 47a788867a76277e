/*
 * Keeps the device's FCM push token registered with the backend and reports each outcome to
 * Firebase Analytics. invalidateFCMToken fetches the current token, stores it in preferences and
 * raises a pending flag. handleFCMToken later registers that stored token, but only when the flag
 * is set and a user is logged in. registerToken clears the flag on success and raises it on
 * failure, so a failed registration is retried on a later call. unregisterToken sends the stored
 * token for removal and clears both stores on success; on certain error codes it also clears them
 * and sets the auth repository's autologout value.
 */
package app.pinion.repository

import android.content.Context
import android.os.Bundle
import android.util.Log

import app.pinion.localdata.PrefsRepository
import app.pinion.network.BaseService
import app.pinion.network.DefaultPostParameters
import app.pinion.network.PushInterface
import app.pinion.network.Resource
import app.pinion.utils.modelName
import app.pinion.utils.url

import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.messaging.FirebaseMessaging

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class PushRepository(
    private val pushInterface: PushInterface,
    private val authRepository: AuthRepository,
    private val context: Context,
) {
    /**
     * Holds the token last fetched by invalidateFCMToken. unregisterToken reads it back, and it is
     * cleared after a successful unregister or an auto-logout code.
     */
    private val pushTokenPrefs: PrefsRepository by lazy {
        PrefsRepository(context, "PUSH_TOKEN")
    }

    /**
     * Flag that tells handleFCMToken a stored token still needs registering. It is set true when a
     * token is fetched or a registration fails, and false after a successful registration.
     */
    private val hasPendingTokenPrefs: PrefsRepository by lazy {
        PrefsRepository(context, "HAS_PENDING_PUSH_TOKEN")
    }

    /**
     * Handles the push token flow when the app starts: if a stored FCM token is still
     * pending registration and a user is logged in, it is registered with the backend.
     */
    suspend fun handleFCMToken() {
        val fcmToken = pushTokenPrefs.getPref()

        val hasPendingTokenToRegister = hasPendingTokenPrefs.getBooleanPref(false)
        // All three conditions must hold. With no logged user nothing is sent and the flag stays
        // set, so a later call can still register the token.
        if (hasPendingTokenToRegister && fcmToken != null && authRepository.loggedUser.value != null) {
            registerToken(fcmToken = fcmToken)
        }
    }

    /**
     * Retrieves the current FCM token and stores it as pending registration.
     */
    fun invalidateFCMToken() {
        // The listener runs asynchronously, so the token is not yet stored when this method
        // returns. A failed fetch leaves both preference stores unchanged.
        FirebaseMessaging.getInstance().token.addOnCompleteListener {
            if (!it.isSuccessful) {
                return@addOnCompleteListener
            }

            val newToken = it.result
            CoroutineScope(Dispatchers.Default).launch {
                // The writes run on the main dispatcher inside a new scope that is not tied to
                // this repository, with the token written before the pending flag.
                withContext(Dispatchers.Main) {
                    pushTokenPrefs.setPref(newToken!!)
                    hasPendingTokenPrefs.setBooleanPref(true)
                }
            }
        }
    }

    /**
     * Call the register token endpoint with current token
     */
    suspend fun registerToken(fcmToken: String?) {
        if (authRepository.loggedUser.value == null) {
            Log.i("PushRepository", "registerToken() - USER IS NULL! - Skipping register token")
            return
        }

        // The function reference is used only to derive the model name and URL passed to
        // safeApiCall; the actual request is the lambda below.
        val service = pushInterface::registerToken
        val response = BaseService.safeApiCall(service.modelName(), service.url()) {
            pushInterface.registerToken(
                userId = authRepository.loggedUser.value?.id!!,
                pToken = authRepository.loggedUser.value?.pToken!!,
                osName = "android",
                p = true,
                fcmToken = fcmToken!!,
                isFCM = true,
                deviceUUID = DefaultPostParameters.androidid,
                operation = "success",
            )
        }
        // Null when the call succeeded or returned no error code; it is then logged as a null
        // status value.
        val code = (response as? Resource.Error)?.code
        if (response is Resource.Success) {
            hasPendingTokenPrefs.setBooleanPref(false)
            val firebaseLoggerEvent = listOf("register" to "true")
            FirebaseAnalytics.getInstance(context).logEvent("push_token_register_pass", firebaseLoggerEvent.toBundle())
        } else {
            val firebaseLoggerEvent = listOf("status" to code?.toString(), "register" to "true")
            FirebaseAnalytics.getInstance(context).logEvent("push_token_register_fail", firebaseLoggerEvent.toBundle())
            // Raising the flag again makes handleFCMToken retry the registration on a later call.
            hasPendingTokenPrefs.setBooleanPref(true)
        }
    }


    /**
     * Sends a push acknowledge to the backend, together with the logged user's id and push token.
     *
     * @property status
     * @property messageId
     */
    suspend fun sendAcknowledge(status: String?, messageId: String?): Resource<Boolean> {
        // The endpoint's result is discarded and true is returned, so safeApiCall yields a
        // Resource<Boolean>. A null status or messageId is sent as an empty string.
        suspend fun ack(): Boolean {
            pushInterface.ack(
                authRepository.loggedUser.value?.id!!,
                authRepository.loggedUser.value?.pToken!!,
                status.orEmpty(),
                messageId.orEmpty(),
            )
            return true
        }

        val service = pushInterface::ack
        val response = BaseService.safeApiCall(service.modelName(), service.url()) {
            ack()
        }

        if (response is Resource.Success) {
            FirebaseAnalytics.getInstance(context).logEvent("push_ack_pass", Bundle())
        } else {
            val firebaseLoggerEvent = listOf("status" to (response as? Resource.Error)?.code?.toString())
            FirebaseAnalytics.getInstance(context).logEvent("push_ack_fail", firebaseLoggerEvent.toBundle())
        }

        return response
    }

    /**
     * Calls the unregister token endpoint with current token
     */
    suspend fun unregisterToken() {
        if (authRepository.loggedUser.value == null) {
            Log.i("PushRepository", "unregisterToken() - USER IS NULL! - Skipping unregister token")
            return
        }

        val service = pushInterface::unregisterToken
        val response = BaseService.safeApiCall(service.modelName(), service.url()) {
            pushInterface.unregisterToken(
                userId = authRepository.loggedUser.value?.id!!,
                pToken = authRepository.loggedUser.value?.pToken!!,
                osName = "android",
                uId = authRepository.loggedUser.value?.id!!,
                p = false,
                fcmToken = pushTokenPrefs.getPref()!!,
                deviceUUID = DefaultPostParameters.androidid,
                operation = "success",
            )
        }
        val errorResponse = (response as? Resource.Error)
        val statusCode = errorResponse?.code

        // For example, an Error with code 419 clears both stores and sets autologout to 419. It
        // then still reaches the else branch below and logs a fail event.
        if (errorResponse != null && statusCode != null && statusCode in AUTO_LOGOUT_CODES) {
            pushTokenPrefs.clearPrefs()
            hasPendingTokenPrefs.clearPrefs()
            authRepository.autologout.value = statusCode
        }

        if (response is Resource.Success) {
            val firebaseLoggerEvent = listOf("register" to "false")
            // Reuses the registration event name, with register set to "false" to mark an
            // unregister.
            FirebaseAnalytics.getInstance(context).logEvent("push_token_register_pass", firebaseLoggerEvent.toBundle())
            pushTokenPrefs.clearPrefs()
            hasPendingTokenPrefs.clearPrefs()
        } else {
            val firebaseLoggerEvent = listOf("status" to (response as? Resource.Error)?.code?.toString(), "register" to "false")
            FirebaseAnalytics.getInstance(context).logEvent("push_token_register_fail", firebaseLoggerEvent.toBundle())
        }
    }

    /**
     * Holds the error codes from the unregister call that trigger the auto-logout path in
     * unregisterToken.
     */
    companion object {
        // Send to autologout if any of given error codes are returned from Service
        val AUTO_LOGOUT_CODES = setOf(
            418,
            419,
            423,
            426
        )
    }
}

// Builds the analytics event parameters, one string entry per pair
private fun List<Pair<String, String?>>.toBundle(): Bundle {
    val bundle = Bundle()
    // Each pair becomes one string entry. If a key repeats, the later pair overwrites the earlier
    // one, and a null value is stored as null.
    for ((key, value) in this) {
        bundle.putString(key, value)
    }
    return bundle
}
