/*
 * Applies the user's consent choice. Each call stores a "true" or "false" flag in the consent
 * manager's prefs and updates its shared consent state. It then switches Firebase Analytics
 * collection and the Meta SDK on or off to match.
 */
package app.pinion.viewmodel

import androidx.lifecycle.ViewModel
import app.pinion.utils.ConsentManager
import app.pinion.utils.ConsentState
import com.facebook.FacebookSdk
import com.google.firebase.Firebase
import com.google.firebase.analytics.analytics

class ConsentViewModel(private val consentManager: ConsentManager): ViewModel() {

    val consentState = consentManager.consentState

    /**
     * Consent granted
     */
    fun grant() {
        consentManager.prefs.setPref("true")
        // Writes the manager's mutable state directly, so collectors of consentState see the new
        // value.
        consentManager._consentState.value = ConsentState.GRANTED
        consentManager.activateMetaSdk()
        Firebase.analytics.setAnalyticsCollectionEnabled(true)
    }

    /**
     * Consent declined
     */
    fun revoke() {
        consentManager.prefs.setPref("false")
        consentManager._consentState.value = ConsentState.DECLINED
        FacebookSdk.setAdvertiserIDCollectionEnabled(false)
        Firebase.analytics.setAnalyticsCollectionEnabled(false)
    }
}
