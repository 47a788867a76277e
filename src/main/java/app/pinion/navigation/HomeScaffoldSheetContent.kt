/*
 * Renders the modal sheet's body from sheetContent. A null value gives only a 1dp spacer, and a
 * Mission or MissionGroup gives a ModalScaffold wrapping MissionDetailScreen, while any other
 * value renders nothing. The help and close actions depend on sheetGestureDisabledForOnboarding,
 * which marks the sheet as part of onboarding. Help hides the sheet and opens mission support.
 * Close has three outcomes: it ends onboarding by clearing that flag, or for a group outside
 * onboarding it resets INSTRUCTIONS_ACCEPTED and rebuilds the home route, or otherwise it just
 * hides the sheet.
 */
package app.pinion.navigation

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.lifecycle.MutableLiveData
import app.pinion.localdata.PrefsRepository
import app.pinion.ui.views.main.missionDetails.MissionDetailScreen
import app.pinion.utils.GeoGroupStep
import br.com.pinion.R
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController

import app.pinion.model.Mission
import app.pinion.model.MissionGroup
import app.pinion.utils.MissionType
import app.pinion.utils.SupportCategory

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@OptIn(ExperimentalMaterialApi::class)
@Composable
fun HomeSheetContent(
    sheetContent: MutableState<Any?>,
    sheetGestureDisabledForOnboarding: MutableLiveData<Boolean>,
    sheetScope: CoroutineScope,
    modalBottomSheetState: ModalBottomSheetState,
    rootNavController: NavHostController,
    geoGroupsStep: MutableState<GeoGroupStep>,
    currentMissionIndex: MutableIntState,
    showGeoGroupsDialog: MutableState<Boolean>,
    isReservationDialog: MutableState<Boolean>,
    showDialog: MutableState<Boolean>,
) {
        val context = LocalContext.current
        // An empty sheet still composes a 1dp spacer rather than nothing.
        if (sheetContent.value == null) {
            Spacer(Modifier.height(1.dp))
            return
        }
        val content = sheetContent.value
        if ((content is Mission || content is MissionGroup)) {
            // Only a virtual mission shows the close icon. For a Mission with missionType VIRTUAL
            // hideClose is false, and for any other Mission type or a MissionGroup it is true.
            val hideClose: Boolean
            if (sheetContent.value is Mission) {
                val content = sheetContent.value as Mission
                hideClose = (
                    (content.missionType != MissionType.VIRTUAL)
                )
            } else {
                hideClose = true
            }
            // The remember keys leave out sheetContent, but the lambda reads sheetContent.value
            // when called, so it acts on the content shown at that moment. For example, a
            // MissionGroup outside onboarding takes the first branch, while during onboarding any
            // content only flips the flag to false and the sheet stays open.
            val onClose: () -> Unit = remember(sheetGestureDisabledForOnboarding, sheetScope, modalBottomSheetState, rootNavController) { {
                    if (sheetGestureDisabledForOnboarding.value != true && sheetContent.value is MissionGroup) {
                        // launch returns at once, so the navigation below starts without waiting
                        // for the preference write or the hide.
                        sheetScope.launch {
                            // Resets the stored INSTRUCTIONS_ACCEPTED flag to false inside the
                            // coroutine, before the hide.
                            PrefsRepository(context, "INSTRUCTIONS_ACCEPTED").setBooleanPref(false)
                            modalBottomSheetState.hide()
                        }
                        // The home route opens on the Missions tab.
                        rootNavController.navigate("home") { popUpTo("home") { inclusive = true } }
                    } else if (sheetGestureDisabledForOnboarding.value == true) {
                        // Clearing the flag ends onboarding mode, so later close or help taps take
                        // the other branches.
                        sheetGestureDisabledForOnboarding.value = false
                    } else {
                        sheetScope.launch {
                            modalBottomSheetState.hide()
                        }
                    }
                } }
            val onHelp: () -> Unit = remember(sheetGestureDisabledForOnboarding, sheetScope, modalBottomSheetState, rootNavController) { {
                    // Help does nothing during onboarding. Otherwise it hides the sheet and opens
                    // the missions' support with this mission's ids (a group has none: "null").
                    if (sheetGestureDisabledForOnboarding.value != true) {
                        sheetScope.launch {
                            modalBottomSheetState.hide()
                        }
                        val mission = sheetContent.value as? Mission
                        // Navigation starts right away while the hide runs in the coroutine.
                        rootNavController.safeNavigate(
                            "support/${SupportCategory.Missions.slug}?missionId=${mission?.id}&locId=${mission?.locationId}&explorerId=${mission?.explorerId}"
                        )
                    }
                } }
            // The sheet's bar: the help button, and the close button unless hideClose.
            ModalScaffold(
                onClickLeft = onHelp,
                onClickRight = onClose,
                isTransparent = true,
                rightSlottable = { modifier ->
                    if (!hideClose) {
                        IconButton(onClick = onClose, modifier = modifier) {
                            Icon(
                                painterResource(R.drawable.ic_modal_close_filled),
                                contentDescription = "Close",
                                tint = MaterialTheme.colors.primary
                            )
                        }
                    }
                },
            ) {
                // Gets the MutableState holders themselves, so any writes it makes to content,
                // dialogs, step or index are seen by this sheet and every other reader of those
                // holders.
                MissionDetailScreen(
                    content = sheetContent,
                    rootNavController = rootNavController,
                    showGeoGroupsDialog = showGeoGroupsDialog,
                    isReservationDialog = isReservationDialog,
                    geoGroupDetailStep = geoGroupsStep,
                    currentMissionIndex = currentMissionIndex,
                    bottomSheetState = modalBottomSheetState,
                    showDialog = showDialog,
                )
            }
        }
}
