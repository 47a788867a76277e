package app.pinion.settings

import android.app.Activity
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
import androidx.compose.ui.test.hasText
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
import app.pinion.maps.ShadowBitmapDescriptorFactory
import com.google.firebase.FirebaseApp
import br.com.pinion.R
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * Support and the verification screens, entered from the missions tab of a logged-in start (its
 * help button, a mission sheet's help, its verification cards), against the backend's stand-in (which keeps the reports and
 * sends the e-mail link and the SMS code to its outbox).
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

    /** Hands the activity's pending gallery pick [photo] back, as the system picker would. */
    private fun galleryReturns(photo: File) {
        var request: Intent? = null
        waitUntil("the gallery") { scenario.onActivity { request = shadowOf(it).peekNextStartedActivityForResult()?.intent }; request != null }
        scenario.onActivity {
            shadowOf(it).receiveResult(shadowOf(it).nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(photo)))
        }
    }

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
