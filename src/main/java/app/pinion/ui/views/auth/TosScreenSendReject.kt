package app.pinion.ui.views.auth

import android.app.Application

import app.pinion.network.ApiSettings
import app.pinion.viewmodel.LoginViewModel

import com.google.android.gms.internal.measurement.zzdn
import com.google.firebase.analytics.FirebaseAnalytics

suspend fun sendReject(model: LoginViewModel) {
    // This is sent before prefs and API settings are cleared, and its response isn't checked.
    model.userRepository.sendTos("rejected")
    val authRepository = model.authRepository
    authRepository.autologout.value = 428
    authRepository.userPrefs.clearPrefs()
    ApiSettings.BASE_URL = null
    ApiSettings.API_SERVER = null
    ApiSettings.userAgentId = "anonymous"
    val application: Application = model.application
    val instance = FirebaseAnalytics.getInstance(application)
    val zzb = instance.zzb
    zzb.zzV(zzdn(zzb))
    // Later analytics events carry no user id.
    instance.setUserId(null)
    instance.setUserProperty("id", null)
}
