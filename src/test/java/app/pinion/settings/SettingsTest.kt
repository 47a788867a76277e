package app.pinion.settings

import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.assertIsOn
import androidx.activity.OnBackPressedDispatcher
import androidx.compose.ui.semantics.SemanticsActions
import androidx.navigation.NavHostController
import androidx.lifecycle.ViewModelProvider
import app.pinion.viewmodel.SettingsViewModel
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.hasAnyChild
import androidx.compose.ui.test.isEnabled
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import androidx.test.core.app.ActivityScenario
import app.pinion.AppUiTest
import app.pinion.MainActivity
import app.pinion.ShadowGeocoderCountry
import app.pinion.ShadowResourceNames
import app.pinion.localdata.PrefsRepository
import app.pinion.network.BackendStandIn
import app.pinion.maps.ShadowBitmapDescriptorFactory
import com.google.firebase.FirebaseApp
import app.pinion.utils.sha256
import br.com.pinion.R
import java.io.File
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * The settings screen and its entries, from a logged-in start of MainActivity, against the backend's
 * stand-in. Each test has a seed user of its own (*.settings@example.com).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = [ShadowResourceNames::class, ShadowGeocoderCountry::class, ShadowBitmapDescriptorFactory::class])
class SettingsTest : AppUiTest() {
    /**
     * settingsOf sets this, so every test must call settingsOf before it uses the scenario.
     */
    private lateinit var scenario: ActivityScenario<MainActivity>

    private fun mail(who: String) = "$who.settings@example.com"

    /** Logged in as [who], the app started on home, and settings opened from the profile tab's bar. */
    private fun settingsOf(who: String) {
        // FirebaseApp is initialised before launch so that it already exists when the activity
        // starts.
        FirebaseApp.initializeApp(app)
        loggedInAs(mail(who))
        scenario = ActivityScenario.launch(MainActivity::class.java)
        click(text(R.string.bottom_tab_profile))
        // The settings icon appears only once the profile tab has composed, so the test waits for
        // such a node before clicking the first one.
        waitUntil("the settings icon") { compose.onAllNodesWithContentDescription("Settings").fetchSemanticsNodes().isNotEmpty() }
        compose.onAllNodesWithContentDescription("Settings")[0].performClick()
        waitFor(text(R.string.settings_screen_name))
    }

    /** Found from the activity's back callbacks, through what they hold (a few references deep). */
    private fun rootController(activity: MainActivity): NavHostController {
        // Reads the dispatcher's private onBackPressedCallbacks field by reflection. The field's
        // name and type are those of the androidx activity library in use.
        val callbacks = OnBackPressedDispatcher::class.java.getDeclaredField("onBackPressedCallbacks")
            .apply { isAccessible = true }.get(activity.onBackPressedDispatcher) as Iterable<*>
        // Identity, not equality, decides whether an object was seen. Each object is opened once,
        // however many paths reach it, which also ends cycles.
        val seen = java.util.IdentityHashMap<Any, Boolean>()
        var level = callbacks.filterNotNull()
        // A breadth-first walk up to six references deep. The root controller is the first
        // NavHostController whose graph has a "settings" node; a nested controller's graph lacks
        // it.
        repeat(6) {
            level.filterIsInstance<NavHostController>().firstOrNull { it.graph.findNode("settings") != null }?.let { return it }
            // Objects of java.* classes are not looked into. For the rest, the fields of the class
            // and all its superclasses are gathered, skipping primitive and static fields; a field
            // that can't be read is dropped through runCatching.
            level = level.filter { seen.put(it, true) == null && !it.javaClass.name.startsWith("java.") }.flatMap { held ->
                generateSequence<Class<*>>(held.javaClass) { it.superclass }.flatMap { it.declaredFields.asSequence() }
                    .filter { !it.type.isPrimitive && !java.lang.reflect.Modifier.isStatic(it.modifiers) }
                    .mapNotNull { runCatching { it.isAccessible = true; it.get(held) }.getOrNull() }.toList()
            }
        }
        // Reached only when six levels hold no matching controller.
        error("no root NavHostController")
    }

    /**
     * The index counts only enabled text inputs, in semantics order, across everything on screen
     * at that moment. So type(1, …) is the second such input, which may be behind a dialog.
     */
    private fun type(index: Int, value: String) =
        compose.onAllNodes(hasSetTextAction() and isEnabled())[index].performTextReplacement(value)

    private fun user(who: String) = JSONObject(BackendStandIn.admin("user", mail(who)))

    /**
     * Logout is complete once the auth repository from the app's singleton graph has no logged
     * user.
     */
    private fun loggedOut() = waitUntil("the logout") { singleton.provideAuthRepositoryProvider.get().loadLoggedUser() == null }

    @Test
    fun theNotificationTogglesAreSaved() {
        settingsOf("mel")
        click(text(R.string.settings_notifications))
        waitFor(text(R.string.settings_notifications_push))
        // The first toggle is the push one: afterwards nfpush is false while nfmail stays true.
        compose.onAllNodes(isToggleable())[0].performClick()
        // The dialog shows its OK label in capitals.
        click(text(R.string.ok).uppercase())
        // The backend record is read only after the dialog has gone.
        waitUntil("the dialog to close") { !shows(text(R.string.settings_notifications_push)) }
        val settings = user("mel").getJSONObject("settings")
        assertFalse(settings.getBoolean("nfpush"))
        assertTrue(settings.getBoolean("nfmail"))
    }

    @Test
    fun theDataSharingChoiceIsKept() {
        settingsOf("mel")
        click(text(R.string.data_privacy_screen_title))
        waitFor(text(R.string.data_privacy_toggle_label))
        compose.onAllNodes(isToggleable())[0].performClick()
        // The consent is stored under tracking_consent_granted as the string "true".
        waitUntil("the consent kept") { PrefsRepository(app, "tracking_consent_granted").getPref() == "true" }
        // back and in again: the switch stands as it was left
        scenario.onActivity { it.onBackPressedDispatcher.onBackPressed() }
        click(text(R.string.data_privacy_screen_title))
        waitFor(text(R.string.data_privacy_toggle_label))
        // On reopening, the switch takes its state from what was stored.
        compose.onAllNodes(isToggleable())[0].assertIsOn()
    }

    @Test
    fun cancellingTheAccountClosesItAtTheBackend() {
        settingsOf("kai")
        click(text(R.string.cancel_account_screen_name))
        click(text(R.string.settings_cancel_account_continue))
        // The reason goes in the first enabled input. The password goes in the second, since the
        // reason field still counts.
        type(0, "moving abroad")
        click("OK")
        waitFor(text(R.string.cancel_account_confirmation_dialog))
        type(1, "secret123")
        click(text(R.string.dialog_confirm_button))
        waitFor(text(R.string.dialog_cancel_account_success))
        // the stand-in knows the account no more, and kept the reason
        assertEquals("null", BackendStandIn.admin("user", mail("kai")))
        assertEquals(listOf("moving abroad"), BackendStandIn.lastForm("/cancelaccount")["reason"])
        click("OK")
        // After the success dialog, the app logs the user out.
        loggedOut()
    }

    @Test
    fun theEditedProfileIsSavedAndAWrongPasswordRefused() {
        settingsOf("iris")
        click(text(R.string.settings_my_data))
        // the birth date shows formatted and takes no typing
        waitFor("10/05/1990")
        compose.onNode(hasText("10/05/1990")).assertIsNotEnabled()
        click(text(R.string.button_edit_edit_profile))
        // Picking female and then male leaves male chosen, which differs from the seed's "f".
        click(text(R.string.gender_female_title))
        click(text(R.string.gender_male_title))
        click(text(R.string.button_save_edit_profile))
        type(0, "wrongpass1")
        click(text(R.string.ok))
        waitFor(text(R.string.dialog_invalid_password_message))
        click(text(R.string.ok))
        // The refused password left the gender unsaved.
        assertEquals("f", user("iris").getString("gender"))
        click(text(R.string.button_save_edit_profile))
        type(0, "secret123")
        click(text(R.string.ok))
        waitFor(text(R.string.edit_profile_form_success))
        assertEquals("m", user("iris").getString("gender"))
        // The birthday shows day-first on screen and is stored year-month-day at the backend.
        assertEquals("1990-05-10", user("iris").getString("birthday"))
    }

    @Test
    fun anAvatarFromTheGalleryIsUploaded() {
        settingsOf("joao")
        click(text(R.string.settings_my_data))
        waitFor("10/05/1990")
        waitUntil("the avatar") { compose.onAllNodesWithContentDescription(text(R.string.edit_profile_take_photo)).fetchSemanticsNodes().isNotEmpty() }
        compose.onAllNodesWithContentDescription(text(R.string.edit_profile_take_photo))[0].performClick()
        click(text(R.string.edit_profile_choose_photo))
        // A 40×40 JPEG in the cache directory serves as the gallery pick.
        val photo = File(app.cacheDir, "avatar.jpg").apply {
            outputStream().use { Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }
        }
        // The photo's uri is the result handed back to the picker started by the choose-photo tap.
        answerTheStartedActivity(scenario, Intent().setData(Uri.fromFile(photo)))
        // the copy compressed (the screen's model takes its uri)
        waitUntil("the compressed copy") {
            var model: SettingsViewModel? = null
            // onActivity runs the block before returning, so model is set when it is read. The
            // view model is the one scoped to the root controller's current back stack entry, the
            // one the screen uses.
            scenario.onActivity { model = ViewModelProvider(rootController(it).currentBackStackEntry!!)[SettingsViewModel::class.java] }
            model!!.imageUriGallery.value != null
        }
        click(text(R.string.button_edit_edit_profile))
        click(text(R.string.button_save_edit_profile))
        type(0, "secret123")
        click(text(R.string.ok))
        waitFor(text(R.string.edit_profile_form_success))
        // The upload may end after the success message, so the test waits until the record has
        // "pic".
        waitUntil("the avatar uploaded") { user("joao").has("pic") }
    }

    @Test
    fun helpTellsWhyItsCategoriesDidNotLoad() {
        settingsOf("mel")
        // The failure is set after settings opens, so it hits the categories request made when
        // help opens.
        BackendStandIn.admin("fail", "/report_faq_categories", "500")
        click(text(R.string.settings_help_and_support))
        // The screen shows the HTTP status code of the failed request.
        waitFor("HTTP error 500")
    }

    @Test
    fun aChangedPasswordLogsOut() {
        settingsOf("lia")
        click(text(R.string.change_password_screen_name))
        waitFor(text(R.string.current_password_title))
        type(0, "secret123")
        type(1, "newsecret456")
        type(2, "newsecret456")
        // The submit button carries the same text as the screen's name.
        click(text(R.string.change_password_screen_name))
        waitFor(text(R.string.change_password_form_success))
        // The backend stores the new password as its sha256.
        assertEquals("newsecret456".sha256(), user("lia").getString("passwd"))
        click(text(R.string.ok))
        loggedOut()
    }

    @Test
    fun theTutorialsAreSwitchedOffAndReset() {
        settingsOf("rui")
        click(text(R.string.onboarding_settings_screen_name))
        waitFor(text(R.string.settings_onboarding_hint))
        compose.onAllNodes(isToggleable())[0].performClick()
        // Switching the tutorials off is saved to the user's obenabled setting.
        waitUntil("the tutorials off") { !user("rui").getJSONObject("settings").getBoolean("obenabled") }
        click(text(R.string.onboarding_settings_reset_dialog_title))
        click(text(R.string.confirm))
        waitFor(text(R.string.onboarding_settings_dialog_message))
        // The reset empties the user's "ob" object and then turns the tutorials back on.
        assertEquals(0, user("rui").getJSONObject("ob").length())
        waitUntil("the tutorials on") { user("rui").getJSONObject("settings").getBoolean("obenabled") }
    }

    @Test
    fun aPixKeyIsSetAndTheTaxpayerNumberNeedsVerifiedDocuments() {
        settingsOf("sol")
        click(text(R.string.pix_key_screen_name))
        // the key type's box (its disabled field inside takes no tap)
        compose.onNode(hasAnyChild(hasText(text(R.string.pix_key_type))) and hasClickAction()).performClick()
        waitFor(text(R.string.pix_key_type_email))
        // Before the type is picked, the list offers no CPF entry for this user.
        assertFalse(shows(text(R.string.pix_key_type_cpf)))
        click(text(R.string.pix_key_type_email))
        type(0, "sol.pix@example.com")
        click(text(R.string.pix_key_button_save))
        // Saving asks for the password in a second enabled input; the second tap on save submits
        // it.
        type(1, "secret123")
        click(text(R.string.pix_key_button_save))
        waitFor(text(R.string.pix_key_success_message))
        // The key is stored under pix.k in the user's record.
        assertEquals("sol.pix@example.com", user("sol").getJSONObject("pix").getString("k"))
    }
}
