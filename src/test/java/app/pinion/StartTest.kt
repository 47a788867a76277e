package app.pinion

import android.Manifest
import android.content.ComponentName
import android.location.Location
import android.location.LocationManager
import android.net.ConnectivityManager
import android.os.Binder
import android.os.Looper
import android.provider.Settings
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import app.pinion.localdata.AndroidKeyStoreStandIn
import app.pinion.localdata.PrefsRepository
import app.pinion.network.ApiSettings
import app.pinion.network.BackendStandIn
import app.pinion.utils.ApiServer
import app.pinion.utils.ConsentState
import br.com.pinion.R
import java.time.Duration
import java.util.concurrent.CopyOnWriteArrayList
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The start of the app as a user meets it: MainActivity (the manifest's launcher, App its
 * application) composes the root graph, whose screens reach the backend's stand-in through the
 * real component, view models and repositories.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowResourceNames::class, ShadowGeocoderCountry::class])
class StartTest : AppUiTest() {
    @Test
    fun splashThenThePreLoginOnboardingThenTheMicroRouter() {
        ActivityScenario.launch(MainActivity::class.java)

        // the splash's logo, then the carousel's four pages, each advanced by the bottom button
        for (step in 1..4) {
            waitFor(text(app.resources.getIdentifier("onboarding_prelogin_title_step$step", "string", app.packageName)))
            compose.onNodeWithText("$step / 4").performClick()
        }

        // the last page marks the onboarding as seen and opens the micro router, which asks for consent first
        waitFor(text(R.string.consent_dialog_title))
        assertTrue(PrefsRepository(app, "PRE_LOGIN_ONBOARDING").getBooleanPref(false))
    }

    @Test
    fun theConsentChoiceIsKeptAndTheFlagsLoadForTheCountryOfTheLocation() {
        onboardingSeen()
        located("US", 40.7580, -73.9855)
        val first = ActivityScenario.launch(MainActivity::class.java)
        waitFor(text(R.string.consent_dialog_title))
        compose.mainClock.autoAdvance = false
        compose.onNodeWithText(text(R.string.ok).uppercase()).performClick()

        // agreeing keeps the choice, and the micro router goes on with the granted location
        val consent = singleton.consentManagerProvider.get()
        waitUntil("the consent") { consent.consentState.value == ConsentState.GRANTED }
        assertEquals("true", PrefsRepository(app, "tracking_consent_granted").getPref())
        val flags = singleton.provideFeatureFlagRepositoryProvider.get()
        waitUntil("the feature flags") { flags.featureFlag.value != null }
        assertEquals(ApiServer.US_DEV, ApiSettings.API_SERVER)
        assertNotNull(flags.featureFlag.value!!.withdrawType)
        first.close()

        // the next start doesn't ask again (the clock stays in hand, so the micro router is still
        // on screen to check: with the flags loaded, it moves on to the auth graph 800 ms later)
        ActivityScenario.launch(MainActivity::class.java)
        waitUntil("the micro router") { shows(text(R.string.micro_router_loading_text)) }
        assertTrue(!shows(text(R.string.consent_dialog_title)))
    }

    @Test
    fun anOutdatedVersionGetsTheUpdateScreen() {
        onboardingSeen()
        locatedInBrazil()
        PrefsRepository(app, "tracking_consent_granted").setPref("false")
        BackendStandIn.admin("min_vc", "999999")
        try {
            ActivityScenario.launch(MainActivity::class.java)
            waitFor(text(R.string.autologout_text_426_upgrade))
            compose.onNodeWithText(text(R.string.go_to_store).uppercase()).assertExists()
        } finally {
            BackendStandIn.admin("min_vc", "0")
        }
    }

    @Test
    fun withoutANetworkTheMicroRouterOffersToTryAgain() {
        onboardingSeen()
        locatedInBrazil()
        PrefsRepository(app, "tracking_consent_granted").setPref("false")
        shadowOf(app.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(null)
        ActivityScenario.launch(MainActivity::class.java)
        waitFor(text(R.string.no_internet_connection_text))
        compose.onNodeWithText(text(R.string.no_internet_connection_tryagain).uppercase()).assertExists()
    }

    @Test
    fun tryAgainAsksTheCountryAgainAfterAFailedLookup() {
        onboardingSeen()
        locatedInBrazil()
        ShadowGeocoderCountry.country = null // a fix in no country: the IP-country service is asked
        PrefsRepository(app, "tracking_consent_granted").setPref("false")
        // its first answer lost (the drop is used up by that call)
        BackendStandIn.admin("drop", "/country_code/")
        compose.mainClock.autoAdvance = false // the micro router's animation never ends
        ActivityScenario.launch(MainActivity::class.java)
        waitFor(text(R.string.no_internet_connection_text))

        // it answers again: try again asks it anew, and the micro router goes on to the login
        click(text(R.string.no_internet_connection_tryagain))
        waitFor(text(R.string.screen_name_forgot_password))
    }
}
