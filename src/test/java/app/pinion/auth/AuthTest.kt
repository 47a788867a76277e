package app.pinion.auth

import android.app.DatePickerDialog
import android.content.DialogInterface
import android.os.Handler
import android.os.Looper
import androidx.arch.core.executor.ArchTaskExecutor
import androidx.arch.core.executor.TaskExecutor
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.click
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.text.TextLayoutResult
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
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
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

    private val authRepository get() = singleton.provideAuthRepositoryProvider.get()

    /**
     * The compose rule runs the composition's coroutines (a button's scope) on an unconfined test
     * dispatcher, so after a network call they go on on the IO thread, where a device's main
     * dispatcher would have brought them back; LiveData and lifecycles are told that thread is main.
     */
    @Before
    fun continuationsCountAsMain() {
        ArchTaskExecutor.getInstance().setDelegate(object : TaskExecutor() {
            override fun executeOnDiskIO(runnable: Runnable) = Thread(runnable).start()
            override fun postToMainThread(runnable: Runnable) { Handler(Looper.getMainLooper()).post(runnable) }
            override fun isMainThread() = true
        })
    }

    @After
    fun mainAsUsual() {
        ArchTaskExecutor.getInstance().setDelegate(null)
        // the rule waits for the screen to settle after the test, which needs the clock running
        compose.mainClock.autoAdvance = true
    }

    /** Logs in through the login screen and waits until the auth graph is left with the session stored. */
    private fun logIn(email: String) {
        startAtLogin()
        fill(email, "secret123")
        tap(R.string.login_bt_login)
        waitUntil("the session") {
            authRepository.loadLoggedUser()?.email == email && !shows(text(R.string.screen_name_forgot_password))
        }
    }

    @Test
    fun loginWithASeededUserStoresTheSessionAndGoesHome() {
        logIn("lia@example.com")
        assertTrue(!authRepository.pendingTos.value)
        assertTrue(!shows(text(R.string.tos_renewal)))
    }

    @Test
    fun pendingTermsLeadToTheTermsScreenAndAcceptingClearsThem() {
        logIn("bruno@example.com")
        waitFor(text(R.string.tos_renewal))
        assertTrue(authRepository.pendingTos.value)
        tap(R.string.tos_button_accept)
        waitFor(text(R.string.tos_success_dialog_title))
        assertTrue(!authRepository.pendingTos.value)
        assertEquals(listOf("accepted"), BackendStandIn.lastForm("/tos")["tos"])
    }

    @Test
    fun rejectingTheTermsLogsOutWithThe428Dialog() {
        logIn("rui@example.com")
        waitFor(text(R.string.tos_renewal))
        tap(R.string.tos_button_reject)
        waitFor(text(R.string.tos_reject_dialog_message))
        compose.mainClock.autoAdvance = true
        compose.onAllNodesWithText(text(R.string.tos_button_reject), ignoreCase = true).onLast().performClick()
        compose.mainClock.autoAdvance = false
        waitFor(text(R.string.tos_reject_error))
        assertEquals(null, authRepository.loadLoggedUser())
    }

    @Test
    fun aWrongPasswordShowsTheErrorDialog() {
        startAtLogin()
        fill("ana@example.com", "not-the-password")
        tap(R.string.login_bt_login)
        waitFor(text(R.string.login_send_error))
        assertTrue(shows(text(R.string.login_error_invalid_credentials)))
        assertEquals(null, authRepository.loadLoggedUser())
    }

    @Test
    fun anEmptyFieldIsRefusedAndAMalformedEmailNeverLeaves() {
        startAtLogin()
        fill("ana.example.com")
        compose.onNodeWithText(text(R.string.login_bt_login), ignoreCase = true).assertIsNotEnabled()
        compose.onAllNodes(hasSetTextAction())[1].performTextInput("secret123")
        tap(R.string.login_bt_login)
        waitFor(text(R.string.signup_error_email_format))
        assertEquals(null, authRepository.loadLoggedUser())
    }

    @Test
    fun signupRefusesSomeoneUnder18AndTakesAnAdult() {
        startAtLogin()
        sendTheSignup("Teo Moura", "teo.minor@example.com", 2015)
        waitFor(text(R.string.signup_error_birthdate_below_18))
        assertNotEquals(listOf("teo.minor@example.com"), BackendStandIn.lastForm("/signup")["email"])

        // an adult's signup goes through and leaves the auth graph with the session stored
        compose.mainClock.autoAdvance = true
        pickTheBirthdate(1990)
        tap(R.string.signup_send_registration)
        waitUntil("the session") { authRepository.loadLoggedUser()?.email == "teo.minor@example.com" }
        assertEquals(listOf("1990-05-20"), BackendStandIn.lastForm("/signup")["birthday"])
    }

    /** Opens the signup, fills it for [name] and [email], born on 20 May of [birthYear], and sends it. */
    private fun sendTheSignup(name: String, email: String, birthYear: Int) {
        tap(R.string.login_bt_signup)
        waitFor(text(R.string.signup_type_full_name))
        fill(name, email, "secret123", "secret123")
        pickTheBirthdate(birthYear)
        compose.onNode(isToggleable()).performScrollTo().performClick()
        tap(R.string.signup_send_registration)
    }

    /** Opens the signup's birthdate picker and picks 20 May of [year]. */
    private fun pickTheBirthdate(year: Int) {
        compose.onNodeWithText(text(R.string.signup_error_select_birthdate)).performScrollTo().performClick()
        waitUntil("the date picker") { ShadowDialog.getLatestDialog() is DatePickerDialog }
        (ShadowDialog.getLatestDialog() as DatePickerDialog).apply {
            updateDate(year, 4, 20)
            getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        }
    }

    @Test
    fun aNameTypedWithALeadingSpaceIsSignedUp() {
        startAtLogin()
        sendTheSignup(" Ana Souza", "ana.spaced@example.com", 1990)
        // the submit checks the name trimmed, as the live check does
        waitUntil("the session or the name's error") {
            authRepository.loadLoggedUser()?.email == "ana.spaced@example.com" || shows(text(R.string.error_name_format))
        }
        assertTrue(!shows(text(R.string.error_name_format)))
        assertEquals(listOf("Ana Souza"), BackendStandIn.lastForm("/signup")["name"])
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // text measured as drawn, to find the span to tap
    fun theSignupTermsLinkOpensTheTermsPageOfTheServer() {
        startAtLogin()
        tap(R.string.login_bt_signup)
        waitFor(text(R.string.signup_type_full_name))
        // a tap on the "terms of use" span of the acceptance text
        compose.mainClock.autoAdvance = true
        val sentence = compose.onNodeWithText(text(R.string.signup_above_18), substring = true).performScrollTo()
        val layouts = mutableListOf<TextLayoutResult>()
        sentence.fetchSemanticsNode().config[SemanticsActions.GetTextLayoutResult].action!!(layouts)
        // a point the text's own layout places inside the span, whatever the test fonts measure
        val layout = layouts[0]
        val span = layout.layoutInput.text.text.indexOf(text(R.string.terms_of_use)).let { it + 1 until it + text(R.string.terms_of_use).length }
        val point = (0 until layout.size.height).asSequence()
            .flatMap { y -> (0 until layout.size.width).asSequence().map { x -> Offset(x + 0.5f, y + 0.5f) } }
            .first { layout.getOffsetForPosition(it) in span }
        sentence.performTouchInput { click(point) }
        compose.mainClock.autoAdvance = false
        waitFor(text(R.string.terms_screen_name))
        waitFor(text(R.string.br_terms_of_service))
    }

    @Test
    fun forgotPasswordSendsTheResetAndShowsItsDialog() {
        startAtLogin()
        compose.onNodeWithText(text(R.string.screen_name_forgot_password)).performClick()
        waitFor(text(R.string.forgot_confirm_email))
        fill("lia@example.com", "lia@example.com")
        tap(R.string.forgot_pass_send)
        waitFor(text(R.string.forgot_pass_send_success))
        assertTrue(BackendStandIn.admin("outbox").contains("lia@example.com"))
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
