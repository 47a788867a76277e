/*
 * Holds the signed-in user and related auth state. The user is stored as JSON in the "USER"
 * preferences and mirrored into LiveData for observers, while Compose state fields carry the FCM
 * token, whether to show pre-login onboarding, and flags other code can set. getIPDB looks up a
 * country code over the network, and setApiSettings uses such a code to pick the global API server
 * and base URL before requests are made.
 */
package app.pinion.repository

import android.content.Context
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.MutableLiveData
import app.pinion.localdata.PrefsInterface
import app.pinion.localdata.PrefsRepository
import app.pinion.model.Onboarding
import app.pinion.model.User
import app.pinion.network.ApiSettings
import app.pinion.network.BaseService
import app.pinion.network.ExternalInterface
import app.pinion.utils.ApiServer
import app.pinion.utils.MetaEventsHelper
import com.google.firebase.messaging.FirebaseMessaging
import java.io.IOException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class AuthRepository(
    private val externalInterface: ExternalInterface,
    private val context: Context,
    helper: MetaEventsHelper,
) {

    val userPrefs: PrefsInterface by lazy { PrefsRepository(context, "USER") }

    private val onboardingPrefsName: String = "PRE_LOGIN_ONBOARDING"
    val onboardingPrefs: PrefsInterface by lazy {
        PrefsRepository(
            context, onboardingPrefsName
        )
    }

    private val adapter = BaseService.moshi().adapter(User::class.java)

    val loggedUser: MutableLiveData<User?> = MutableLiveData()

    val autologout = mutableStateOf<Int?>(null)
    val currentFCMToken = mutableStateOf<String?>(null)
    val pendingTos = mutableStateOf(false)
    val showPreLoginOnboarding = mutableStateOf(true)

    init {
        // The stored user is restored first, so the sign_in event below fires only when a session
        // already exists.
        loggedUser.value = loadLoggedUser()
        if (loggedUser.value != null) helper.logEvent(
            "sign_in", mapOf(
                "already_logged_in" to true.toString()
            )
        )

        try {
            // The onboarding flag is stored under the preferences' own name
            val prefs = onboardingPrefs as PrefsRepository
            // A missing value reads as false, so onboarding shows until the flag is stored as
            // true. Any failure, such as the prefs not being a PrefsRepository, also shows it.
            showPreLoginOnboarding.value =
                (prefs.preferences?.getBoolean(prefs.prefsName, false) ?: false).not()
        } catch (e: Exception) {
            showPreLoginOnboarding.value = true
        }

        // The token arrives asynchronously. currentFCMToken stays null until the task succeeds,
        // and a failed task leaves it null.
        FirebaseMessaging.getInstance().token.addOnCompleteListener {
            if (it.isSuccessful) {
                currentFCMToken.value = it.result
            }
        }

    }

    /**
     * Returns null when nothing is stored in the user prefs; otherwise the stored JSON is parsed
     * with the User adapter.
     */
    fun loadLoggedUser(): User? {
        val pref = (userPrefs as PrefsRepository).pref
        return pref?.let { adapter.fromJson(it) }
    }

    fun updateUserOnboarding(onboarding: Onboarding?) {
        // Does nothing when either the onboarding or the current user is null.
        if (onboarding != null && loggedUser.value != null) {
            val user = loggedUser.value!!.copy(userOnboarding = onboarding)
            (userPrefs as PrefsRepository).pref = adapter.toJson(user)
            // The updated copy is saved first and then published on the main dispatcher, because
            // LiveData.value must be set on the main thread. Observers see the change only after
            // this launch runs.
            CoroutineScope(Dispatchers.Main).launch {
                loggedUser.value = user
            }
        }
    }

    /**
     * Fetches the device's country code as plain text from an external lookup. Any exception is
     * caught, and the result is "" instead of an error.
     */
    suspend fun getIPDB(): String {
        return try {
            val response = externalInterface.getIPDB("https://ifconfig.io/country_code/")
            response.string()
        } catch (e: IOException) {
            e.message
            ""
        } catch (e: Exception) {
            e.message
            ""
        }
    }

    fun setApiSettings(countryCode: String) {
        // Only the exact string "US" selects the US server. Anything else, such as "us" or a
        // failed getIPDB result, selects the other server. If the URL maps to no ApiServer,
        // BASE_URL falls back to the non-US host.
        if (countryCode == "US") {
            ApiSettings.API_SERVER =
                ApiServer.getApiServerFromUrl("https://us.api.dev-server.example")
            ApiSettings.BASE_URL = ApiSettings.API_SERVER?.url ?: "https://br.api.dev-server.example"
        } else {
            ApiSettings.API_SERVER =
                ApiServer.getApiServerFromUrl("https://br.api.dev-server.example")
            ApiSettings.BASE_URL = ApiSettings.API_SERVER?.url ?: "https://br.api.dev-server.example"
        }
    }
}
