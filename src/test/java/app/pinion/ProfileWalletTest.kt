package app.pinion

import android.os.Looper
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import app.pinion.maps.ShadowBitmapDescriptorFactory
import app.pinion.network.BackendStandIn
import app.pinion.services.PinionFCMService
import app.pinion.utils.sha256
import br.com.pinion.R
import com.google.firebase.FirebaseApp
import com.google.firebase.messaging.RemoteMessage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

/**
 * The profile and wallet tabs and what opens from them (the ranking, the wallet's entries, the
 * withdrawal), and a push opening its notification and its mission, from a logged-in start of MainActivity.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h2400dp", shadows = [ShadowResourceNames::class, ShadowGeocoderCountry::class, ShadowBitmapDescriptorFactory::class])
class ProfileWalletTest : AppUiTest() {
    private lateinit var activity: ActivityScenario<MainActivity>

    private fun startAs(email: String) {
        FirebaseApp.initializeApp(app) // as MainActivity does first; the login's repositories need it
        anyThreadCountsAsMain()
        loggedInAs(email)
        // the flags an earlier start stored (the splash takes a logged-in user straight home)
        onMain { singleton.provideFeatureFlagRepositoryProvider.get().checkFeatureFlag {} }
        activity = ActivityScenario.launch(MainActivity::class.java)
        waitFor(text(R.string.bottom_tab_wallet))
    }

    private fun tap(label: String) {
        waitFor(label)
        compose.onAllNodesWithText(label, substring = true).onFirst().performClick()
    }

    private fun back() = activity.onActivity { it.onBackPressedDispatcher.onBackPressed() }

    @Test
    fun theProfileShowsTheUsersFiguresAndTheRankingBoards() {
        startAs("iris@example.com")
        tap(text(R.string.bottom_tab_profile))

        // name, e-mail, the answer statistics (none yet) and the level from the 3200 points
        waitFor("Iris Mendes")
        waitFor("iris@example.com")
        waitFor(text(R.string.profile_approved_label))
        waitFor(text(R.string.profile_level_child))
        waitFor("3200 / ")

        // the full ranking: the city board holds only Curitiba, the global one everyone
        tap(text(R.string.ranking_show_more).uppercase())
        waitFor(text(R.string.ranking_screen_name))
        waitFor("Iris M.")
        assertFalse(shows("Ana S."))
        tap(text(R.string.ranking_global_tab).uppercase())
        waitFor("Ana S.")
    }

    @Test
    fun theWalletListsItsTransactionsAndOpensEachKindOfEntry() {
        startAs("iris@example.com")
        tap(text(R.string.bottom_tab_wallet))
        waitFor("R$ 18,00")

        // a pending, a successful and (on the other tab) an other entry, each opened and left
        for ((row, tab, detail) in listOf(
            Triple("Parking lot count", null, "tx-iris-2"),
            Triple("Coffee shop survey", null, "tx-iris-1"),
            Triple("Bus stop photos", text(R.string.others_transactions_tab).uppercase(), "tx-iris-3"),
        )) {
            tab?.let { tap(it) }
            tap(row)
            waitFor(detail)
            back()
            waitFor(text(R.string.wallet_label_current_balance))
        }
    }

    // What the wallet and profile tabs show when a load fails: the answer's message in a dialog,
    // a lost connection in home's snackbar

    @Test
    fun aWalletListThatFailsToLoadShowsItsMessageUntilOk() {
        startAs("iris@example.com")
        BackendStandIn.admin("fail", "/wallet_other", "500")
        tap(text(R.string.bottom_tab_wallet))
        waitFor("HTTP error 500")
        click(text(R.string.ok))
        waitUntil("the dialog closed") { !shows("HTTP error 500") }
    }

    /**
     * Opens [tab] with the next call to [path] dropped. The clock runs by hand (waitFor) meanwhile:
     * running by itself, it would pass the snackbar's seconds at once.
     */
    private fun aDroppedCallShowsTheSnackbar(path: String, tab: Int) {
        startAs("iris@example.com")
        BackendStandIn.admin("drop", path)
        compose.mainClock.autoAdvance = false
        click(text(tab))
        waitFor(text(R.string.no_internet_connection_toast))
        compose.mainClock.autoAdvance = true
    }

    @Test
    fun aWalletLoadThatLosesItsConnectionShowsTheSnackbar() = aDroppedCallShowsTheSnackbar("/wallet_pending", R.string.bottom_tab_wallet)

    @Test
    fun aRankingLoadThatLosesItsConnectionShowsTheSnackbar() = aDroppedCallShowsTheSnackbar("/r_city", R.string.bottom_tab_profile)

    @Test
    fun theTabsAskThePendingPdpAndSendTheAnswer() {
        startAs("iris@example.com")
        tap(text(R.string.bottom_tab_wallet))
        waitFor("Which pets live with you?")
        tap("Cat")
        tap(text(R.string.pdp_bt_send).uppercase())
        waitUntil("the answer sent") { BackendStandIn.lastForm("/pdp_answer")["answer"]?.single()?.contains("Cat") == true }
        waitUntil("the modal closed") { !shows("Which pets live with you?") }
    }

    @Test
    fun aPdpDeclinedAfterTheConfirmationIsSentAsNoAnswer() {
        startAs("dora@example.com")
        tap(text(R.string.bottom_tab_wallet))
        waitFor("Which pets live with you?")
        tap(text(R.string.pdp_bt_rather_not_inform))
        waitFor(text(R.string.pdp_subtitle))
        compose.onNodeWithText(text(R.string.ok)).performClick()
        waitUntil("the modal closed") { !shows("Which pets live with you?") }
        assertEquals(listOf("null"), BackendStandIn.lastForm("/pdp_answer")["answer"])
        assertTrue(BackendStandIn.admin("user", "dora@example.com").contains("pdp_answers"))
    }

    @Test
    fun backFromTheTabsGoesOnlyToTheMissionsTab() {
        startAs("tess@example.com")
        for (tab in listOf(R.string.bottom_tab_wallet, R.string.bottom_tab_missions, R.string.bottom_tab_wallet)) {
            click(text(tab))
            waitFor(if (tab == R.string.bottom_tab_wallet) text(R.string.wallet_label_current_balance) else "How do you shop?")
        }

        // Back goes to the missions tab, the graph's start, with nothing of the taps below it
        back()
        waitFor("How do you shop?")
        back()
        compose.waitForIdle()
        assertTrue(shows("How do you shop?") && !shows(text(R.string.wallet_label_current_balance)))
    }

    @Test
    fun backOnTheMissionsTabKeepsTheTabsWorking() {
        // back on the tab host's start leaves it in place (popped, the host is empty and no tab opens)
        startAs("caio@example.com") // onboarding off: its tooltips would take the back press
        waitFor("How do you shop?")
        back()
        compose.waitForIdle()
        assertTrue(shows("How do you shop?"))
        click(text(R.string.bottom_tab_wallet))
        waitFor(text(R.string.wallet_label_current_balance))
    }

    @Test
    fun aWithdrawInTheWalletShowsAMinusAndABonusNone() {
        startAs("ana@example.com") // seeded with a Pix withdraw of R$ 10,00 and a bonus of R$ 5,00
        tap(text(R.string.bottom_tab_wallet))
        waitFor("Welcome bonus")
        // each row is one clickable node, its title and amount among its texts
        compose.onNode(hasText("Pix ana@example.com") and hasText("- R$ 10,00")).assertExists()
        compose.onNode(hasText("Welcome bonus") and hasText("R$ 5,00")).assertExists()
    }

    @Test
    fun aSessionEndedElsewhereLogsOutWithTheAutoLogoutDialog() {
        startAs("gil@example.com")
        // the same user signs in on another device, which replaces the ptoken this app holds
        onMain { singleton.authenticationServiceProvider.get().login("gil@example.com", "secret123".sha256()) }
        click(text(R.string.bottom_tab_wallet))

        waitFor(text(R.string.autologout_dialog_title))
        waitFor(text(R.string.autologout_text_419_timeout))
    }

    @Test
    fun aWithdrawalWithoutVerifiedDocumentsIsRefused() {
        startAs("otto@example.com")
        tap(text(R.string.bottom_tab_wallet))
        waitFor("R$ 28,00")
        tap(text(R.string.button_withdraw_pix).uppercase())

        tap("SOLICITAR SAQUE")
        tap("CONFIRMAR")

        waitFor(text(R.string.withdraw_error_message_415))
        assertFalse(shows("R$ 0,00"))
    }

    /** A new mission's push, or one of another kind (Firebase drops an id it has seen); its broadcast opens the notification. */
    private fun pushNewMission(mission: String, messageId: String, kind: String = "NewMission") {
        val push = RemoteMessage.Builder("app@fcm.googleapis.com").setMessageId(messageId)
            .addData("a", kind).addData("n", "A mission near you").addData("m", mission)
            .addData("i", "ins-$messageId").build()
        val service = Robolectric.buildService(PinionFCMService::class.java).create().get()

        service.handleIntent(push.toIntent().setAction("com.google.android.c2dm.intent.RECEIVE"))
        shadowOf(Looper.getMainLooper()).idle()
        waitFor("A mission near you")
    }

    @Test
    fun aPushOpensItsNotificationAndIsAcknowledged() {
        startAs("vera@example.com")
        // the broadcast opens the notification screen, which takes the push from the store
        pushNewMission("m-habits", "push-vera")
        waitFor(text(R.string.see_mission_details).uppercase())
        waitUntil("the acknowledgement") { BackendStandIn.lastForm("/ack")["i"] == listOf("ins-push-vera") }
        assertEquals(listOf("m-habits"), BackendStandIn.lastForm("/ack")["m"])
        assertEquals(emptyList<Any>(), singleton.pushLocalRepositoryProvider.get().getNotifications())
    }

    @Test
    fun aVerificationRetakesPushIsTitledAsARetake() {
        startAs("vera@example.com")
        pushNewMission("m-habits", "push-vera-retake", kind = "VRFRetake")
        assertTrue(shows(text(R.string.vrf_retake)))
        assertFalse(shows(text(R.string.vrf_approved)))
    }

    @Test
    fun aWithdrawalTakesTheBalanceAndAsksForAReview() {
        startAs("tess@example.com")
        tap(text(R.string.bottom_tab_wallet))
        waitFor("R$ 32,00")
        tap(text(R.string.button_withdraw_pix).uppercase())

        tap("SOLICITAR SAQUE")
        tap("CONFIRMAR")

        // the stand-in takes the whole balance as a pending pix; a first pix withdrawal asks for a review
        waitFor(text(R.string.withdraw_success_dialog_message))
        waitFor(text(R.string.ask_for_play_store_review_dialog_title))
        waitFor("R$ 0,00")
        val withdrawal = BackendStandIn.admin("transactions", "u-tess")
        assertTrue(withdrawal, Regex("\"kind\":\"pending\",\"type\":\"withdraw\",\"name\":\"Pix [^\"]*\",\"cents\":3200[,}]").containsMatchIn(withdrawal))

        tap("AVALIAR")
        waitUntil("the review dialog closed") { !shows(text(R.string.ask_for_play_store_review_dialog_title)) }
    }

    @Test
    fun aPushsMissionOpensInHomesSheet() {
        startAs("vera@example.com")
        pushNewMission("m-habits", "push-vera-sheet")

        // the home sheet opens 300 ms after the screen closes, within its exit transition: the
        // transition runs frame by frame with the main looper's clock, as on a device
        compose.mainClock.autoAdvance = false
        try {
            click(text(R.string.see_mission_details))
            waitFor(text(R.string.mission_detail_bt_engage).uppercase())
        } finally { compose.mainClock.autoAdvance = true }
        waitUntil("the notification closed") { !shows("A mission near you") }
    }

    @Test
    fun aPushsMissionTheBackendDoesntServeShowsHomesErrorUntilOk() {
        startAs("vera@example.com")
        pushNewMission("m-gone", "push-vera-gone")
        tap(text(R.string.see_mission_details).uppercase())

        waitFor("Something went wrong.")
        click("OK")
        // the frames after the tap read the stored error again: it is gone, so the dialog stays closed
        repeat(10) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16)); compose.mainClock.advanceTimeByFrame() }
        compose.waitForIdle()
        assertFalse(shows("Something went wrong."))
    }
}
