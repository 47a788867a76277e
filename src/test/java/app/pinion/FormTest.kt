package app.pinion

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.ClipboardManager
import android.net.Uri
import android.provider.MediaStore
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.printToString
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextClearance
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ActivityScenario
import app.pinion.maps.ShadowBitmapDescriptorFactory
import app.pinion.network.BackendStandIn
import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.performScrollToNode
import com.google.firebase.FirebaseApp
import app.pinion.ui.components.CustomCameraActivity
import app.pinion.utils.form.media.PinionFileProvider
import br.com.pinion.R
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * A started mission's form, as MainActivity joins it, against the backend's stand-in: its rules
 * (a consistency check, a logic jump) and the audio field's second take. The whole form, with
 * media and sending, waits in build/wip/FormTest.kt.txt.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h800dp", shadows = [ShadowResourceNames::class, ShadowGeocoderCountry::class, ShadowBitmapDescriptorFactory::class])
class FormTest : AppUiTest() {
    private lateinit var main: ActivityScenario<MainActivity>

    /** The session stored as after a login, then MainActivity started (as HomeTest does). */
    private fun startLoggedInAs(email: String) {
        FirebaseApp.initializeApp(app)
        loggedInAs(email)
        main = ActivityScenario.launch(MainActivity::class.java)
    }

    /** From home's missions list: the mission's sheet, then its start (no reserving for later). */
    private fun startFromHome(title: String) {
        waitFor("How do you shop?")
        compose.onAllNodes(hasScrollToNodeAction())[0].performScrollToNode(hasText(title, substring = true))
        // the card may sit further along a row of its section
        compose.onNodeWithText(title).performScrollTo().performClick()
        tap(text(R.string.mission_detail_bt_start).uppercase())
    }

    private fun tap(text: String) {
        // buttons show their labels in capitals
        waitUntil("\"$text\"") { compose.onAllNodesWithText(text, ignoreCase = true).fetchSemanticsNodes().isNotEmpty() }
        compose.onAllNodesWithText(text, ignoreCase = true)[0].performClick()
    }

    private fun next() = tap(text(R.string.next))

    /** Next, again while the answer is still being taken in (a media copy), until [question] shows. */
    private fun nextTo(question: String) {
        repeat(10) {
            next()
            val end = System.currentTimeMillis() + 3_000
            while (System.currentTimeMillis() < end) {
                if (shows(question)) return
                shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(16))
                compose.mainClock.advanceTimeByFrame()
                Thread.sleep(5)
            }
        }
        error("never reached \"$question\"")
    }

    @Test
    fun aStartedFormRefusesAnInconsistentAnswerAndJumpsByTheChoice() {
        startLoggedInAs("max@example.com")
        startFromHome("A form with every kind of question")
        waitFor("Which fruit do you buy most?")
        compose.onNode(hasSetTextAction()).performTextInput("Banana")
        next()
        waitUntil("the consistency message") { org.robolectric.shadows.ShadowToast.getTextOfLatestToast() == "No bananas this week." }
        assertTrue(shows("Which fruit do you buy most?"))
        compose.onNode(hasSetTextAction()).performTextClearance()
        compose.onNode(hasSetTextAction()).performTextInput("Apple")
        nextTo("Where do you shop?")
        // the single choice "Online" jumps over the number question to the photo
        tap("Online")
        nextTo("Take a photo of your fridge.")
    }

    /** Taps the audio field's record button (round, 100 dp, an icon only). */
    private fun record() {
        val side = (100 * app.resources.displayMetrics.density).toInt()
        val buttons = compose.onAllNodes(hasClickAction())
        buttons[buttons.fetchSemanticsNodes().indexOfFirst { it.size.width == side && it.size.height == side }].performClick()
    }

    @Test
    fun aTakeOverARecordedAnswerIsAskedForThenRecorded() {
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO)
        startLoggedInAs("kai@example.com")
        startFromHome("Your shop in your own words")
        waitFor("Say what you think of your shop.")
        record() // starts
        record() // stops: the take is the answer

        // recording over the take asks first
        record()
        waitFor(text(R.string.form_audio_field_overwrite_title))
        waitFor(text(R.string.form_audio_field_overwrite))
        waitFor(text(R.string.cancel))
        tap(text(R.string.ok))
        // OK recorded a new take: the next tap stops it, and the one after asks again
        waitUntil("the dialog closed") { !shows(text(R.string.form_audio_field_overwrite_title)) }
        record()
        record()
        waitFor(text(R.string.form_audio_field_overwrite_title))
    }
}
