package app.pinion.navigation

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController

import app.pinion.model.Mission
import app.pinion.model.MissionGroup
import app.pinion.utils.MissionType

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Wires the modal sheet to the shared sheet state, so closing, going back and onboarding all act
 * on the same values the home screens read.
 */
class HomeScaffoldSheetContent(
    private val sheetContent: MutableState<Any?>,
    private val sheetGestureDisabledForOnboarding: MutableState<Boolean>,
    private val sheetScope: CoroutineScope,
    private val modalBottomSheetState: ModalBottomSheetState,
    private val rootNavController: NavHostController,
    private val geoGroupsStep: MutableState<Int>,
    private val currentMissionIndex: MutableIntState,
    private val showGeoGroupsDialog: MutableState<Boolean?>,
    private val isReservationDialog: MutableState<Boolean?>,
    private val showDialog: MutableState<Boolean?>,
) {
    @Composable
    operator fun invoke(scope: ColumnScope) {
        // With no content a 1dp spacer is drawn, so the sheet never has zero height.
        if (sheetContent.value == null) {
            Spacer(Modifier.height(1.dp))
            return
        }
        val content = sheetContent.value
        // Only a Mission or a MissionGroup draws anything; any other value leaves the sheet empty.
        if ((content is Mission || content is MissionGroup)) {
            val hideClose: Boolean
            if (sheetContent.value is Mission) {
                val content = sheetContent.value as Mission
                // Only virtual missions keep the close button; other missions and all groups hide
                // it.
                hideClose = (
                    (content.missionType != MissionType.VIRTUAL)
                )
            } else {
                hideClose = true
            }
            ModalScaffold(
                onClose = remember(sheetGestureDisabledForOnboarding, sheetScope, modalBottomSheetState, rootNavController) { {
                    // Closing a group outside onboarding resets the accepted instructions and
                    // opens the Missions tab. The navigation starts at once, without waiting for
                    // the hide animation.
                    if (!sheetGestureDisabledForOnboarding.value && sheetContent.value is MissionGroup) {
                        sheetScope.launch {
                            SharedPrefs.setBoolean("INSTRUCTIONS_ACCEPTED", false)
                            modalBottomSheetState.hide()
                        }
                        rootNavController.navigate(MainTabDestination.Missions)
                    } else if (sheetGestureDisabledForOnboarding.value) {
                        sheetGestureDisabledForOnboarding.value = false
                    } else {
                        sheetScope.launch {
                            modalBottomSheetState.hide()
                        }
                    }
                } },
                onGoBack = remember(sheetGestureDisabledForOnboarding, sheetScope, modalBottomSheetState) { {
                    // Back does nothing during onboarding. Otherwise the step and mission index
                    // each go down by one but never below 1: 3 becomes 2, and 1 stays 1.
                    if (!sheetGestureDisabledForOnboarding.value) {
                        sheetScope.launch {
                            modalBottomSheetState.hide()
                        }
                        geoGroupsStep.value = (
                            maxOf(geoGroupsStep.value - 1, 1)
                        )
                        currentMissionIndex.intValue = (
                            maxOf(currentMissionIndex.intValue - 1, 1)
                        )
                    }
                } },
                showTopBar = true,
                hideClose = hideClose,
                onHelpClick = null,
                content = HomeScaffoldSheetScaffold(sheetContent, rootNavController, showGeoGroupsDialog, isReservationDialog, geoGroupsStep, currentMissionIndex, modalBottomSheetState, showDialog),
            )
        }
    }
}
