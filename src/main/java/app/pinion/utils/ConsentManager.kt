package app.pinion.utils

import android.app.Application
import android.content.Context
import app.pinion.localdata.PrefsInterface
import app.pinion.localdata.PrefsRepository
import com.facebook.FacebookSdk
import com.facebook.appevents.AppEventsLogger
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * Manages user consent state with persistence and SDK lifecycle control.
 *
 * Persists the consent choice using [PrefsInterface] so that the decision
 * survives app restarts. Provides a reactive [StateFlow] of the consent state.
 *
 * @property context Android context for persistence and SDK initialization.
 */
class ConsentManager(
    private val context: Context,
) {
    /**
     * Declared before _consentState on purpose: that property's initializer reads prefs, and the
     * lazy delegate must already exist.
     */
    internal val prefs: PrefsInterface by lazy { PrefsRepository(context, "tracking_consent_granted") }

    internal val _consentState = MutableStateFlow(getInitialConsentState())

    /** Current consent state, persisted across sessions. */
    val consentState: StateFlow<ConsentState> = _consentState.asStateFlow()

    /** Restores the consent state from persistent storage. */
    private fun getInitialConsentState(): ConsentState {
        // Any stored value other than "true" or "false", including none, yields UNDECIDED.
        return when (prefs.getPref()) {
            "true" -> ConsentState.GRANTED
            "false" -> ConsentState.DECLINED
            else -> ConsentState.UNDECIDED
        }
    }

    /** Initializes and activates the Facebook SDK and enables advertiser ID collection. */
    fun activateMetaSdk() {
        // Initializes only once; later calls skip straight to activation.
        if (!FacebookSdk.isInitialized()) FacebookSdk.sdkInitialize(context)
        // The cast needs the Application context; an Activity context throws ClassCastException.
        AppEventsLogger.activateApp(context as Application, null)
        FacebookSdk.setAdvertiserIDCollectionEnabled(true)
    }
}
