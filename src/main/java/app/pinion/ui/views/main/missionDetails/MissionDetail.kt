/*
 * Renders the bottom-sheet body for a mission or a mission group, choosing the composable by the
 * runtime type of content and, for groups, by their status. Before rendering, it hands any
 * supplied dialog, step and index states to the shared view model, so code reading those model
 * fields works on the caller's state objects. Single missions, plain or wrapped in a state, go
 * through the local openMission helper, which branches on mission type. Groups go to either the
 * intro view or the multi-mission geo detail view.
 */
package app.pinion.ui.views.main.missionDetails

import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavHostController

import app.pinion.model.Mission
import app.pinion.model.MissionGroup
import app.pinion.utils.GeoGroupStep
import app.pinion.utils.MissionType
import app.pinion.viewmodel.MissionsViewModel

@Composable
fun MissionDetailScreen(
    content: Any,
    model: MissionsViewModel = hiltViewModel(),
    rootNavController: NavHostController,
    showGeoGroupsDialog: MutableState<Boolean>? = null,
    isReservationDialog: MutableState<Boolean>? = null,
    geoGroupDetailStep: MutableState<GeoGroupStep>? = null,
    currentMissionIndex: MutableIntState? = null,
    bottomSheetState: ModalBottomSheetState?,
    isSubscriber: Boolean = false,
    showDialog: MutableState<Boolean>? = null
) {

    // Virtual missions use VirtualDetailContent and explorer or near missions use GeoDetailContent
    // with no group list. Any other mission type renders nothing.
    @Composable
    fun openMission(
        mission: Mission,
        bottomSheetState: ModalBottomSheetState
    ) {
        when (mission.missionType) {
            MissionType.VIRTUAL -> {
                VirtualDetailContent(
                    mission,
                    bottomSheetState,
                    rootNavController,
                    model,
                    isSubscriber,
                )
            }
            MissionType.EXPLORER, MissionType.NEAR -> {
                GeoDetailContent(
                    mission,
                    null,
                    model,
                    rootNavController,
                    isTargetSolved = false,
                    bottomSheetState,
                    isSubscriber,
                )
            }
            else -> {}
        }
    }

    // Each non-null argument replaces the model's field. A null argument leaves whatever state the
    // model already holds.
    if (showGeoGroupsDialog != null) {
        model.showGeoGroupsDialog = showGeoGroupsDialog
    }

    if (isReservationDialog != null) {
        model.isReservationDialog = isReservationDialog
    }

    if (geoGroupDetailStep != null) {
        model.geoGroupDetailStep = geoGroupDetailStep
    }

    if (currentMissionIndex != null) {
        model.currentMissionIndex = currentMissionIndex
    }

    // Unlike the states above, the sheet state is always written, so passing null clears the
    // model's reference.
    model.bottomSheetState = bottomSheetState

    if (showDialog != null) {
        model.showDialog = showDialog
    }

    // A null sheet state also passes this check, because its null currentValue differs from
    // Hidden, so the dispose hook is registered in that case too.
    if (bottomSheetState?.currentValue != ModalBottomSheetValue.Hidden) {
        DisposableEffect(Unit) {
            // Runs only when this composable leaves composition, not on recomposition, since the
            // key Unit never changes.
            onDispose {
                // The location updates stop by themselves once nothing collects
                // model.locationUpdatesStateFlow (WhileSubscribed); the model has no stop call.
            }
        }
    }

    when {
        (content is MutableState<*>) && content.value is MissionGroup -> {
            // The model keeps the caller's state holder itself rather than a copy of its current
            // value.
            model.bottomSheetContent = content as MutableState<Any?>

            // A status matching neither Intro nor MissionsDetails renders nothing.
            when ((content.value!! as MissionGroup).status) {
                GeoGroupStep.Intro.value -> {
                    GeoGroupBottomSheetContent(
                        model,
                        content.value as MissionGroup
                    )
                }

                GeoGroupStep.MissionsDetails.value -> {
                    bottomSheetState?.let {
                        // Group missions are shown together with isTargetSolved true, whereas
                        // single explorer or near missions pass false.
                        GeoDetailContent(
                            null,
                            (content.value as MissionGroup).missions,
                            model,
                            rootNavController,
                            isTargetSolved = true,
                            bottomSheetState = bottomSheetState,
                            isSubscriber = isSubscriber,
                        )
                    }
                }
            }
        }

        (content is Mission) -> {
            // Without a sheet state, nothing is shown for a single mission.
            bottomSheetState?.let { openMission(content, bottomSheetState) }
        }

        (content is MutableState<*>) && content.value is Mission -> {
            bottomSheetState?.let {
                openMission(
                    content.value as Mission,
                    bottomSheetState
                )
            }
        }
    }
}
