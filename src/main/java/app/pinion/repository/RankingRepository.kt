/*
 * Fetches the global and city rankings for the logged-in user through RankingInterface inside
 * safeApiCall, then handles each result in the same way. If the error code is in
 * AUTO_LOGOUT_CODES, it unregisters and invalidates the push token and then sets autologout. Every
 * call also logs a pass or fail Firebase Analytics event. Both calls need loggedUser to hold a
 * user whose id and pToken are set, or the `!!` inside the call block throws.
 */
package app.pinion.repository

import android.content.Context
import android.os.Bundle
import app.pinion.network.BaseService.Companion.safeApiCall
import app.pinion.network.RankingInterface
import app.pinion.network.Resource
import com.google.firebase.analytics.FirebaseAnalytics

class RankingRepository(
    val authRepository: AuthRepository,
    val pushRepository: PushRepository,
    val rankingInterface: RankingInterface,
    val context: Context,
) {

    companion object {
        // Códigos que requieren desconexión del usuario
        val AUTO_LOGOUT_CODES = setOf(418, 419, 423, 426)
    }
    suspend fun globalRanking(collapsed: Boolean) =
        safeApiCall(apiCallname = rankingInterface::globalRanking) {
            rankingInterface.globalRanking(
                authRepository.loggedUser.value?.id!!,
                authRepository.loggedUser.value?.pToken!!,
                if (collapsed) 1 else 0
            )
        }.also {
            // This is null for any result that is not a Resource.Error, so a success never matches
            // the logout set.
            val errorCode = (it as? Resource.Error<*>)?.code
            if (errorCode in AUTO_LOGOUT_CODES) {
                pushRepository.unregisterToken()
                pushRepository.invalidateFCMToken()
                // The push token is cleared before autologout changes; a 419 error, for example,
                // runs all three steps.
                authRepository.autologout.value = errorCode
            }

            if (it is Resource.Success) {
                FirebaseAnalytics.getInstance(context).logEvent("ranking_global_pass", Bundle())
            } else {
                // Any result that is not a Success lands here, so status is the error code as
                // text, or null when there is no error code.
                val params = listOf("status" to errorCode?.toString())
                val bundle = Bundle()
                for ((key, value) in params) {
                    bundle.putString(key, value)
                }
                FirebaseAnalytics.getInstance(context).logEvent("ranking_global_fail", bundle)
            }

        }

    /**
     * This mirrors globalRanking step for step and differs only in the endpoint and the event
     * names.
     */
    suspend fun cityRanking(collapsed: Boolean) =
        safeApiCall(apiCallname = rankingInterface::cityRanking) {
            rankingInterface.cityRanking(
                authRepository.loggedUser.value?.id!!,
                authRepository.loggedUser.value?.pToken!!,
                if (collapsed) 1 else 0
            )
        }.also {
            val errorCode = (it as? Resource.Error<*>)?.code
            if (errorCode in AUTO_LOGOUT_CODES) {
                pushRepository.unregisterToken()
                pushRepository.invalidateFCMToken()
                authRepository.autologout.value = errorCode
            }
            if (it is Resource.Success) {
                FirebaseAnalytics.getInstance(context).logEvent("ranking_city_pass", Bundle())
            } else {
                val params = listOf("status" to errorCode?.toString())
                val bundle = Bundle()
                for ((key, value) in params) {
                    bundle.putString(key, value)
                }
                FirebaseAnalytics.getInstance(context).logEvent("ranking_city_fail", bundle)
            }
        }

}
