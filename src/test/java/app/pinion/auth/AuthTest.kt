package app.pinion.auth

import android.app.DatePickerDialog
import android.content.DialogInterface
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ActivityScenario
import app.pinion.AppUiTest
import app.pinion.MainActivity
import app.pinion.ShadowGeocoderCountry
import app.pinion.ShadowResourceNames
import app.pinion.localdata.PrefsRepository
import app.pinion.network.BackendStandIn
import br.com.pinion.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/**
 * The auth graph from the start: the micro router opens it on the login screen when no user is
 * stored, and its screens reach the backend's stand-in through the real view models.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowResourceNames::class, ShadowGeocoderCountry::class])
class AuthTest : AppUiTest() {

    /** A first start in Brazil, consent declined once, up to the login screen. */
    private fun startAtLogin() {
        onboardingSeen()
        locatedInBrazil()
        PrefsRepository(app, "tracking_consent_granted").setPref("false")
        // the micro router's animation and a loading button's never end, so the clock is run by
        // hand (waitFor) while they may show, and runs by itself while the user types and taps
        compose.mainClock.autoAdvance = false
        ActivityScenario.launch(MainActivity::class.java)
        waitFor(text(R.string.screen_name_forgot_password))
    }

    /** Types into the screen's text fields, top to bottom. */
    private fun fill(vararg values: String) = values.forEachIndexed { i, value ->
        compose.mainClock.autoAdvance = true
        compose.onAllNodes(hasSetTextAction())[i].performTextInput(value)
    }

    /** Clicks the button labelled [id], scrolled into view where its screen scrolls. */
    private fun tap(id: Int) {
        compose.mainClock.autoAdvance = true
        compose.onNodeWithText(text(id), ignoreCase = true).apply { runCatching { performScrollTo() } }.performClick()
        compose.mainClock.autoAdvance = false
    }

    @Test
    fun aWrongPasswordShowsTheErrorDialog() {
        startAtLogin()
        fill("ana@example.com", "not-the-password")
        tap(R.string.login_bt_login)
        waitFor(text(R.string.login_send_error))
        assertTrue(shows(text(R.string.login_error_invalid_credentials)))
        assertEquals(null, singleton.provideAuthRepositoryProvider.get().loadLoggedUser())
    }

    @Test
    fun anEmptyFieldIsRefusedAndAMalformedEmailNeverLeaves() {
        startAtLogin()
        fill("ana.example.com")
        compose.onNodeWithText(text(R.string.login_bt_login), ignoreCase = true).assertIsNotEnabled()
        compose.onAllNodes(hasSetTextAction())[1].performTextInput("secret123")
        tap(R.string.login_bt_login)
        waitFor(text(R.string.signup_error_email_format))
        assertEquals(null, singleton.provideAuthRepositoryProvider.get().loadLoggedUser())
    }

    @Test
    fun signupRefusesSomeoneUnder18() {
        startAtLogin()
        tap(R.string.login_bt_signup)
        waitFor(text(R.string.signup_type_full_name))
        fill("Teo Menor", "teo.minor@example.com", "secret123", "secret123")
        compose.onNodeWithText(text(R.string.signup_error_select_birthdate)).performScrollTo().performClick()
        waitUntil("the date picker") { ShadowDialog.getLatestDialog() is DatePickerDialog }
        (ShadowDialog.getLatestDialog() as DatePickerDialog).apply {
            updateDate(2015, 4, 20)
            getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        }
        compose.onNode(isToggleable()).performScrollTo().performClick()
        tap(R.string.signup_send_registration)
        waitFor(text(R.string.signup_error_birthdate_below_18))
        assertNotEquals(listOf("teo.minor@example.com"), BackendStandIn.lastForm("/signup")["email"])
    }

    @Test
    fun forgotPasswordSendsTheResetAndShowsItsDialog() {
        startAtLogin()
        compose.onNodeWithText(text(R.string.screen_name_forgot_password)).performClick()
        waitFor(text(R.string.forgot_confirm_email))
        fill("caio@example.com", "caio@example.com")
        tap(R.string.forgot_pass_send)
        waitFor(text(R.string.forgot_pass_send_success))
        assertTrue(BackendStandIn.admin("outbox").contains("caio@example.com"))
    }

    @Test
    fun withTheWaitlistFlagOnTheLoginOffersItAndSendsTheRequest() {
        BackendStandIn.admin("flag", "waitlist", "true")
        try {
            startAtLogin()
            assertTrue(!shows(text(R.string.login_bt_signup)))
            tap(R.string.button_join_waitlist)
            waitFor(text(R.string.waitlist_zipcode))
            fill("Wanda Lista", "wanda@example.com", "01310-100")
            compose.onNode(isToggleable()).performClick()
            tap(R.string.forgot_pass_send)
            waitFor(text(R.string.waitlist_success))
            assertEquals(listOf("01310-100"), BackendStandIn.lastForm("/waitlist")["zipcode"])
        } finally {
            BackendStandIn.admin("flag", "waitlist", "false")
        }
    }
}
