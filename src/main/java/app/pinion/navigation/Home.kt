/*
 * Builds the home screen as a modal bottom sheet around the tabbed home content, plus an error
 * dialog driven by a saved-state bundle. The sheet content and the home content receive the same
 * remembered MutableState holders, so a selection made in the home content decides what the sheet
 * shows and whether it can be swiped. Effects handle back presses, a half-expanded sheet and a
 * pending terms flag. (Moved here from kotlin/text/Regex.kt.)
 */
package app.pinion.navigation

import android.os.Bundle
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.ui.Modifier
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.MaterialTheme
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavHostController
import androidx.navigation.compose.currentBackStackEntryAsState
import androidx.navigation.compose.rememberNavController
import app.pinion.model.Mission
import app.pinion.model.MissionGroup
import app.pinion.network.Resource
import app.pinion.repository.PushLocalRepository
import app.pinion.ui.theme.Black
import app.pinion.utils.GeoGroupStep
import app.pinion.utils.MissionType
import app.pinion.viewmodel.OnboardingViewModel
import app.pinion.viewmodel.ConnectivityViewModel
import app.pinion.viewmodel.ConsentViewModel
import app.pinion.ui.views.prelogin.ConsentDialog
import app.pinion.utils.ConsentState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import app.pinion.viewmodel.ProfileDataPointsViewModel
import app.pinion.ui.components.DefaultDialog
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref

@OptIn(ExperimentalMaterialApi::class)
@Composable
fun HomeScaffold(
    navController: NavHostController,
    pendingTos: MutableState<Boolean>,
    onboardingViewModel: OnboardingViewModel = hiltViewModel(),
    connectivityViewModel: ConnectivityViewModel = hiltViewModel(),
    consentViewModel: ConsentViewModel = hiltViewModel(),
    pdpViewModel: ProfileDataPointsViewModel,
    pushLocalRepository: PushLocalRepository?,
) {
    // RootNavGraph hands in its own controller as navController; the tabs get a controller of
    // their own.
    val rootNavController = navController
    @Suppress("NAME_SHADOWING")
    val navController = rememberNavController()
    val isOffline = connectivityViewModel.isOffline.collectAsState()
    val consentState by consentViewModel.consentState.collectAsState()
    var errorBundle: Bundle? = navController.currentBackStackEntryAsState().value
        ?.savedStateHandle?.get<Bundle>("errorState")
    val showErrorDialog = remember { mutableStateOf(false) }
    val loggedUser = onboardingViewModel.authRepository.loggedUser.observeAsState()
    val scaffoldState = rememberScaffoldState()
    val bottomTabScreens = listOf(
        BottomTabScreens.Wallet,
        BottomTabScreens.Missions,
        BottomTabScreens.Profile
    )
    val currentRoute = navController.currentBackStackEntryAsState().value?.destination?.route
    // True when the current destination matches one of the three tab routes. A null route matches
    // none, so it counts as outside the tabs.
    val isBottomTabRoute = bottomTabScreens.map { it.route }.any { it == currentRoute }
    val isOutsideBottomTabs = !isBottomTabRoute
    // Because skipHalfExpanded is false, the sheet can settle half-expanded, and the effect below
    // then calls show() on it.
    val sheetState = rememberModalBottomSheetState(
        ModalBottomSheetValue.Hidden,
        skipHalfExpanded = false
    )
    val shouldPreventSheetSwipeDown = onboardingViewModel.shouldPreventSheetSwipeDown.observeAsState(false)
    val coroutineScope = rememberCoroutineScope()
    // Holds what the home content picked for the sheet, a Mission, a MissionGroup or null. It
    // decides sheet gestures and is reset to null when back closes the sheet.
    val selectedSheetItem = remember { mutableStateOf<Any?>(null) }
    val groupMissionSelected = remember { mutableStateOf(false) }
    // Tracks progress through the sheet's flow. Back resets geoGroupStep to Intro and sheetPage to
    // 0, so the next opening starts over.
    val geoGroupStep = remember { mutableStateOf(GeoGroupStep.Intro) }
    val addedToGroup = remember { mutableStateOf(false) }
    val sheetPage = remember { mutableIntStateOf(0) }
    val sheetLoading = remember { mutableStateOf(false) }

    // Back closes the sheet and resets its flow, otherwise goes up in the tab navigation; on the
    // start tab navigateUp does nothing, so the tab host is never emptied.
    BackHandler {
        if (sheetState.isVisible) {
            // hide() suspends while the sheet animates, so it runs in a coroutine while the flow
            // state resets at once.
            coroutineScope.launch { sheetState.hide() }
            geoGroupStep.value = GeoGroupStep.Intro
            sheetPage.intValue = 0
            selectedSheetItem.value = null
        } else {
            navController.navigateUp()
        }
    }

    // Keyed on currentValue, so it reruns each time the sheet settles in a new state.
    LaunchedEffect(sheetState.currentValue) {
        if (sheetState.currentValue == ModalBottomSheetValue.HalfExpanded) {
            sheetState.show()
        }
    }

    // Reruns whenever the flag changes, and while it is true the root graph is sent to the
    // "tos" route (the root graph has no "terms_of_service" route).
    LaunchedEffect(pendingTos.value) {
        if (pendingTos.value) {
            rootNavController.navigate("tos")
        }
    }

    // The bundle used for the dialog is read from the root graph's current entry under the key
    // errorState.
    errorBundle = rootNavController.currentBackStackEntryAsState().value
        ?.savedStateHandle?.get<Bundle>("errorState")
    val errorMessage = errorBundle?.getString("errorMessage")
    // A non-null errorMessage marks the dialog to show and yields an Error resource. With no
    // message the resource is Success(true) and the dialog flag is left unchanged.
    val resource: Resource<Boolean> = if (errorMessage != null) {
        showErrorDialog.value = true
        Resource.Error(errorMessage)
    } else {
        Resource.Success(true)
    }

    // The sheet can't be swiped away while a group or a near/explorer mission is shown.
    val sheetGesturesEnabled = when {
        // Checked in order: the view model's prevent flag wins, then any MissionGroup locks the
        // sheet. A Mission locks it only when its type is NEAR or EXPLORER, so a NEAR mission
        // gives false and any other mission type gives true.
        shouldPreventSheetSwipeDown.value == true -> false
        selectedSheetItem.value is MissionGroup -> false
        selectedSheetItem.value is Mission ->
            (selectedSheetItem.value as Mission).missionType !in listOf(MissionType.NEAR, MissionType.EXPLORER)
        else -> true
    }

    // The sheet background is the theme background at 10% alpha, and the scrim covers the content
    // behind it with 70% black.
    ModalBottomSheetLayout(
        sheetContent = {
            HomeSheetContent(
                selectedSheetItem,
                onboardingViewModel.shouldPreventSheetSwipeDown,
                coroutineScope,
                sheetState,
                rootNavController,
                geoGroupStep,
                sheetPage,
                groupMissionSelected,
                addedToGroup,
                sheetLoading
            )
        },
        sheetState = sheetState,
        sheetGesturesEnabled = sheetGesturesEnabled,
        sheetShape = RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp),
        sheetBackgroundColor = MaterialTheme.colors.background.copy(alpha = 0.1f),
        scrimColor = Black.copy(alpha = 0.7f),
    ) {
        // Gets the same scope, sheet state and selection holders as the sheet, so picking an item
        // here can fill and open the sheet.
        HomeContent(
            coroutineScope,
            sheetState,
            navController,
            onboardingViewModel,
            loggedUser,
            scaffoldState,
            selectedSheetItem,
            currentRoute,
            isOutsideBottomTabs,
            rootNavController,
            isBottomTabRoute,
            bottomTabScreens,
            groupMissionSelected,
            addedToGroup,
            pdpViewModel,
            pushLocalRepository,
            isOffline
        )
    }

    // Shown only while the resource is an Error and the flag is set. Both OK and dismiss remove the
    // message from the stored bundle, so that the next composition doesn't show it again, and
    // clear the flag.
    if (resource is Resource.Error && showErrorDialog.value) {
        val dismissError = HomeScaffoldErrorDialogAction(
            Ref.ObjectRef<Bundle?>().apply { element = errorBundle }, showErrorDialog
        )
        DefaultDialog(
            title = { Text(text = "Error") },
            text = { Text(text = "Something went wrong.") },
            buttons = {
                TextButton(onClick = dismissError) {
                    Text(text = "OK")
                }
            },
            onDismissRequest = dismissError
        )
    }

    // The consent dialog is composed for as long as the state stays UNDECIDED.
    if (consentState == ConsentState.UNDECIDED) {
        ConsentDialog(
            onDisagreeAndSetDefault = { consentViewModel.revoke() },
            onAgree = { consentViewModel.grant() },
        )
    }
}
