/*
 * Builds the home screen's tab navigation: a NavHost on navController starts at the Missions tab
 * and maps the Missions, Profile and Wallet routes to their screens, then adds the destinations
 * from modalNavGraph. Each screen gets rootNavController rather than the tab controller. The same
 * pdpViewModel instance goes to all three screens, and Profile and Wallet share one
 * snackbarHostState.
 */
package app.pinion.navigation

import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import app.pinion.repository.PushLocalRepository
import app.pinion.ui.views.main.MissionsScreen
import app.pinion.ui.views.main.ProfileScreen
import app.pinion.ui.views.main.WalletScreen
import app.pinion.viewmodel.ProfileDataPointsViewModel
import kotlinx.coroutines.CoroutineScope

/**
 * The opt-in is needed because the ModalBottomSheetState parameter belongs to the experimental
 * Material API.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun HomeNavGraph(
    navController: NavHostController,
    rootNavController: NavHostController,
    sheetCoroutineScope: CoroutineScope,
    bottomSheetState: ModalBottomSheetState?,
    sheetContent: MutableState<Any?>,
    showGeoGroupsDialog: MutableState<Boolean>,
    isReservationDialog: MutableState<Boolean>,
    pdpViewModel: ProfileDataPointsViewModel,
    pushLocalRepository: PushLocalRepository?,
    snackbarHostState: SnackbarHostState
) {
    // The graph is registered under the route "home", and its start destination makes Missions the
    // first tab shown.
    NavHost(
        navController = navController,
        startDestination = BottomTabScreens.Missions.route,
        route = "home"
    ) {
        // Only Missions gets the bottom sheet and dialog state; the nullable bottomSheetState and
        // pushLocalRepository are passed on unchanged.
        composable(BottomTabScreens.Missions.route) {
            MissionsScreen(
                rootNavController = rootNavController,
                coroutineScope = sheetCoroutineScope,
                bottomSheetState = bottomSheetState,
                sheetContent = sheetContent,
                showDialog = showGeoGroupsDialog,
                isReservationDialog = isReservationDialog,
                pdpVM = pdpViewModel,
                pushLocalRepository = pushLocalRepository
            )
        }
        composable(BottomTabScreens.Profile.route) {
            ProfileScreen(
                rootNavController = rootNavController,
                pdpViewModel = pdpViewModel,
                snackbarHostState = snackbarHostState
            )
        }
        composable(BottomTabScreens.Wallet.route) {
            WalletScreen(
                nav = rootNavController,
                pdpViewModel = pdpViewModel,
                snackbarHostState = snackbarHostState
            )
        }
        // modalNavGraph is given both controllers and adds its destinations to this same graph.
        modalNavGraph(navController, rootNavController)
    }
}
