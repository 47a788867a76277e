package app.pinion

import android.Manifest
import android.location.LocationManager
import androidx.test.core.app.ActivityScenario
import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipeLeft
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import app.pinion.network.BackendStandIn
import app.pinion.viewmodel.MapviewViewModel
import androidx.lifecycle.ViewModelStore
import app.pinion.maps.ShadowBitmapDescriptorFactory
import app.pinion.maps.ShadowCameraUpdateFactory
import br.com.pinion.R
import com.google.firebase.FirebaseApp
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * Home after a login: the shell with its bottom tabs, the missions tab and what it opens, against
 * the backend's stand-in.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h800dp", shadows = [ShadowResourceNames::class, ShadowGeocoderCountry::class, ShadowBitmapDescriptorFactory::class, ShadowCameraUpdateFactory::class])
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
    fun withTheGpsOffTheMissionsTabShowsTheLocationCardWhichAsksForThePermissions() {
        FirebaseApp.initializeApp(app)
        loggedInAs("hana@example.com")
        // the approximate location given, the precise one not, and the GPS off
        shadowOf(app).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        shadowOf(app.getSystemService(LocationManager::class.java)).setProviderEnabled(LocationManager.GPS_PROVIDER, false)
        val scenario = ActivityScenario.launch(MainActivity::class.java)

        click(text(R.string.gps_off_card_title))
        // both are asked in one request, whose answer the tab stores before fetching again
        scenario.onActivity {
            assertArrayEquals(
                arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION),
                shadowOf(it).lastRequestedPermission.requestedPermissions
            )
        }
    }

    @Test
    fun aMissionOpensInTheSheetAndIsReservedAtTheStandIn() {
        startLoggedInAs("ivo@example.com")
        waitFor("How do you shop?")
        compose.onNodeWithText("How do you shop?").performClick()
        // the sheet's detail, with the mission's actions
        waitFor(text(R.string.mission_detail_bt_engage).uppercase())

        compose.onNodeWithText(text(R.string.mission_detail_bt_engage).uppercase()).performClick()
        waitUntil("the reservation") { BackendStandIn.admin("answers", "u-ivo").contains("\"engaged\"") }
    }

    @Test
    fun aGeoGroupIsReservedFromItsCardAndItsSheetPagesThroughItsMissions() {
        startLoggedInAs("jo@example.com")
        waitFor("How do you shop?")
        listed("Paulista walk")
        compose.onNodeWithText("Paulista walk").performClick()

        // first how reserving works, then the question whether to reserve this group
        waitFor(text(R.string.geogroups_how_to_reserve))
        compose.onNodeWithText(text(R.string.geogroup_missions), ignoreCase = true).performClick()
        waitFor(text(R.string.geogroups_reserving))
        compose.onNodeWithText(text(R.string.engage_group), ignoreCase = true).performClick()

        waitFor(text(R.string.geogroups_success_engaging))
        val answers = BackendStandIn.admin("answers", "u-jo")
        assertTrue(answers, answers.contains("m-walk-1") && answers.contains("m-walk-2"))

        // the sheet opens on the group's intro (its map and missions), whose own button asks again
        click(text(R.string.ok))
        waitFor(text(R.string.total_missions) + " 2")
        click(text(R.string.engage_group))
        waitFor(text(R.string.geogroups_reserving))
        click(text(R.string.engage_group))
        waitFor(text(R.string.geogroups_success_engaging))
        click(text(R.string.ok))

        // its details page from the first mission to the second
        click(text(R.string.visualize_all_missions))
        waitFor("Coffee shop menu")
        assertFalse(shows("Newsstand prices"))
        compose.onNodeWithText("Coffee shop menu").performTouchInput { swipeLeft() }
        waitFor("Newsstand prices")
    }

    @Test
    fun aReservedMissionIsAbortedFromItsDetail() {
        startLoggedInAs("abe@example.com") // seeded with m-brands engaged
        waitFor("How do you shop?")
        listed("Which brands do you like?")
        compose.onNodeWithText("Which brands do you like?").performClick()

        // an engaged mission offers Abort in place of the reserve, and asks first
        waitFor(text(R.string.mission_detail_bt_abort).uppercase())
        compose.onNodeWithText(text(R.string.mission_detail_bt_abort).uppercase()).performClick()
        waitFor(text(R.string.mission_active_abort_dialog_title))
        // the dialog's confirm button is the second "ABORT" (the first is the detail's)
        compose.onAllNodesWithText(text(R.string.mission_active_abort_dialog_confirm).uppercase())[1].performClick()

        waitFor(text(R.string.mission_detail_dialog_abort_success))
        assertTrue(BackendStandIn.admin("answers", "u-abe").contains("\"aborted\""))
    }

    @Test
    fun theMapScreenLoadsTheNearbyMissions() {
        // the view model sets its LiveData from the thread its call ended on (main on a device)
        anyThreadCountsAsMain()
        val scenario = startLoggedInAs("hana@example.com")
        waitFor("How do you shop?")
        compose.onNodeWithContentDescription("Map").performClick()

        // the markers draw on Google's map, out of the semantics: the screen's view model holds them
        waitUntil("the near missions") {
            var titles = emptyList<String?>()
            scenario.onActivity { a -> titles = mapViewModels(a.viewModelStore).flatMap { it.nearMissions.value.orEmpty() }.map { it.title } }
            titles.contains("Check the bread shelf")
        }
    }

    /** The MapviewViewModels in [store] and the navigation entries' stores it keeps (NavControllerViewModel's), nested hosts included. */
    private fun mapViewModels(store: ViewModelStore): List<MapviewViewModel> = store.keys().mapNotNull { store[it] }.flatMap { vm ->
        listOfNotNull(vm as? MapviewViewModel) + vm.javaClass.declaredFields.filter { Map::class.java.isAssignableFrom(it.type) }.flatMap { f ->
            (f.apply { isAccessible = true }.get(vm) as Map<*, *>).values.filterIsInstance<ViewModelStore>().flatMap { mapViewModels(it) }
        }
    }
}
