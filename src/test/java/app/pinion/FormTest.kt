package app.pinion

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.ClipboardManager
import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import android.provider.MediaStore
import androidx.compose.ui.test.assertIsOn
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextClearance
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ActivityScenario
import app.pinion.maps.ShadowBitmapDescriptorFactory
import app.pinion.model.form.fields.Deeplink
import app.pinion.model.form.fields.NumberField
import app.pinion.model.form.fields.Sharing
import app.pinion.network.BackendStandIn
import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.performScrollToNode
import com.google.firebase.FirebaseApp
import app.pinion.ui.components.CustomCameraActivity
import br.com.pinion.R
import java.io.File
import org.json.JSONArray
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * Answering a started mission: the form with every kind of question, the camera activity and the
 * file provider, and the audio field's second take, as MainActivity joins them, against the
 * backend's stand-in and the camera's.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h800dp", shadows = [ShadowResourceNames::class, ShadowGeocoderCountry::class, ShadowBitmapDescriptorFactory::class])
class FormTest : AppUiTest() {

    /**
     * The camera activity's shutter (the 72 dp round button of the photo mode), pressed until the
     * activity finishes (Robolectric leaves a finished activity's scenario in its state): a press
     * before the camera is bound is ignored.
     */
    private fun shoot(camera: ActivityScenario<CustomCameraActivity>) {
        val size = (72 * app.resources.displayMetrics.density).toInt()
        val buttons = compose.onAllNodes(hasClickAction())
        waitUntil("the photo") {
            var finishing = false
            camera.onActivity { finishing = it.isFinishing }
            finishing || run {
                buttons.fetchSemanticsNodes().indexOfFirst { it.size.width == size }
                    .takeIf { it >= 0 }?.let { buttons[it].performClick() }
                false
            }
        }
    }

    private lateinit var main: ActivityScenario<MainActivity>

    /** The session stored as after a login, then MainActivity started (as HomeTest does). */
    private fun startLoggedInAs(email: String) {
        FirebaseApp.initializeApp(app)
        // the wallet's view model sets its LiveData from the thread its call ended on
        anyThreadCountsAsMain()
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

    /** A picture the gallery hands out. */
    private fun galleryItem(name: String) = Uri.fromFile(File(app.cacheDir, name).apply { writeBytes(ByteArray(2048) { it.toByte() }) })

    /** The form of m-every from its first question to its matrix. */
    private fun answerUpToTheMatrix() {
        // text, with a consistency check that refuses a banana
        waitFor("Which fruit do you buy most?")
        compose.onNode(hasSetTextAction()).performTextInput("Banana")
        next()
        waitUntil("the consistency message") { org.robolectric.shadows.ShadowToast.getTextOfLatestToast() == "No bananas this week." }
        assertTrue(shows("Which fruit do you buy most?"))
        compose.onNode(hasSetTextAction()).performTextClearance()
        compose.onNode(hasSetTextAction()).performTextInput("Apple")
        nextTo("Where do you shop?")
        // select: "Online" jumps over the number question to the camera's photo
        tap("Online")
        nextTo("Take a photo of your fridge.")
        tap(text(R.string.take_picture))
        answerTheStartedActivity(main, null) { capture ->
            // the system's camera here is the app's own camera activity, on the camera's stand-in
            val output = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT, Uri::class.java)!!
            val camera = ActivityScenario.launchActivityForResult<CustomCameraActivity>(
                Intent(app, CustomCameraActivity::class.java).putExtra("file_uri", output))
            shoot(camera)
            assertEquals(Activity.RESULT_OK, camera.result.resultCode)
            assertEquals(output.toString(), camera.result.resultData.getStringExtra("captured_image_uri"))
        }
        // photo and video from the gallery, through the host's activity result
        nextTo("Pick a photo of your receipt.")
        tap(text(R.string.select_image))
        answerTheStartedActivity(main, Intent().setData(galleryItem("receipt.jpg")))
        nextTo("Film your shopping bag.")
        tap(text(R.string.form_video_select))
        answerTheStartedActivity(main, Intent().setData(galleryItem("bag.mp4")))
        // audio is optional; rating: four stars; sort: the order shown; matrix: milk bought
        nextTo("Say which shop you like.")
        nextTo("How happy are you with your shop?")
        compose.onAllNodesWithContentDescription("star empty")[3].performClick()
        nextTo("Sort these by importance to you.")
        nextTo("What did you buy today?")
    }

    /** The form of m-every from its first question to the sent answers and the rating. */
    private fun answerEveryKindOfQuestion() {
        answerUpToTheMatrix()
        compose.onAllNodes(isToggleable())[0].performClick()
        nextTo("Do you compare prices?")
        // a required question left empty is refused
        next()
        waitUntil("the refusal") { org.robolectric.shadows.ShadowToast.getTextOfLatestToast() == text(R.string.form_booleanfield_mark_an_option) }
        assertTrue(shows("Do you compare prices?"))
        tap(text(R.string.yes))
        nextTo("Copy the code")
        tap("Copy the code")
        assertEquals("PINION7", app.getSystemService(ClipboardManager::class.java)!!.primaryClip!!.getItemAt(0).text)
        next()
        // the end (its button in capitals): send, then rate the mission and go home
        tap(text(R.string.send_now))
        waitUntil("the feedback") { compose.onAllNodesWithContentDescription("rating star unchecked").fetchSemanticsNodes().size == 5 }
        compose.onAllNodesWithContentDescription("rating star unchecked")[4].performClick()
        tap(text(R.string.ok))
    }

    @Test
    fun aStartedMissionIsAnsweredWithEveryKindOfQuestionAndSent() {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        startLoggedInAs("kai@example.com")
        startFromHome("A form with every kind of question")

        answerEveryKindOfQuestion()

        // home again (a tap while it still settles is dropped), the wallet shows the pay as pending
        waitUntil("the wallet") {
            shows(text(R.string.wallet_pending_amount)) || run { tap(text(R.string.bottom_tab_wallet)); false }
        }
        waitFor("R$ 7,00")
        // the answers wait for review, with their media at the signed URLs and the rating
        val answers = JSONArray(BackendStandIn.admin("answers", "u-kai"))
        val answer = (0 until answers.length()).map { answers.getJSONObject(it) }.single { it.getString("mission") == "m-every" }.toString()
        assertTrue(answer, answer.contains("\"status\":\"pending\"") && answer.contains("\"rating\":5"))
        // the jump left the number question unanswered
        for (given in listOf("[\"Apple\",\"Online\",null,", "[\"Price\",\"Quality\",\"Brand\"],[[true],[false]],true,null]"))
            assertTrue(answer, answer.contains(given))
        val aid = Regex("\"aid\":\"([^\"]+)\"").find(answer)!!.groupValues[1]
        val uploads = BackendStandIn.admin("uploads", aid)
        for (media in listOf("\"qn\":\"3\",\"qtype\":\"photo\"", "\"qn\":\"4\",\"qtype\":\"photo\"", "\"qn\":\"5\",\"qtype\":\"video\""))
            assertTrue(uploads, uploads.contains(media))
    }

    @Test
    fun aTappedMatrixCellShowsItsTick() {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        startLoggedInAs("max@example.com")
        startFromHome("A form with every kind of question")
        answerUpToTheMatrix()

        // the tap shows, not only the answer it records
        compose.onAllNodes(isToggleable())[0].performClick()
        compose.onAllNodes(isToggleable())[0].assertIsOn()
    }

    /** Writes value to a parcel and reads it back with creator. */
    private fun <T : Parcelable> parcelled(value: T, creator: Parcelable.Creator<T>): T {
        val parcel = Parcel.obtain()
        try {
            value.writeToParcel(parcel, 0)
            parcel.setDataPosition(0)
            return creator.createFromParcel(parcel)
        } finally { parcel.recycle() }
    }

    @Test
    fun aParcelledQuestionKeepsItsQuestionAndAParcelledButtonItsButton() {
        val number = NumberField(1.0, 9.0, null, "int").apply { fieldType = "Number"; question = "How many?"; requiredField = true }
        val read = parcelled(number, NumberField.CREATOR)
        assertEquals(listOf(1.0, 9.0, "int", "Number", "How many?", true),
            listOf(read.minimumNumber, read.maximumNumber, read.numberType, read.fieldType, read.question, read.requiredField))

        val deeplink = Deeplink(googleDeeplink = "app://shop").apply { buttonTitle = "Open the shop"; buttonColor = "#00FF00" }
        val readLink = parcelled(deeplink, Deeplink.CREATOR)
        assertEquals(listOf("app://shop", "Open the shop", "#00FF00"), listOf(readLink.googleDeeplink, readLink.buttonTitle, readLink.buttonColor))
        val readSharing = parcelled(Sharing("Look", "https://x.example").apply { buttonAction = "share" }, Sharing.CREATOR)
        assertEquals(listOf("Look", "share"), listOf(readSharing.sharingText, readSharing.buttonAction))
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
