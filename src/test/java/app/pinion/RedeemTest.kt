package app.pinion

import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ActivityScenario
import app.pinion.maps.ShadowBitmapDescriptorFactory
import br.com.pinion.R
import com.google.firebase.FirebaseApp
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * Redeem, opened from the missions tab's QR icon of a logged-in start, against the backend's
 * stand-in (its seeded codes: PROMO10 opens "A quick survey", USED7 was used by leo).
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h800dp", shadows = [ShadowResourceNames::class, ShadowGeocoderCountry::class, ShadowBitmapDescriptorFactory::class])
class RedeemTest : AppUiTest() {
    /** Logged in as [email], the app started on home, the QR icon tapped and [code] typed and sent. */
    private fun redeemAs(email: String, code: String) {
        FirebaseApp.initializeApp(app)
        loggedInAs(email)
        ActivityScenario.launch(MainActivity::class.java)
        waitUntil("the QR icon") { compose.onAllNodesWithContentDescription("Redeem").fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithContentDescription("Redeem").performClick()
        waitFor(text(R.string.redeem_header_title))
        compose.onNode(hasSetTextAction()).performTextInput(code)
        click(text(R.string.redeem_bt_send))
    }

    @Test
    fun aTypedCodeOpensItsMissionWhichStarts() {
        redeemAs("kai@example.com", "PROMO10")
        waitFor("A quick survey")
        click(text(R.string.mission_detail_bt_start).uppercase())
        waitFor("What do you buy most often?")
    }

    @Test
    fun aUsedCodeShowsItsDialog() {
        redeemAs("leo@example.com", "USED7")
        waitFor(text(R.string.error_redeem_alreadyused))
    }
}
