/*
 * Wraps the PayPal and Pix withdrawal endpoints of PixInterface in safeApiCall, then reacts to the
 * Resource each call returns. Both calls read the user id and pToken from AuthRepository's
 * loggedUser, so a logged-in user must be set first. Error codes 418, 419, 423 and 426 unregister
 * the push token, invalidate the FCM token and post the code to autologout, in that order. Each
 * call also logs a pass or fail analytics event.
 */
package app.pinion.repository

import android.content.Context
import androidx.core.os.bundleOf
import app.pinion.network.PixInterface
import app.pinion.network.Resource
import app.pinion.network.BaseService.Companion.safeApiCall
import app.pinion.utils.modelName
import app.pinion.utils.url
import br.com.pinion.R
import com.google.firebase.analytics.FirebaseAnalytics

class PixRepository(
    private val pixInterface: PixInterface,
    private val authRepository: AuthRepository,
    private val pushRepository: PushRepository,
    private val context: Context,
) {
    /**
     * Returns the safeApiCall result unchanged, because also only adds side effects; the !!
     * operators throw if loggedUser, its id or its pToken is null.
     */
    suspend fun paypalWithdraw() = safeApiCall(
        apiCall = {
            pixInterface.paypalWithdraw(
                userId = authRepository.loggedUser.value?.id!!,
                pToken = authRepository.loggedUser.value?.pToken!!,
            )
        },
        modelName = PixInterface::paypalWithdraw.modelName(),
        url = PixInterface::paypalWithdraw.url(),
    ).also { res ->
        val code = (res as? Resource.Error<*>)?.code
        // Some error codes mean the session is no longer valid
        if (res is Resource.Error && code in AUTO_LOGOUT_CODES) {
            pushRepository.unregisterToken()
            pushRepository.invalidateFCMToken()
            authRepository.autologout.value = code
        }
        if (res is Resource.Success) {
            FirebaseAnalytics.getInstance(context).logEvent("withdraw_paypal_pass", null)
        } else {
            FirebaseAnalytics.getInstance(context).logEvent("withdraw_paypal_fail", bundleOf("status" to code?.toString()))
        }
    }

    /**
     * Unlike paypalWithdraw, this can replace the result: 413 and 414 share one localized error
     * message, and 415 gets another.
     */
    suspend fun pixWithdraw() = safeApiCall(
        apiCall = {
            pixInterface.pixWithdraw(
                userId = authRepository.loggedUser.value?.id!!,
                pToken = authRepository.loggedUser.value?.pToken!!,
            )
        },
        modelName = PixInterface::pixWithdraw.modelName(),
        url = PixInterface::pixWithdraw.url(),
    ).let { res ->
        val code = (res as? Resource.Error<*>)?.code
        val result = when (code) {
            413, 414 -> Resource.Error(context.getString(R.string.withdraw_error_message_414))
            415 -> Resource.Error(context.getString(R.string.withdraw_error_message_415))
            418, 419, 423, 426 -> {
                pushRepository.unregisterToken()
                pushRepository.invalidateFCMToken()
                authRepository.autologout.value = code
                res
            }
            else -> res
        }
        // The fail event's status comes from the server code, not the remapped result, so a 414
        // still logs "414".
        if (result is Resource.Success) {
            FirebaseAnalytics.getInstance(context).logEvent("withdraw_pix_pass", null)
        } else {
            FirebaseAnalytics.getInstance(context).logEvent("withdraw_pix_fail", bundleOf("status" to code?.toString()))
        }
        result
    }

    companion object {
        /**
         * These are the same codes as the literal branch in pixWithdraw, which does not read this
         * set.
         */
        val AUTO_LOGOUT_CODES: Set<Int> = setOf(418, 419, 423, 426)
    }
}
