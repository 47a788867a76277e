package app.pinion

import androidx.test.core.app.ActivityScenario
import app.pinion.network.BackendStandIn
import br.com.pinion.R
import com.google.firebase.FirebaseApp
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The missions list's onboarding after a login: its welcome, then tooltips on the tabs, each
 * acknowledged at the backend's stand-in (nora@example.com's onboarding is not done; the other seed
 * users' is).
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h800dp", shadows = [ShadowResourceNames::class, ShadowGeocoderCountry::class])
class OnboardingTest : AppUiTest() {
    private fun startLoggedInAs(email: String) {
        FirebaseApp.initializeApp(app)
        loggedInAs(email)
        ActivityScenario.launch(MainActivity::class.java)
    }

    /** The steps the stand-in holds as acknowledged (1 seen, -1 skipped), by slug. */
    private fun acks(email: String) = JSONObject(BackendStandIn.admin("user", email)).getJSONObject("ob")

    @Test
    fun theWelcomeAndATooltipAreAcknowledgedAndSkipEndsTheTooltips() {
        startLoggedInAs("nora@example.com")
        waitFor(text(R.string.onboarding_missionsList_welcome_title))
        click(text(R.string.onboarding_welcome_button))

        // the first tooltip (the wallet tab), then "got it" shows the next (the missions tab)
        waitFor(text(R.string.onboarding_missionsList_tabWallet_text))
        assertEquals(1, acks("nora@example.com").getInt("m.l.w"))
        click(text(R.string.onboarding_tooltip_button_got_it))
        waitFor(text(R.string.onboarding_missionsList_tabMissions_text))
        assertEquals(1, acks("nora@example.com").getInt("m.l.tw"))

        click(text(R.string.onboarding_welcome_button_skip))
        waitUntil("the tooltips to end") { !shows(text(R.string.onboarding_missionsList_tabMissions_text)) }
        waitUntil("the skip at the stand-in") { acks("nora@example.com").optInt("m.l.tm") == -1 }
        assertFalse(shows(text(R.string.onboarding_missionsList_tabProfile_text)))
    }

    @Test
    fun aUserWhoHasDoneItSeesNone() {
        startLoggedInAs("lia@example.com")
        waitFor("How do you shop?")
        assertFalse(shows(text(R.string.onboarding_missionsList_welcome_title)))
        assertFalse(shows(text(R.string.onboarding_missionsList_tabWallet_text)))
    }
}
