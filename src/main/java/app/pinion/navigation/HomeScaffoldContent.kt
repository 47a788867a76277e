package app.pinion.navigation

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.Scaffold
import androidx.compose.material.ScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.navigation.NavHostController

import app.pinion.model.ObMissionsList
import app.pinion.model.User
import app.pinion.repository.PushLocalRepository
import app.pinion.ui.components.BottomBar
import app.pinion.ui.components.NetworkStatusBanner
import app.pinion.ui.components.TopBar
import app.pinion.viewmodel.OnboardingViewModel
import app.pinion.viewmodel.ProfileDataPointsViewModel

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Hosts the home tabs and exposes the modal sheet to other screens through the shared state.
 */
class HomeScaffoldContent(
    private val sheetScope: CoroutineScope,
    private val modalBottomSheetState: ModalBottomSheetState,
    private val navController: NavHostController,
    private val onboardingViewModel: OnboardingViewModel,
    private val user: MutableState<User?>,
    private val scaffoldState: ScaffoldState,
    private val sheetContent: MutableState<Any?>,
    private val currentRoute: String?,
    private val showBack: Boolean,
    private val rootNavController: NavHostController,
    private val showBottomBar: Boolean,
    private val tabScreens: List<TabScreen>,
    private val showGeoGroupsDialog: MutableState<Boolean?>,
    private val isReservationDialog: MutableState<Boolean?>,
    private val pdpViewModel: ProfileDataPointsViewModel,
    private val pushLocalRepository: PushLocalRepository,
    private val isOfflineState: MutableState<Boolean?>,
) {
    @Composable
    operator fun invoke() {
        // Keyed on Unit, the opener is set once when this scaffold enters composition, not on
        // every recomposition.
        DisposableEffect(Unit) {
            // Lets other screens open a mission in the shared bottom sheet
            SharedBottomSheetState.showBottomSheet = {
                sheetScope.launch {
                    ShowMissionBottomSheet(sheetContent, modalBottomSheetState)()
                }
            }
            // Clearing on dispose stops a stale mission or opener from outliving the scaffold.
            onDispose {
                SharedBottomSheetState.mission = null
                SharedBottomSheetState.showBottomSheet = null
            }
        }
        val currentDestination = navController.currentDestination
        val destinationRoute = currentDestination?.route

        OnboardingWrapper(ObMissionsList::class.java, destinationRoute, onboardingViewModel, user.value)
        Scaffold(
                scaffoldState = scaffoldState,
                topBar = { TopBar(
                        title = { },
                        currentRoute = currentRoute,
                        destinationRoute = navController.currentDestination?.route,
                        showBack = showBack,
                        onBack = remember(navController) { {
                            // Back pops the home navigation stack, not the root one.
                            navController.popBackStack()
                        } },
                        rootNavController = rootNavController,
                    )
                },
                bottomBar = { if (showBottomBar) {
                    BottomBar(navController = navController, tabs = tabScreens, currentRoute = currentRoute)
                } },
                content = { Column(modifier = Modifier.fillMaxSize()) {
                        // The banner sits above the navigation graph, so the graph moves down
                        // while the banner shows.
                        NetworkStatusBanner(isOfflineState.value)
                        HomeNavGraph(navController = navController, rootNavController = rootNavController, sheetScope = sheetScope, modalBottomSheetState = modalBottomSheetState, sheetContent = sheetContent, showGeoGroupsDialog = showGeoGroupsDialog, isReservationDialog = isReservationDialog, pdpViewModel = pdpViewModel, pushLocalRepository = pushLocalRepository)
                    }
                },
            )
    }
}
