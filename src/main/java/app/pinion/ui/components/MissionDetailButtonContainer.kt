/*
 * Renders the bottom action bar of a mission detail screen and the two dialogs that belong to it.
 * On every composition it reads a saved draft form from preferences and stores the result in the
 * view model, which then decides whether the primary button resumes or starts the mission. The
 * engage, resume, start and abort actions are handed to view model functions together with local
 * callbacks: onError opens a feedback dialog, and onSuccessGoToForm moves to the form route. Two
 * remembered flags, showFeedbackDialog and shouldNavigateBack, connect those callbacks to the
 * feedback dialog, and its confirm button pops the back stack only when a callback asked for that.
 */
package app.pinion.ui.components

import android.annotation.SuppressLint
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex
import androidx.navigation.NavHostController

import app.pinion.localdata.PrefsInterface
import app.pinion.localdata.PrefsRepository
import app.pinion.model.Mission
import app.pinion.navigation.safeNavigate
import app.pinion.utils.MissionAvailability
import app.pinion.utils.MissionStatus
import app.pinion.utils.MissionType
import app.pinion.utils.TooltipPositionManager
import app.pinion.viewmodel.MissionsViewModel
import app.pinion.viewmodel.engageMission
import app.pinion.viewmodel.resumeMission
import app.pinion.viewmodel.startMission

import br.com.pinion.R

import com.google.android.gms.maps.model.LatLng

import kotlinx.coroutines.launch

/**
 * Turns off the lint warning about reading a StateFlow's value during composition, since this
 * function reads view model state through .value instead of collecting it.
 */
@SuppressLint("StateFlowValueCalledInComposition")
@Composable
fun BottomDetailButtonContainer(
    rootNavController: NavHostController,
    mission: Mission,
    viewModel: MissionsViewModel,
    polygon: List<LatLng>?
) {
    // An engaged mission shows the abort button on the left; any other non-Explorer mission may
    // show the engage button there instead.
    val isMissionEngaged = mission.missionStatus == MissionStatus.ENGAGED

    /********************************************
     *************** Saved Forms ****************
     ********************************************/
    val answerId = mission.answerId.toString()
    // Saved answers are stored per answer under the key "mission-" followed by answerId, where
    // FormRepository.saveForm keeps them, so each answer keeps its own draft.
    val prefsRepository: PrefsInterface by lazy {
        // Each draft key is built from the answer id, so answer 42 reads the preference stored
        // under "mission-42".
        PrefsRepository(viewModel.context, "mission-$answerId")
    }
    // When no preference is stored, savedForm stays null; otherwise the stored JSON is parsed with
    // the view model's form adapter.
    val savedForm = prefsRepository.pref?.let {
        viewModel.formAdapter.fromJson(it)
    }
    // This runs on every composition, so the view model's saved mission and saved flag always
    // match what is currently in preferences, and the two are updated together.
    if (savedForm != null) {
        viewModel.updateSavedMission(savedForm)
        viewModel.updateIsMissionSaved(true)
    } else {
        viewModel.updateSavedMission(null)
        viewModel.updateIsMissionSaved(false)
    }
    // Collected as state so that a change to the saved flag recomposes the row and switches the
    // primary button between resume and start.
    val isMissionSavedState = viewModel.isMissionSaved.collectAsState()


    /********************************************
     ********* Dialog Messages Handling *********
     ********************************************/
    val dialogMessage = remember { viewModel.dialogMessage }
    // Remembered so the flag survives recompositions while the dialog is open.
    val showFeedbackDialog = remember { mutableStateOf(false) }
    // True only when closing the feedback dialog should also leave this screen.
    val shouldNavigateBack = remember { mutableStateOf(false) }

    /********************************************
     ******** Functions calling on Click ********
     ********************************************/
    // Shows the feedback dialog and remembers whether closing it should leave the screen
    fun onError(navigateBack: Boolean) {
        shouldNavigateBack.value = navigateBack
        showFeedbackDialog.value = true
    }

    // Passed as the success callback to start and resume, so the form route opens only after the
    // view model reports success.
    fun onSuccessGoToForm() {
        rootNavController.safeNavigate("form")
    }

    // Click handlers read lastKnownLocation.value at the moment of the click, so each action gets
    // the newest collected location, not the one from the last composition.
    val lastKnownLocation = viewModel.lastKnownLocation.collectAsState()
    val locationUpdates = viewModel.locationUpdatesStateFlow.collectAsState()

    // This scope follows the composition, and the abort confirmation runs abortMission inside it.
    val scope = rememberCoroutineScope()


    /********************************************
     ********** Dialogs' Visibility States *******
     ********************************************/
    val showAbortDialog = viewModel.showAbortDialog.value

    // The box paints the theme background behind the padded row, so the area behind the navigation
    // bar inset gets the same colour.
    Box(
        modifier = Modifier
            .background(color = MaterialTheme.colors.background)
    ) {
        Row(
            modifier = Modifier
                .navigationBarsPadding()
                .padding(24.dp)
                .zIndex(80f)
                .fillMaxWidth(1f)
                .background(
                    color = MaterialTheme.colors.background,
                )
                .onGloballyPositioned { coordinates ->
                    mission.buttonContainerHeight = coordinates.size.height
                    TooltipPositionManager.anchorAbove("m.v.b", coordinates)
                },
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.SpaceBetween,
        ) {
            // Explorer missions get only the primary button: no abort and no engage.
            if (mission.missionType != MissionType.EXPLORER) {
                if (isMissionEngaged) {
                    // Enabled only when availability is READY or OTHER and none of the three
                    // loading flags is set. Each button in this row uses the same rule, so one
                    // running action disables all the others.
                    WarningButton(
                        text = stringResource(id = R.string.mission_detail_bt_abort).uppercase(),
                        isLoading = viewModel.isLoadingDetailWarning.value,
                        enabled = (mission.missionAvailability == MissionAvailability.READY
                                || mission.missionAvailability == MissionAvailability.OTHER)
                                && !viewModel.isLoadingDetailPrimary.value
                                && !viewModel.isLoadingDetailSecondary.value
                                && !viewModel.isLoadingDetailWarning.value,
                        onClick = {
                            viewModel.showAbortDialog.value = true
                        },
                        modifier = Modifier
                            .weight(1f)
                            .fillMaxWidth(1f)
                    )
                    // The spacer is added only when a left button exists; without one, the primary
                    // button's weight lets it fill the whole row.
                    Spacer(modifier = Modifier.width(24.dp))
                } else {
                    // Comparing with true means both false and null hide the engage button.
                    if (mission.allowReserveForLater == true) {
                        SecondaryButton(
                            text = stringResource(id = R.string.mission_detail_bt_engage).uppercase(),
                            isLoading = viewModel.isLoadingDetailSecondary.value,
                            enabled = (mission.missionAvailability == MissionAvailability.READY
                                    || mission.missionAvailability == MissionAvailability.OTHER)
                                    && !viewModel.isLoadingDetailPrimary.value
                                    && !viewModel.isLoadingDetailWarning.value
                                    && !viewModel.isLoadingDetailSecondary.value,
                            onClick = {
                                viewModel.engageMission(
                                    mission,
                                    lastKnownLocation.value,
                                    ::onError,
                                )
                            },
                            modifier = Modifier
                                .weight(1f)
                                .fillMaxWidth(1f)
                        )
                        Spacer(modifier = Modifier.width(24.dp))
                    }
                }
            }

            // Resume needs a saved draft and a non-Explorer mission. For example, an Explorer
            // mission with a stored draft still falls to the else branch and shows Start.
            if (isMissionSavedState.value
                && mission.missionType != MissionType.EXPLORER
            ) {
                // resumeMission gets the mission, the current location and both callbacks, but no
                // polygon.
                PrimaryButton(
                    text = stringResource(id = R.string.mission_detail_bt_resume)
                        .uppercase(),
                    isLoading = viewModel.isLoadingDetailPrimary.value,
                    enabled = (mission.missionAvailability == MissionAvailability.READY
                            || mission.missionAvailability == MissionAvailability.OTHER)
                            && !viewModel.isLoadingDetailPrimary.value
                            && !viewModel.isLoadingDetailWarning.value
                            && !viewModel.isLoadingDetailSecondary.value,
                    onClick = {
                        viewModel.resumeMission(
                            mission,
                            lastKnownLocation.value,
                            ::onError,
                            ::onSuccessGoToForm,
                        )
                    },
                    modifier = Modifier
                        .weight(1f)
                        .fillMaxWidth(1f)
                )
            } else {
                // Only the start path passes the polygon, which may be null, on to the view model.
                PrimaryButton(
                    text = stringResource(id = R.string.mission_detail_bt_start).uppercase(),
                    isLoading = viewModel.isLoadingDetailPrimary.value,
                    enabled = (mission.missionAvailability == MissionAvailability.READY
                            || mission.missionAvailability == MissionAvailability.OTHER)
                            && !viewModel.isLoadingDetailPrimary.value
                            && !viewModel.isLoadingDetailWarning.value
                            && !viewModel.isLoadingDetailSecondary.value,
                    onClick = {
                        viewModel.startMission(
                            mission,
                            lastKnownLocation.value,
                            ::onError,
                            polygon,
                            ::onSuccessGoToForm,
                        )
                    },
                    modifier = Modifier
                        .weight(1f)
                        .fillMaxWidth(1f)
                )
            }
        }
    }

    // Tapping outside the dialog and tapping the dismiss button both just clear the view model
    // flag, leaving the mission unchanged.
    if (showAbortDialog) {
        DefaultDialog(
            text = {
                Text(
                    text = stringResource(id = R.string.mission_active_abort_dialog_title),
                    style = MaterialTheme.typography.body1,
                )
            },
            buttons = {
                Row {
                    SecondaryButton(
                        text = stringResource(id = R.string.mission_active_abort_dialog_dismiss)
                            .uppercase(),
                        onClick = {
                            viewModel.showAbortDialog.value = false
                        },
                        modifier = Modifier.weight(1f),
                    )
                    PrimaryButton(
                        text = stringResource(id = R.string.mission_active_abort_dialog_confirm)
                            .uppercase(),
                        onClick = {
                            scope.launch {
                                // On success the callback sets both flags, so confirming the
                                // feedback dialog that follows pops back to the previous screen.
                                // On failure, onError decides whether to navigate back.
                                viewModel.abortMission(
                                    mission,
                                    {
                                        shouldNavigateBack.value = true
                                        showFeedbackDialog.value = true
                                    },
                                    ::onError,
                                )
                                // The abort dialog closes after abortMission returns, whichever
                                // callback it ran, and the feedback dialog takes its place.
                                viewModel.showAbortDialog.value = false
                            }
                        },
                        modifier = Modifier.weight(1f),
                    )
                }
            },
            onDismissRequest = {
                viewModel.showAbortDialog.value = false
            },
        )
    }

    // The text comes from the view model's dialogMessage, and an empty string is shown when it is
    // null. onDismissRequest does nothing, so only the confirm button can close this dialog.
    if (showFeedbackDialog.value) {
        DefaultDialog(
            text = {
                Text(
                    text = dialogMessage.value ?: "",
                    style = MaterialTheme.typography.body1,
                )
            },
            buttons = {
                PrimaryButton(
                    text = stringResource(id = R.string.feedback_dialog_confirm).uppercase(),
                    onClick = {
                        if (shouldNavigateBack.value) {
                            // This pops only one destination, returning to whatever screen opened
                            // the mission detail.
                            rootNavController.popBackStack()
                        }
                        // Reset so it's always false unless we want to navigate back
                        shouldNavigateBack.value = false
                        showFeedbackDialog.value = false
                    },
                )
            },
            onDismissRequest = {},
        )
    }
}
