/*
 * Hosts the logged-in home area: a modal bottom sheet wraps a Scaffold, which holds the nested tab
 * navigation and a bottom bar. The sheet's content (sheetData) and its flow flags are remembered
 * here and handed to ModalSheetLayout together with setter callbacks, so the sheet reads and
 * changes them through this composable. The system back button first steps the sheet back, then
 * hides it, and otherwise navigates up. Beside the layout it redirects to the terms screen when
 * pendingTos is true, shows an error dialog when the root back stack entry carries an "errorState"
 * bundle, and shows a consent dialog while consent is undecided.
 */
package app.pinion.navigation

import android.os.Bundle
import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.ExperimentalAnimationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.MaterialTheme
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.Scaffold
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavHostController
import androidx.navigation.compose.currentBackStackEntryAsState
import androidx.navigation.compose.rememberNavController
import app.pinion.model.Mission
import app.pinion.model.MissionGroup
import app.pinion.network.Resource
import app.pinion.repository.PushLocalRepository
import app.pinion.ui.components.DefaultDialog
import app.pinion.ui.theme.Black
import app.pinion.utils.ConsentState
import app.pinion.utils.GeoGroupStep
import app.pinion.utils.MissionType
import app.pinion.viewmodel.ConnectivityViewModel
import app.pinion.viewmodel.ConsentViewModel
import app.pinion.viewmodel.OnboardingViewModel
import app.pinion.viewmodel.ProfileDataPointsViewModel
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import kotlinx.coroutines.launch

@OptIn(
    ExperimentalAnimationApi::class,
    ExperimentalMaterialApi::class,
    ExperimentalPermissionsApi::class,
)
/**
 * navController drives the nested tab graph and defaults to a freshly remembered controller.
 * rootNavController is used for the terms redirect, the error result and the sheet's top margin.
 * pendingTos is only read here.
 */
@Composable
fun HomeScaffold(
    navController: NavHostController = rememberNavController(),
    pendingTos: MutableState<Boolean>,
    rootNavController: NavHostController,
    onboardingViewModel: OnboardingViewModel = hiltViewModel(),
    connectivityViewModel: ConnectivityViewModel = hiltViewModel(),
    consentViewModel: ConsentViewModel = hiltViewModel(),
    pdpViewModel: ProfileDataPointsViewModel,
    repository: PushLocalRepository,
) {
    // Collected so that connectivity changes recompose the nested navigation, which receives
    // isOffline.
    val isOffline by connectivityViewModel.isOffline.collectAsState()

    val consentState by consentViewModel.consentState.collectAsState()

    // This value from the nested controller is overwritten further down by the root controller's
    // entry before anything reads it, so only the root value reaches the dialog.
    var errorState =
        navController.currentBackStackEntryAsState().value?.savedStateHandle?.get<Bundle>("errorState")
    // Set to true during composition whenever an error message is present, and reset to false only
    // when the dialog is dismissed.
    val openCameraResultDialog = remember { mutableStateOf(false) }

    // Can be null until the LiveData emits, and is passed on to the nested navigation as is.
    val userState = onboardingViewModel.authRepository.loggedUser.observeAsState()

    //Needed to show or not the bottom navbar
    val scaffoldState = rememberScaffoldState()
    // This list sets the order of the tabs in the bar and also feeds the visibility check below.
    val bottomTabs = listOf(BottomTabScreens.Wallet, BottomTabScreens.Missions, BottomTabScreens.Profile)
    val currentRoute = navController.currentBackStackEntryAsState().value?.destination?.route
    // True only when the current route equals a tab route, so any other screen hides the bar. A
    // null route, when there is no back stack entry, also gives false.
    val bottomBarDestination = bottomTabs.map { it.route }.any { it == currentRoute }

    //Bottom sheet config
    val modalBottomSheetState =
        rememberModalBottomSheetState(initialValue = ModalBottomSheetValue.Hidden, skipHalfExpanded = true)
    // Starts as false, and later checks use == true or != true, so a null value counts as not
    // prevented.
    val shouldPreventSheetSwipeDown = onboardingViewModel.shouldPreventSheetSwipeDown.observeAsState(initial = false)
    val coroutineScope = rememberCoroutineScope()
    // Holds a MissionGroup, a Mission or null. Its runtime type decides whether sheet gestures are
    // enabled and which top margin the sheet gets.
    var sheetData by remember { mutableStateOf<Any?>(null) }

    //Presets to show or not the back button in the mission modal sheet
    var isNearFlow by remember { mutableStateOf(false) }
    var geoGroupStep by remember { mutableStateOf(GeoGroupStep.Intro) }
    var isLocationGroupFlow by remember { mutableStateOf(false) }
    var locationGroupIndex by remember { mutableIntStateOf(0) }
    var missionSheetBack by remember { mutableStateOf(false) }

    // Always enabled, so every back press is handled here instead of by the default back
    // behaviour.
    BackHandler {
        when {
            //Sheet back
            modalBottomSheetState.isVisible -> {
                when {
                    // Each press undoes one level. For example, with the sheet on a non-Intro geo
                    // step and index 2, the first back resets the step, the second resets the
                    // index to 0, and the third hides the sheet.
                    geoGroupStep != GeoGroupStep.Intro -> geoGroupStep = GeoGroupStep.Intro
                    locationGroupIndex > 0 -> locationGroupIndex = 0
                    else -> coroutineScope.launch {
                        modalBottomSheetState.hide()
                        sheetData = null
                    }
                }
            }

            //General back
            else -> navController.navigateUp()
        }
    }

    // Half expansion is skipped when the state is created, but if the sheet still settles on
    // HalfExpanded, this pushes it to full. The key makes the check rerun on every value change.
    LaunchedEffect(modalBottomSheetState.currentValue) {
        if (modalBottomSheetState.currentValue == ModalBottomSheetValue.HalfExpanded) {
            modalBottomSheetState.show()
        }
    }


    //Check for pending terms of service
    LaunchedEffect(pendingTos.value) {
        // Popping the whole root graph inclusively leaves the terms screen as the only entry, so
        // back cannot return to home. The effect reruns whenever the flag flips.
        if (pendingTos.value) {
            rootNavController.navigate(NavRoutes.Tos.route) {
                popUpTo(rootNavController.graph.id) {
                    inclusive = true
                }
            }
        }
    }

    //Get result of dialog open
    errorState =
        rootNavController.currentBackStackEntryAsState().value?.savedStateHandle?.get<Bundle>("errorState")
    // Null when there is no bundle or it has no "errorMessage" key. In that case the result is
    // Success(true).
    val errorMessage = errorState?.getString("errorMessage")
    val cameraResult: Resource<Boolean> = if (errorMessage != null) {
        // Because this runs on every recomposition while the message stays in the bundle, the
        // dialog stays closed after dismissal only because dismissal also clears the bundle.
        openCameraResultDialog.value = true
        Resource.Error(errorMessage)
    } else {
        Resource.Success(true)
    }


    // Sheet swipe gestures are enabled only when nothing prevents swipe-down and the sheet shows
    // neither a MissionGroup nor a NEAR or EXPLORER Mission. For example, a NEAR mission gives
    // false, while a null sheetData with no prevention gives true.
    val scanOrPhotoStatus = shouldPreventSheetSwipeDown.value != true &&
        sheetData !is MissionGroup &&
        !(sheetData is Mission && listOf(MissionType.NEAR, MissionType.EXPLORER).contains((sheetData as Mission).missionType))

    ModalBottomSheetLayout(
        content = {
            Scaffold(
                modifier = Modifier.background(Color.White),
                topBar = { },
                bottomBar = {
                    AnimatedVisibility(visible = bottomBarDestination) {
                        BottomNavBar(
                            navController = navController,
                            items = bottomTabs,
                            currentRoute = currentRoute,
                            onActionButtonPressedComposable = { groupType ->
                                when (groupType) {
                                    // The Wallet and Profile action presses do nothing.
                                    BottomTabScreens.Wallet -> { }
                                    BottomTabScreens.Profile -> { }
                                    BottomTabScreens.Missions -> {
                                        // Opens a fresh group sheet by clearing the near and
                                        // location-group flags. geoGroupStep and
                                        // locationGroupIndex are not reset here, so they keep
                                        // whatever values they had.
                                        sheetData = MissionGroup(withForm = false)
                                        isNearFlow = false
                                        isLocationGroupFlow = false
                                        coroutineScope.launch { modalBottomSheetState.show() }
                                    }
                                }
                            },
                        )
                    }
                },
                floatingActionButton = { },
                //Snackbar
                scaffoldState = scaffoldState,
                snackbarHost = { scaffoldState.snackbarHostState },
            ) {
                // The scaffold padding is applied to the Box and also passed down as
                // innerPaddingValues.
                Box(Modifier.padding(it)) {
                    HomeScaffoldNavigation(
                        navController = navController,
                        rootNavController = rootNavController,
                        innerPaddingValues = it,
                        onboardingViewModel = onboardingViewModel,
                        loggedUser = userState.value,
                        pdpViewModel = pdpViewModel,
                        repository = repository,
                        isOffline = isOffline
                    )
                }
            }
        },
        sheetState = modalBottomSheetState,
        sheetGesturesEnabled = scanOrPhotoStatus,
        sheetShape = RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp),
        sheetBackgroundColor = MaterialTheme.colors.background.copy(0.1f),
        scrimColor = Black.copy(0.7f),
        sheetContent = {
                ModalSheetLayout(
                    sheetData = sheetData,
                    coroutineScope = coroutineScope,
                    hideSheetContent = { coroutineScope.launch { modalBottomSheetState.hide() } },
                    rootNavController = rootNavController,
                    isNearFlow = isNearFlow,
                    isNearFlowAction = { isNearFlow = it },
                    isLocationGroupFlow = isLocationGroupFlow,
                    isLocationGroupFlowAction = { isLocationGroupFlow = it },
                    geoGroupStep = geoGroupStep,
                    geoGroupStepAction = { geoGroupStep = it },
                    locationGroupIndex = locationGroupIndex,
                    locationGroupIndexAction = { locationGroupIndex = it },
                    openSheetAction = {
                        sheetData = it
                        coroutineScope.launch { modalBottomSheetState.show() }
                    },
                    updateSheetData = { sheetData = it },
                    isShowing = modalBottomSheetState.isVisible,
                    shouldPreventSheetSwipeDown = shouldPreventSheetSwipeDown.value == true,
                    topMargin = (
                            when (rootNavController.graph.startDestinationRoute) {
                                // The root start destination changes the margin only when
                                // sheetData is a MissionGroup. A MissionSuccess start gives 8% of
                                // the screen height, MissionFailure gives 24%, and anything else
                                // gives 28%. A sheet that is not a group always gets 28%.
                                NavRoutes.MissionSuccess.route -> MaterialTheme.dimens.screenHeight.times(.08f)
                                NavRoutes.MissionFailure.route -> MaterialTheme.dimens.screenHeight.times(.24f)
                                else -> MaterialTheme.dimens.screenHeight.times(.28f)
                            }
                        ).takeIf{ sheetData is MissionGroup } ?: MaterialTheme.dimens.screenHeight.times(.28f),
                    collapseTIn = 200,
                    collapseTOut = 200,
                    expandTIn = 200,
                    expandTOut = 200,
                    cameraScanType = MissionType.NEAR.takeIf { missionSheetBack }
                        ?: MissionType.OR_CODE,
                    missionSheetBack = { missionSheetBack = it },
                    missionSheetBackStatus = missionSheetBack
                )
            }
    )

    //Handling result screen
    if (cameraResult is Resource.Error && openCameraResultDialog.value) {
        DefaultDialog(
            dialogTitle = {
                TextBlackMiddleCenter(text = "error_title".getStringResource())
            },
            dialogConfirmButton = {
            },
            dialogBody = {
                TextBlack(
                    modifier = Modifier
                        .fillMaxWidth(),
                    text = errorState?.getString("errorMessage")
                        .toString()
                )
            },
            onDismissRequest = {
                openCameraResultDialog.value = false
                errorState?.clear()
            }
        )
    }

    // The dialog stays composed for as long as the collected consent state remains UNDECIDED. Its
    // accept and reject actions call the consent view model.
    if (consentState == ConsentState.UNDECIDED) {
        ConsentDialog(
            onRejectAction = { consentViewModel.rejectConsentState() },
            onAcceptAction = { consentViewModel.acceptConsentState() },
        )
    }

}
