package app.pinion.settings

import android.Manifest
import android.app.DatePickerDialog
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.performTextInput
import java.io.File
import org.robolectric.Shadows.shadowOf
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isEnabled
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextReplacement
import androidx.test.core.app.ActivityScenario
import app.pinion.AppUiTest
import app.pinion.MainActivity
import app.pinion.ShadowGeocoderCountry
import app.pinion.ShadowResourceNames
import app.pinion.network.BackendStandIn
import app.pinion.utils.VrfDocsDocumentType
import app.pinion.utils.VrfDocsPhotoKind
import app.pinion.maps.ShadowBitmapDescriptorFactory
import com.google.firebase.FirebaseApp
import br.com.pinion.R
import org.json.JSONArray
import org.json.JSONObject
import app.pinion.localdata.PrefsRepository
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.ShadowDialog

/**
 * Support and the verification screens, entered from the missions tab of a logged-in start (its
 * help button, a mission sheet's help, its verification cards), against the backend's stand-in
 * (which keeps the reports and sends the e-mail link and the SMS code to its outbox, and signs the
 * document photos' uploads).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = [ShadowResourceNames::class, ShadowGeocoderCountry::class, ShadowBitmapDescriptorFactory::class])
class SupportAndVerificationTest : AppUiTest() {
    private lateinit var scenario: ActivityScenario<MainActivity>

    private fun mail(who: String) = "$who.settings@example.com"

    private fun vrf(who: String, kind: String) =
        JSONObject(BackendStandIn.admin("user", mail(who))).getJSONObject("vrf").getJSONObject(kind)

    /** Logged in as [who], the app started on the missions tab, and the card titled [card] tapped. */
    private fun openCard(who: String, card: Int) {
        FirebaseApp.initializeApp(app)
        loggedInAs(mail(who))
        scenario = ActivityScenario.launch(MainActivity::class.java)
        click(text(card))
    }

    private fun type(index: Int, value: String) = compose.onAllNodes(hasSetTextAction())[index].performTextReplacement(value)

    @Test
    fun theEmailVerificationWaitsForItsLink() {
        openCard("nina", R.string.vrf_email_title)
        waitFor(text(R.string.vrf_email_label))
        type(0, "nina.new@example.com")
        type(1, "nina.new@example.com")
        click(text(R.string.vrf_email_send))
        waitFor(text(R.string.vrf_email_change))
        assertEquals("p", vrf("nina", "email").getString("status"))
        assertEquals("nina.new@example.com", vrf("nina", "email").getString("email"))
    }

    @Test
    fun thePhoneIsVerifiedWithTheCodeOfTheSms() {
        openCard("otto", R.string.vrf_phone_title)
        click(text(R.string.vrf_docs_landing_button))
        type(0, "11987654321")
        click(text(R.string.vrf_phone_send_code))
        waitFor(text(R.string.vrf_phone_resend).substringBefore(" in"))
        val outbox = JSONArray(BackendStandIn.admin("outbox"))
        val sms = (0 until outbox.length()).map { outbox.getJSONObject(it) }.last { it.getString("to") == "+5511987654321" }
        type(0, sms.getString("code"))
        click(text(R.string.ok).uppercase())
        waitFor(text(R.string.vrf_phone_feedback))
        assertEquals("v", vrf("otto", "phone").getString("status"))
    }

    @Test
    fun aPhoneOutsideBrazilIsSentInItsOwnCountrysForm() {
        // a user from the US: the number typed goes out with +1, not +55
        FirebaseApp.initializeApp(app)
        loggedInAs("dana@example.com")
        scenario = ActivityScenario.launch(MainActivity::class.java)
        click(text(R.string.vrf_phone_title))
        click(text(R.string.vrf_docs_landing_button))
        type(0, "6502530000")
        click(text(R.string.vrf_phone_send_code))
        waitFor(text(R.string.vrf_phone_resend).substringBefore(" in"))
        val phone = JSONObject(BackendStandIn.admin("user", "dana@example.com")).getJSONObject("vrf").getJSONObject("phone")
        assertEquals("+16502530000", phone.getString("phone"))
    }

    /** Hands the activity's pending gallery pick [photo] back, as the system picker would. */
    private fun galleryReturns(photo: File) = answerTheStartedActivity(scenario, Intent().setData(Uri.fromFile(photo)))

    private fun aPhoto(name: String) = File(app.cacheDir, name).apply {
        outputStream().use { Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }
    }

    @Test
    fun aSupportReportWithAPhotoReachesTheBackendAndAnEmptyOneIsRefused() {
        FirebaseApp.initializeApp(app)
        loggedInAs(mail("pia"))
        scenario = ActivityScenario.launch(MainActivity::class.java)
        // the missions tab's help button opens support/missions, at that category's articles
        waitUntil("the help button") { compose.onAllNodesWithContentDescription("Help").fetchSemanticsNodes().isNotEmpty() }
        compose.onAllNodesWithContentDescription("Help")[0].performClick()
        click("How do I start a mission?")
        click(text(R.string.next))
        click(text(R.string.didnt_find_answer))

        // no description: refused before anything is sent
        click(text(R.string.forgot_pass_send))
        waitFor(text(R.string.report_error_empty_description))
        click(text(R.string.ok))

        compose.onAllNodes(hasSetTextAction())[0].performTextInput("The balance did not update")
        compose.onAllNodesWithContentDescription("multimedia image")[0].performClick()
        click(text(R.string.report_alert_choose_from_library))
        galleryReturns(aPhoto("report.jpg"))
        val media = app.getExternalFilesDir("media") ?: File(app.filesDir, "media")
        waitUntil("the photo") { File(media, "p0.jpg").exists() }
        click(text(R.string.forgot_pass_send))
        waitUntil("the report sent") { BackendStandIn.lastForm("/report_end")["nimgs"] == listOf("1") }
        assertEquals(listOf("The balance did not update"), BackendStandIn.lastForm("/report_start")["d"])
    }

    @Test
    fun loggedOutTheLoginHelpSendsAReportUnderATypedEmail() {
        FirebaseApp.initializeApp(app)
        onboardingSeen()
        locatedInBrazil()
        PrefsRepository(app, "tracking_consent_granted").setPref("false")
        // the micro router's animation never ends: the clock runs a frame at a time (waitUntil)
        // until the login screen is left, and by itself while the user types and taps
        compose.mainClock.autoAdvance = false
        scenario = ActivityScenario.launch(MainActivity::class.java)
        click(text(R.string.do_you_need_help))
        compose.mainClock.autoAdvance = true
        // the login category's help, which the stand-in serves to no session
        click("I forgot my password")
        click(text(R.string.next))
        click(text(R.string.didnt_find_answer))
        type(0, "mara.lopes@example")
        type(1, "The login says my password is wrong")

        // a malformed e-mail: refused before anything is sent
        click(text(R.string.forgot_pass_send))
        waitFor(text(R.string.vrf_email_error_message))
        assertNotEquals(listOf("mara.lopes@example"), BackendStandIn.lastForm("/report_start")["e"])
        click(text(R.string.ok))

        type(0, "mara.lopes@example.com")
        click(text(R.string.forgot_pass_send))
        waitUntil("the success message") { ShadowToast.getTextOfLatestToast() == text(R.string.report_success_sending) }
        assertEquals(listOf("mara.lopes@example.com"), BackendStandIn.lastForm("/report_start")["e"])
        waitFor(text(R.string.do_you_need_help))
    }

    private fun button(label: Int) = (hasText(text(label)) or hasText(text(label).uppercase())) and hasClickAction()

    /** The form's list scrolled to what [matcher] finds. */
    private fun formTo(matcher: SemanticsMatcher) = compose.onAllNodes(hasScrollToNodeAction()).onFirst().performScrollToNode(matcher)

    /** Logged in as [who], the camera allowed, the documents card tapped and the form started. */
    private fun openTheDocuments(who: String) {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        openCard(who, R.string.vrf_docs_title)
        click(text(R.string.vrf_docs_landing_button))
        waitFor(text(R.string.vrf_docs_screen_form_text))
    }

    /** The form filled with [name], a valid taxpayer number and a birth on 15 Jan 1990, and sent on. */
    private fun fillTheForm(name: String) {
        formTo(hasText(text(R.string.vrf_docs_screen_form_text)))
        type(0, name)
        type(1, "52998224725")
        type(2, "52998224725")
        // a tap on the (disabled) field reaches the box around it, which opens the picker
        formTo(hasText(text(R.string.signup_birthdate)))
        compose.onAllNodesWithText(text(R.string.signup_birthdate)).onFirst().performClick()
        waitUntil("the date picker") { ShadowDialog.getLatestDialog() is DatePickerDialog }
        (ShadowDialog.getLatestDialog() as DatePickerDialog).apply {
            updateDate(1990, 0, 15)
            getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        }
        click(text(R.string.vrf_docs_button_next))
    }

    /** The step's [index]th "Select image" tapped and [photo] picked in the gallery. */
    private fun pick(index: Int, photo: String) {
        waitUntil("the step's photos") { compose.onAllNodes(button(R.string.select_image)).fetchSemanticsNodes().size > index }
        compose.onAllNodes(button(R.string.select_image))[index].performSemanticsAction(SemanticsActions.OnClick)
        galleryReturns(aPhoto(photo))
    }

    /** [label] tapped once the photos it waits for are taken. */
    private fun clickWhenEnabled(label: Int) {
        waitUntil("${text(label)} enabled") { compose.onAllNodes(button(label) and isEnabled()).fetchSemanticsNodes().isNotEmpty() }
        click(text(label))
    }

    /** A selfie from the gallery sent, the flow ending on the pending feedback, and the stand-in's state. */
    private fun sendASelfie(who: String): JSONObject {
        waitFor(text(R.string.vrf_docs_screen_text_selfie))
        pick(0, "selfie.jpg")
        clickWhenEnabled(R.string.vrf_docs_button_send)
        waitFor(text(R.string.vrf_docs_screen_text_feedback_pending))
        return vrf(who, "docs").also { assertEquals("p", it.getString("status")) }
    }

    @Test
    fun theIdAndTaxpayerCardsAndASelfieGoToReviewAndAMalformedNumberIsRefused() {
        openTheDocuments("uma")
        type(1, "12345678900")
        waitFor(text(R.string.vrf_docs_form_cpf_error))
        formTo(button(R.string.vrf_docs_button_next))
        compose.onAllNodes(button(R.string.vrf_docs_button_next))[0].assertIsNotEnabled()

        fillTheForm("Uma Freitas")
        click(text(R.string.vrf_docs_button_rgcpf))
        pick(0, "rg.jpg")
        pick(1, "cpf.jpg")
        clickWhenEnabled(R.string.vrf_docs_button_next)
        val docs = sendASelfie("uma")
        assertEquals(listOf("RGCPF"), BackendStandIn.lastForm("/vrf_docs_media")["doctype"])
        assertEquals("cpf", docs.getString("doctype"))
        assertEquals("1990-01-15", docs.getString("birth"))
        assertEquals("52998224725", docs.getString("cpf"))
    }

    @Test
    fun aLicenseChosenAfterTheIdCardGoesToReview() {
        openTheDocuments("vito")
        fillTheForm("Vito Ramos")
        // the ID card first, then back to the choice and the license instead
        click(text(R.string.vrf_docs_button_rgcpf))
        waitFor(text(R.string.vrf_docs_screen_text_rg))
        scenario.onActivity { it.onBackPressedDispatcher.onBackPressed() }
        click(text(R.string.vrf_docs_button_cnh))
        pick(0, "cnh.jpg")
        clickWhenEnabled(R.string.vrf_docs_button_next)
        assertEquals("cnh", sendASelfie("vito").getString("doctype"))
        assertEquals(listOf("CNH"), BackendStandIn.lastForm("/vrf_docs_media")["doctype"])
    }

    @Test
    fun eachDocumentTypesPhotosAndEachPhotosTypeAreSet() {
        assertEquals(listOf(VrfDocsPhotoKind.SELFIE, VrfDocsPhotoKind.CPF, VrfDocsPhotoKind.RG), VrfDocsDocumentType.RGCPF.photoKinds)
        assertEquals(VrfDocsDocumentType.CNH, VrfDocsPhotoKind.CNH.type)
    }

    @Test
    fun theMissionSheetsHelpReportsAboutItsMission() {
        FirebaseApp.initializeApp(app)
        loggedInAs("edu@example.com")
        scenario = ActivityScenario.launch(MainActivity::class.java)
        waitFor("How do you shop?")
        compose.onAllNodesWithText("How do you shop?").onFirst().performClick()
        waitFor(text(R.string.mission_detail_bt_start).uppercase())
        // the sheet's help, over the tab bar's
        compose.onAllNodesWithContentDescription("Help").onLast().performClick()
        click("How do I start a mission?")
        click(text(R.string.next))
        click(text(R.string.didnt_find_answer))
        compose.onAllNodes(hasSetTextAction())[0].performTextInput("The form does not open")
        click(text(R.string.forgot_pass_send))
        waitUntil("the report sent") { BackendStandIn.lastForm("/report_start")["d"] == listOf("The form does not open") }
        assertEquals(listOf("m-habits"), BackendStandIn.lastForm("/report_start")["m"])
    }
}
