/*
 * Fetches the current profile-data-points item and posts answers to it, using the logged user's id
 * and pToken through BaseService.safeApiCall on Dispatchers.Default. Both calls then check any
 * error code against AUTO_LOGOUT_CODES and log a pass or fail analytics event. A successful fetch
 * stores the item in _pdp, exposed read-only as pdp, and dismissPdp sends the answer "null" and
 * clears it. loggedUser must hold a user before either call, since its id and pToken are
 * force-unwrapped inside apiCall.
 */
package app.pinion.repository

import android.content.Context
import android.os.Bundle

import app.pinion.model.ProfileDataPoints
import app.pinion.model.ResponseProfileDataPoints
import app.pinion.network.BaseService
import app.pinion.network.ProfileDataPointsInterface
import app.pinion.network.Resource
import app.pinion.utils.logDebug
import app.pinion.utils.modelName
import app.pinion.utils.url

import com.google.firebase.analytics.FirebaseAnalytics

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.withContext

class ProfileDataPointsRepository(
    private val authRepository: AuthRepository,
    private val profileDataPointsInterface: ProfileDataPointsInterface,
    private val context: Context
) {

    companion object {
        /**
         * Error codes that make either call publish the code to authRepository.autologout, so an
         * observer of that value can react.
         */
        private val AUTO_LOGOUT_CODES = setOf(
            418,
            419,
            423,
            426
        )
    }

    /**
     * Holds the last successfully fetched item. A failed fetch leaves it unchanged, and dismissPdp
     * sets it to null.
     */
    val _pdp = MutableStateFlow<ProfileDataPoints?>(null)
    val pdp = _pdp.asStateFlow()


    suspend fun getProfileDataPoints(): Resource<ResponseProfileDataPoints> {
        val result = BaseService.safeApiCall(
            apiCall = {
                withContext(Dispatchers.Default) {
                    profileDataPointsInterface.getProfileDataPoints(
                        authRepository.loggedUser.value?.id!!,
                        authRepository.loggedUser.value?.pToken!!,
                    )
                }
            },
            modelName = profileDataPointsInterface::getProfileDataPoints.modelName(),
            url = profileDataPointsInterface::getProfileDataPoints.url()
        )

        if(result is Resource.Error) {
            // An error with a null code never triggers autologout. For example, 419 sets
            // autologout to 419, while 500 leaves it unchanged.
            result.code?.let { code ->
                if (code in AUTO_LOGOUT_CODES) { authRepository.autologout.value = code }
            }
        }

        // The error code as text, or "null" for a success or for an error that carries no code.
        val status = ((result as? Resource.Error<*>)?.code?.toString() ?: "null")
        val eventName = if (result is Resource.Success) "pdp_get_pass" else "pdp_get_fail"
        val paramsBundle = Bundle().apply {
            if(result is Resource.Success) {
                // Falls back to "null" when the body or its pdp is missing.
                putString("name", result.data?.pdp?.name ?: "null")
            } else {
                putString("status", status)
            }
        }
        FirebaseAnalytics.getInstance(context).logEvent(eventName, paramsBundle)

        if (result is Resource.Success) {
            // A success whose body has no pdp also clears the stored item.
            _pdp.value = result.data?.pdp
        }

        return result
    }

    suspend fun sendProfileDataPointsAnswer(surveyName: String, data: String?): Resource<Any> {
        logDebug("PDP - sendProfileDataPointsAnswer: $surveyName, $data")
        val result = BaseService.safeApiCall<Any>(
            apiCall = {
                withContext(Dispatchers.Default) {
                    // data.toString() turns a null answer into the text "null", the same text that
                    // dismissPdp passes explicitly.
                    profileDataPointsInterface.sendProfileDataPointsAnswer(
                        authRepository.loggedUser.value?.id!!,
                        authRepository.loggedUser.value?.pToken!!,
                        name = surveyName,
                        answer = data.toString()
                    )
                }
            },
            modelName = profileDataPointsInterface::sendProfileDataPointsAnswer.modelName(),
            url = profileDataPointsInterface::sendProfileDataPointsAnswer.url()
        )

        if(result is Resource.Error) {
            result.code?.let { code ->
                if (code in AUTO_LOGOUT_CODES) { authRepository.autologout.value = code }
            }
        }

        val status = ((result as? Resource.Error<*>)?.code?.toString() ?: "null")
        val eventName = if (result is Resource.Success) "pdp_answer_pass" else "pdp_answer_fail"
        // This is false only for a real null, so dismissPdp's "null" string is logged as answered
        // "true".
        val answered = (data != null).toString()
        val paramsBundle = Bundle().apply {
            if(result is Resource.Success) {
                putString("name", surveyName)
                putString("answered", answered)
            } else {
                putString("status", status)
            }
        }
        FirebaseAnalytics.getInstance(context).logEvent(eventName, paramsBundle)

        return result
    }

    suspend fun dismissPdp(surveyName: String): Resource<Any> {
        // _pdp is cleared whether or not the send succeeded, and the caller gets the send result
        // to check.
        val result = sendProfileDataPointsAnswer(surveyName, "null")
        _pdp.value = null
        return result
    }

}
