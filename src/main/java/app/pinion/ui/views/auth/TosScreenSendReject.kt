/*
 * Reports a rejected terms answer, then wipes the local session by setting the auto-logout signal,
 * clearing stored preferences, resetting the shared API settings and clearing the analytics
 * identity.
 */
package app.pinion.ui.views.auth

import app.pinion.network.ApiSettings
import app.pinion.network.Resource
import app.pinion.viewmodel.LoginViewModel

import com.google.firebase.analytics.FirebaseAnalytics

suspend fun sendReject(model: LoginViewModel) {
    // The send result is not checked, so the local sign-out below runs whether or not the server
    // stored the rejection.
    model.userRepository.sendTos("rejected")
    val authRepository = model.authRepository
    authRepository.autologout.value = 428
    authRepository.userPrefs.clearPrefs()
    ApiSettings.BASE_URL = null
    ApiSettings.API_SERVER = null
    ApiSettings.userAgentId = "anonymous"
    val instance = FirebaseAnalytics.getInstance(model.context)
    instance.resetAnalyticsData()
    instance.setUserId(null)
    instance.setUserProperty("id", null)
}

// The terms screen's answers: true only when the acceptance was stored
suspend fun LoginViewModel.acceptTos(): Boolean = userRepository.sendTos("accepted") is Resource.Success

suspend fun LoginViewModel.rejectTos() = sendReject(this)
