package app.pinion

import androidx.test.core.app.ActivityScenario
import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import app.pinion.network.BackendStandIn
import app.pinion.maps.ShadowBitmapDescriptorFactory
import br.com.pinion.R
import com.google.firebase.FirebaseApp
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * Home after a login: the shell with its bottom tabs, the missions tab and what it opens, against
 * the backend's stand-in.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowResourceNames::class, ShadowGeocoderCountry::class, ShadowBitmapDescriptorFactory::class])
class HomeTest : AppUiTest() {
    /**
     * The session stored as after a login, then MainActivity started. The repositories made on the
     * way need the default FirebaseApp, which MainActivity's onCreate would make first.
     */
    private fun startLoggedInAs(email: String): ActivityScenario<MainActivity> {
        FirebaseApp.initializeApp(app)
        loggedInAs(email)
        return ActivityScenario.launch(MainActivity::class.java)
    }

    /** Scrolls the missions list to the card with [title]. */
    private fun listed(title: String) {
        compose.onAllNodes(hasScrollToNodeAction())[0].performScrollToNode(hasText(title, substring = true))
        waitFor(title)
    }

    @Test
    fun aLoggedInStartReachesHomeAndListsTheMissionsBySection() {
        startLoggedInAs("hana@example.com")

        // the virtual, near and explorer sections of the stand-in (near the device's location)
        waitFor("How do you shop?")
        assertTrue(shows(text(R.string.bottom_tab_missions)))
        listed("Check the bread shelf")
        listed("Fuel prices around you")
    }

    @Test
    fun aMissionOpensInTheSheetIsReservedAtTheStandInThenAborted() {
        startLoggedInAs("ivo@example.com")
        waitFor("How do you shop?")
        compose.onNodeWithText("How do you shop?").performClick()
        waitFor("Answer five short questions about how you shop.")

        compose.onNodeWithText(text(R.string.mission_detail_bt_engage).uppercase()).performClick()
        waitUntil("the reservation") { BackendStandIn.admin("answers", "u-ivo").contains("\"engaged\"") }

        // the reserved mission offers Abort, which asks first
        waitFor(text(R.string.mission_detail_bt_abort).uppercase())
        compose.onNodeWithText(text(R.string.mission_detail_bt_abort).uppercase()).performClick()
        waitFor(text(R.string.mission_active_abort_dialog_title))
        compose.onNodeWithText(text(R.string.mission_active_abort_dialog_confirm)).performClick()
        waitUntil("the abort") { BackendStandIn.admin("answers", "u-ivo").contains("\"aborted\"") }
    }
}
