/*
 * Loads the logged-in user's wallet transactions in three groups (other, successful and pending)
 * through safeApiCall, converting each response into a mutable list. After every call, an error
 * whose code is in AUTO_LOGOUT_CODES unregisters the push token, invalidates the FCM token and
 * publishes that code to authRepository.autologout. Every result is also logged to Firebase
 * Analytics as a pass event, or as a fail event carrying the status code. The user's id and pToken
 * are read with !!, so a missing user or token throws inside the apiCall block.
 */
package app.pinion.repository

import android.content.Context
import android.os.Bundle
import app.pinion.network.Resource
import app.pinion.network.TransactionInterface
import app.pinion.network.BaseService.Companion.safeApiCall
import app.pinion.utils.modelName
import app.pinion.utils.url
import com.google.firebase.analytics.FirebaseAnalytics

/**
 * authRepository supplies credentials and receives forced-logout codes, pushRepository tears down
 * push tokens, and context is used only to obtain the FirebaseAnalytics instance.
 */
class TransactionRepository(
    private val transactionInterface: TransactionInterface,
    private val authRepository: AuthRepository,
    private val pushRepository: PushRepository,
    private val context: Context
) {


    /**
     * startFrom and limit are passed through unchanged as the paging offset and page size.
     */
    suspend fun getOtherWalletTransactions(
        startFrom: Int,
        limit: Int
    ) = safeApiCall(apiCall = {
           transactionInterface.getOtherWalletTransactions(
                authRepository.loggedUser.value?.id!!,
                authRepository.loggedUser.value?.pToken!!,
                startFrom,
               limit
            ).toMutableList()
        }, modelName = TransactionInterface::getOtherWalletTransactions.modelName(), url = TransactionInterface::getOtherWalletTransactions.url())
    .also {
        // A Success maps to a null code, which is not in the set, so only matching errors trigger
        // logout. For example, an error with code 419 gives true and one with 500 gives false.
        val needsLogout = (it as? Resource.Error<*>)?.code in AUTO_LOGOUT_CODES

        if (needsLogout) {
            with(pushRepository) {
                unregisterToken()
                invalidateFCMToken()
            }
            // The cast cannot fail because needsLogout is true only for a Resource.Error.
            authRepository.autologout.value = (it as Resource.Error<*>).code
        }

        // Any non-Success result is logged as a failure; its status is null unless the result is a
        // Resource.Error.
        if (it is Resource.Success) {
            FirebaseAnalytics.getInstance(context).logEvent("wallet_other_pass", null)
        } else
            FirebaseAnalytics.getInstance(context).logEvent("wallet_other_fail", Bundle().apply { putString("status", (it as? Resource.Error<*>)?.code?.toString()) })
    }

    suspend fun getSuccessWalletTransactions(
        skip: Int, limit: Int
    ) = safeApiCall(apiCall = {
            transactionInterface.getSuccessfulWalletTransactions(
                authRepository.loggedUser.value?.id!!,
                authRepository.loggedUser.value?.pToken!!,
                skip, limit
            ).toMutableList()
        }, modelName = TransactionInterface::getSuccessfulWalletTransactions.modelName(), url = TransactionInterface::getSuccessfulWalletTransactions.url())
    .also {
        val needsLogout = (it as? Resource.Error<*>)?.code in AUTO_LOGOUT_CODES


        if (needsLogout) {
            with(pushRepository) {
                unregisterToken()
                invalidateFCMToken()
            }
            authRepository.autologout.value = (it as Resource.Error<*>).code
        }
        if (it is Resource.Success) {
            FirebaseAnalytics.getInstance(context).logEvent("wallet_successful_pass", null)
        } else
            FirebaseAnalytics.getInstance(context).logEvent("wallet_successful_fail", Bundle().apply { putString("status", (it as? Resource.Error<*>)?.code?.toString()) })
    }


    /**
     * Takes no paging arguments and requests the whole pending list at once.
     */
    suspend fun getPendingWalletTransactions() = safeApiCall(
            apiCall = {
                transactionInterface.getPendingWalletTransactions(
                    authRepository.loggedUser.value?.id!!,
                    authRepository.loggedUser.value?.pToken!!
                ).toMutableList()
            }, modelName = TransactionInterface::getPendingWalletTransactions.modelName(), url = TransactionInterface::getPendingWalletTransactions.url()
        )
    .also {
        val needsLogout = (it as? Resource.Error<*>)?.code in AUTO_LOGOUT_CODES


        if (needsLogout) {
            // Here autologout is set before the push tokens are torn down, the reverse of the
            // order in the other two methods.
            authRepository.autologout.value = (it as Resource.Error<*>).code
            with(pushRepository) {
                unregisterToken()
                invalidateFCMToken()
            }
        }
        if (it is Resource.Success) {
            FirebaseAnalytics.getInstance(context).logEvent("wallet_pending_pass", null)
        } else
            FirebaseAnalytics.getInstance(context).logEvent("wallet_pending_fail", Bundle().apply { putString("status", (it as? Resource.Error<*>)?.code?.toString()) })
    }


    companion object {
        /**
         * Error codes treated as requiring a forced logout; they are shared by all three fetch
         * methods.
         */
        private val AUTO_LOGOUT_CODES = setOf(418, 419, 423, 426)
    }
}
