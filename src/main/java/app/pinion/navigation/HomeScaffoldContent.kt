/*
 * Builds the home screen: the onboarding overlay, a scaffold with a route-dependent top bar, an
 * optional bottom tab bar, an offline banner and the nested home navigation graph. While composed,
 * it publishes a callback in SharedBottomSheetState that copies SharedBottomSheetState.mission
 * into sheetContent and shows the modal sheet. It clears that callback and the mission when it
 * leaves composition. The same sheet scope, sheet state and sheetContent go down to HomeNavGraph,
 * so screens inside the tabs drive the one sheet that HomeSheetContent renders.
 */
package app.pinion.navigation

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.Scaffold
import androidx.compose.material.ScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.navigation.NavHostController

import app.pinion.model.ObMissionsList
import app.pinion.model.User
import app.pinion.repository.PushLocalRepository
import app.pinion.ui.components.BottomBar
import app.pinion.ui.components.NetworkStatusBanner
import app.pinion.ui.components.TopBar
import app.pinion.ui.components.MapIcon
import app.pinion.ui.components.QrCodeIcon
import app.pinion.ui.components.SettingsIcon
import app.pinion.ui.views.onboarding.OnboardingWrapper
import androidx.compose.material.IconButton
import app.pinion.viewmodel.OnboardingViewModel
import app.pinion.viewmodel.ProfileDataPointsViewModel

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@OptIn(ExperimentalMaterialApi::class)
@Composable
fun HomeContent(
    sheetScope: CoroutineScope,
    modalBottomSheetState: ModalBottomSheetState,
    navController: NavHostController,
    onboardingViewModel: OnboardingViewModel,
    user: State<User?>,
    scaffoldState: ScaffoldState,
    sheetContent: MutableState<Any?>,
    currentRoute: String?,
    showBack: Boolean,
    rootNavController: NavHostController,
    showBottomBar: Boolean,
    tabScreens: List<BottomTabScreens>,
    showGeoGroupsDialog: MutableState<Boolean>,
    isReservationDialog: MutableState<Boolean>,
    pdpViewModel: ProfileDataPointsViewModel,
    pushLocalRepository: PushLocalRepository?,
    isOfflineState: State<Boolean>,
) {
        // Keyed on Unit, so the callback is set once per entry into composition and keeps the
        // sheetScope, sheetContent and modalBottomSheetState of that first composition, even if
        // later calls pass others.
        DisposableEffect(Unit) {
            // Lets other screens open a mission in the shared bottom sheet
            SharedBottomSheetState.showBottomSheet = {
                sheetScope.launch {
                    // Callers must set SharedBottomSheetState.mission before invoking the
                    // callback, since the sheet shows whatever is stored at that moment, or null
                    // content if nothing is.
                    ShowMissionBottomSheet(sheetContent, modalBottomSheetState)()
                }
            }
            // Does the same clearing as ClearSharedBottomSheetState, so no screen can open the
            // sheet through this callback after the home content is gone.
            onDispose {
                SharedBottomSheetState.mission = null
                SharedBottomSheetState.showBottomSheet = null
            }
        }
        // This route may be null and goes only to the onboarding wrapper, while the bars use the
        // currentRoute parameter.
        val currentDestination = navController.currentDestination
        val destinationRoute = currentDestination?.route

        OnboardingWrapper(ObMissionsList::class.java, destinationRoute, onboardingViewModel, user.value)
        Scaffold(
                scaffoldState = scaffoldState,
                topBar = { TopBar(
                        // The missions tab's bar opens redeem and the map of nearby missions, the
                        // profile tab's bar the settings.
                        title = { when (currentRoute) {
                            // Redeem and settings are routes of the root graph, and the map is a
                            // route of the tab graph. Any other route leaves the title slot empty.
                            BottomTabScreens.Missions.route -> Row {
                                IconButton(onClick = { safeNavigate(rootNavController, "redeem") }) { QrCodeIcon() }
                                IconButton(onClick = { safeNavigate(navController, "mapview") }) { MapIcon() }
                            }
                            BottomTabScreens.Profile.route ->
                                IconButton(onClick = { safeNavigate(rootNavController, "settings") }) { SettingsIcon() }
                        } },
                        route = currentRoute,
                        showBackButton = showBack,
                        onBackClick = remember(navController) { {
                            // The lambda is remembered per navController and pops the tab graph,
                            // not the root one.
                            navController.popBackStack()
                        } },
                        navController = rootNavController,
                    )
                },
                bottomBar = { if (showBottomBar) {
                    BottomBar(navController = navController, tabs = tabScreens, currentRoute = currentRoute)
                } },
                content = { Column(modifier = Modifier.fillMaxSize()) {
                        // The banner sits above the graph in the column and reads isOfflineState
                        // on each recomposition.
                        NetworkStatusBanner(isOfflineState.value)
                        HomeNavGraph(navController = navController, rootNavController = rootNavController, sheetCoroutineScope = sheetScope, bottomSheetState = modalBottomSheetState, sheetContent = sheetContent, showGeoGroupsDialog = showGeoGroupsDialog, isReservationDialog = isReservationDialog, pdpViewModel = pdpViewModel, pushLocalRepository = pushLocalRepository, snackbarHostState = scaffoldState.snackbarHostState)
                    }
                },
            )
    }
