package app.pinion

import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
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
        // nora's onboarding from its start whatever the tests before acknowledged, as settings'
        // tutorials reset leaves it (the stand-in keeps its state for the whole run)
        if (email == "nora@example.com") onMain { singleton.provideSettingsRepositoryProvider.get().resetUserOnboarding(true) }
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

    @Test
    fun theVirtualMissionsSheetGoesThroughItsTooltipsAndThenStarts() {
        startLoggedInAs("nora@example.com")
        // the missions tab's onboarding comes first: its welcome, then its tooltips skipped
        waitFor(text(R.string.onboarding_missionsList_welcome_title))
        click(text(R.string.onboarding_welcome_button))
        waitFor(text(R.string.onboarding_missionsList_tabWallet_text))
        click(text(R.string.onboarding_welcome_button_skip))
        // the balloon goes at once, its overlay (which takes the taps) once the skip is acknowledged
        waitUntil("the tab's tooltips to end") { !singleton.provideOnboardingRepositoryProvider.get().isObOnScreen.value }

        // the sheet's welcome, once, then each of its tooltips acknowledged in turn
        compose.onNodeWithText("How do you shop?").performClick()
        waitFor(text(R.string.onboarding_virtualDetail_welcome_title))
        assertEquals(1, compose.onAllNodesWithText(text(R.string.onboarding_virtualDetail_welcome_title)).fetchSemanticsNodes().size)
        click(text(R.string.onboarding_welcome_button))
        mapOf(
            "e" to R.string.onboarding_virtualDetail_eta_text, "t" to R.string.onboarding_virtualDetail_ttl_text,
            "p" to R.string.onboarding_virtualDetail_points_text, "r" to R.string.onboarding_virtualDetail_reward_text,
            "i" to R.string.onboarding_virtualDetail_instructions_text, "b" to R.string.onboarding_virtualDetail_buttons_text,
        ).forEach { (step, tooltip) ->
            waitFor(text(tooltip))
            click(text(R.string.onboarding_tooltip_button_got_it))
            waitUntil("m.v.$step at the stand-in") { acks("nora@example.com").optInt("m.v.$step") == 1 }
        }
        waitUntil("the tooltips to end") { !shows(text(R.string.onboarding_virtualDetail_buttons_text)) }

        // nothing left over the sheet: a tap on its start button starts the mission
        compose.onNodeWithText(text(R.string.mission_detail_bt_start).uppercase()).performClick()
        waitFor("What do you buy most often?")
    }
}
