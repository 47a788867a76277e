/*
 * The missions tab: a pull-to-refresh list built from the view model's sections (engaged,
 * featured, chains, geo groups, virtual, near, explorer) after the GPS-off and verification cards,
 * each card opening the home sheet with its mission or group. Source form of the screen whose
 * compiled pieces are MissionsLambda1/2/3, MissionsActions, MissionsPullRefreshLambda,
 * MissionsScreenLambda and MissionsScreenFunction (they stay out of the build).
 */
package app.pinion.ui.views.main

import android.Manifest
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.LifecycleEventObserver
import androidx.navigation.NavHostController
import app.pinion.model.Mission
import app.pinion.model.MissionGroup
import app.pinion.navigation.safeNavigate
import app.pinion.repository.PushLocalRepository
import app.pinion.repository.PushStateManager
import app.pinion.model.ChainMission
import app.pinion.ui.components.CardHeader
import app.pinion.ui.components.DefaultDialog
import app.pinion.ui.components.GpsOffCard
import app.pinion.ui.components.PrimaryButton
import app.pinion.ui.components.Steps
import app.pinion.ui.theme.pinionColors
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.res.stringResource
import app.pinion.ui.components.MissionCard
import app.pinion.ui.components.VrfCard
import app.pinion.ui.views.notification.ERROR_TEXT
import app.pinion.utils.VrfStatus
import app.pinion.utils.VrfType
import app.pinion.viewmodel.MapSnapshotViewModel
import app.pinion.viewmodel.MissionsViewModel
import app.pinion.viewmodel.ProfileDataPointsViewModel
import br.com.pinion.R
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.MultiplePermissionsState
import com.google.accompanist.permissions.rememberMultiplePermissionsState
import com.google.accompanist.permissions.rememberPermissionState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@OptIn(ExperimentalMaterialApi::class, ExperimentalPermissionsApi::class)
@Composable
fun MissionsScreen(
    rootNavController: NavHostController,
    viewModel: MissionsViewModel = hiltViewModel(),
    coroutineScope: CoroutineScope,
    bottomSheetState: ModalBottomSheetState?,
    sheetContent: MutableState<Any?>,
    showDialog: MutableState<Boolean>,
    isReservationDialog: MutableState<Boolean>,
    mapSnapshotViewModel: MapSnapshotViewModel = hiltViewModel(),
    pdpVM: ProfileDataPointsViewModel,
    pushLocalRepository: PushLocalRepository?,
) {
    val context = LocalContext.current
    val density = LocalDensity.current
    val scope = rememberCoroutineScope()
    val uiState by viewModel.uiState.collectAsState()
    val isLoading by viewModel.isLoadingAll.collectAsState()
    // The answer is stored, then the missions are fetched, granted or not (an empty answer counts
    // as granted).
    val locationPermissionsState = rememberMultiplePermissionsState(
        listOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
    ) { results ->
        viewModel.locationRepository.updateLocationPermissionStatus(results.values.all { it })
        scope.launch { getAllMissionsAndCheckPush(viewModel, pushLocalRepository, rootNavController, false) }
    }
    val gpsProviderOff by viewModel.gpsProviderOff.collectAsState()
    val gpsPermissionsRevoked by viewModel.gpsPermissionsRevokedFlow.collectAsState()
    val postNotificationsPermission = rememberPermissionState(Manifest.permission.POST_NOTIFICATIONS)
    val shouldRefreshAfterPush = PushStateManager.missionsRefreshRequested.collectAsState()
    // The group tapped last, read by the geo groups dialog
    val geoGroupContent = remember { mutableStateOf<MissionGroup?>(null) }
    val geoGroupEngaged = remember { mutableStateOf<Boolean?>(null) }
    val geoGroupMessage = remember { mutableStateOf<String?>(null) }
    val lastKnownLocation = viewModel.lastKnownLocation.collectAsState()

    // The screen view is logged and the permissions asked once, when the tab is first composed.
    LaunchedEffect(Unit) {
        missionsScreenStartEffect(context, locationPermissionsState, postNotificationsPermission, viewModel, rootNavController)
    }

    val lifecycleOwner = LocalLifecycleOwner.current
    DisposableEffect(lifecycleOwner) {
        val observer = LifecycleEventObserver { _, event ->
            scope.launch {
                missionsScreenResumeEffect(event, locationPermissionsState, shouldRefreshAfterPush, viewModel, pushLocalRepository, rootNavController)
            }
        }
        lifecycleOwner.lifecycle.addObserver(observer)
        onDispose { lifecycleOwner.lifecycle.removeObserver(observer) }
    }

    // Pulling fetches missions when location is granted and otherwise asks for it again.
    val pullRefreshState = rememberPullRefreshState(
        refreshing = isLoading,
        onRefresh = {
            scope.launch {
                refreshMissions(viewModel, locationPermissionsState, pushLocalRepository, rootNavController)
            }
        }
    )

    // The group snapshots are 92% of the width and a third as high as wide.
    val imageWidthPx = with(density) { (context.resources.displayMetrics.widthPixels * 0.92f).toInt() }
    val imageHeightPx = imageWidthPx / 3

    Box(
        modifier = Modifier
            .fillMaxSize()
            .pullRefresh(pullRefreshState)
    ) {
        LazyColumn(
            modifier = Modifier.fillMaxSize(),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            item { Spacer(Modifier.height(16.dp)) }

            // The GPS-off card while the GPS is off or the location permission is revoked
            if (gpsProviderOff || gpsPermissionsRevoked) {
                item { GpsOffItem(locationPermissionsState) }
            }

            // Verification and profile cards, only once the user's verification data is known
            val user = viewModel.user.value
            if (user?.vrf != null) {
                if (shouldShowVrfCard(user.vrf.vrfEmail?.vrfStatus) && user.canVrf?.email == true) {
                    viewModel.hasVrfMission.value = true
                    item { missionsVrfEmailItem(viewModel, rootNavController) }
                }
                if (shouldShowVrfCard(user.vrf.vrfDocs?.vrfStatus) && user.canVrf?.docs == true) {
                    viewModel.hasVrfMission.value = true
                    item { missionsVrfDocsItem(viewModel, rootNavController) }
                }
                if (shouldShowVrfCard(user.vrf.vrfPhone?.vrfStatus) && user.canVrf?.phone == true) {
                    viewModel.hasVrfMission.value = true
                    item { missionsVrfPhoneItem(viewModel, rootNavController) }
                }
                // The profile card shows while the birthday or the gender is missing.
                if (user.birthday == null || user.gender == null) {
                    viewModel.hasVrfMission.value = true
                    item {
                        VrfCard(
                            vrfType = VrfType.VRFProfile.vrfType,
                            onNavigateVrf = remember(rootNavController) { { rootNavController.safeNavigate("edit_profile") } }
                        )
                        Spacer(Modifier.height(8.dp))
                    }
                }
            }

            missionItems(uiState.engaged, "engaged", scope, bottomSheetState, sheetContent, viewModel)
            missionItems(uiState.featured, "featured", scope, bottomSheetState, sheetContent, viewModel)

            // Each chain opens its first mission that is not yet done.
            items(uiState.chains, key = { chain -> "chain" + chain.missions.mapNotNull { it.id }.sorted().joinToString("|").hashCode() }) { chain ->
                ChainMissionCard(chain, onClick = { mission ->
                    openDetail(viewModel, scope, bottomSheetState, sheetContent, mission)
                })
                Spacer(Modifier.height(8.dp))
            }

            itemsIndexed(uiState.groups, key = { _, group -> "group" + group.id }, contentType = { _, _ -> "group" }) { index, group ->
                MissionGroupItem(
                    uiState.groups, index, density, imageHeightPx, imageWidthPx, mapSnapshotViewModel,
                    isReservationDialog, showDialog, viewModel, sheetContent, scope, bottomSheetState,
                    context, geoGroupContent
                )
                Spacer(Modifier.height(8.dp))
            }

            missionItems(uiState.virtual, "virtual", scope, bottomSheetState, sheetContent, viewModel)
            missionItems(uiState.near, "near", scope, bottomSheetState, sheetContent, viewModel)
            missionItems(uiState.explorer, "explorer", scope, bottomSheetState, sheetContent, viewModel)

            item { Spacer(Modifier.height(64.dp)) }
        }

        PullRefreshIndicator(
            refreshing = isLoading,
            state = pullRefreshState,
            modifier = Modifier.align(Alignment.TopCenter)
        )
    }

    // The geo groups dialog: how reserving works, or, in its reservation mode, the question
    // whether to engage the group tapped last (its texts as the compiled dialog content has them)
    if (showDialog.value && geoGroupContent.value != null) {
        GeoGroupsDialog(
            isReservation = isReservationDialog.value,
            onEngage = {
                showDialog.value = false
                scope.launch {
                    engageGeoGroup(geoGroupContent, geoGroupEngaged, geoGroupMessage, context, viewModel, lastKnownLocation, scope, bottomSheetState, sheetContent)
                }
            },
            onReserve = { isReservationDialog.value = true },
            onDismiss = { showDialog.value = false }
        )
    }
    geoGroupMessage.value?.let { message ->
        DefaultDialog(
            // the error's title when the group was not engaged
            title = { if (geoGroupEngaged.value == false) ERROR_TEXT() },
            text = { Text(message) },
            buttons = {
                PrimaryButton(
                    text = stringResource(R.string.ok),
                    onClick = { geoGroupMessage.value = null },
                    modifier = Modifier.fillMaxWidth()
                )
            },
            onDismissRequest = { geoGroupMessage.value = null }
        )
    }
}

@Composable
private fun GeoGroupsDialog(
    isReservation: Boolean,
    onEngage: () -> Unit,
    onReserve: () -> Unit,
    onDismiss: () -> Unit,
) {
    DefaultDialog(
        title = {
            Text(
                if (isReservation) stringResource(R.string.engage_group) + "?"
                else stringResource(R.string.geogroups_how_to_reserve)
            )
        },
        text = {
            Text(
                if (isReservation) stringResource(R.string.geogroups_reserving)
                else stringResource(R.string.geogroups_how_to_reserve_body)
            )
        },
        buttons = {
            PrimaryButton(
                text = if (isReservation) stringResource(R.string.engage_group) else stringResource(R.string.geogroup_missions),
                onClick = if (isReservation) onEngage else onReserve,
                modifier = Modifier.fillMaxWidth()
            )
        },
        onDismissRequest = onDismiss
    )
}

/**
 * A chain's card on its gradient: the header with the chain's title, points and pay, its missions
 * in a row (tapping one opens it), and the steps done so far.
 */
@Composable
fun ChainMissionCard(chain: ChainMission, onClick: (Mission) -> Unit) {
    val gradient = pinionColors.getPaletteGradient(chain.cardColor)
    Column(
        modifier = Modifier
            .fillMaxWidth(0.92f)
            .background(Brush.linearGradient(listOf(gradient.startColor, gradient.endColor)), RoundedCornerShape(8.dp)),
        verticalArrangement = Arrangement.SpaceBetween
    ) {
        CardHeader(title = chain.title, points = chain.totalPoints, pay = chain.totalPay)
        LazyRow {
            itemsIndexed(chain.missions) { index, mission ->
                MissionCard(position = index, mission = mission, onClick = { onClick(mission) }, width = 0.8f)
            }
        }
        Steps(chain.missions, true)
    }
}

/** The GPS-off card as a list item; its action asks for the location permissions. */
@OptIn(ExperimentalPermissionsApi::class)
@Composable
private fun GpsOffItem(permissionsState: MultiplePermissionsState) {
    // One combined request is launched for all the permissions in the state.
    GpsOffCard(modifier = Modifier, onFirstAction = {
        permissionsState.launchMultiplePermissionRequest()
    })
}

/** One section's cards; the section name keeps the keys apart across sections. */
@OptIn(ExperimentalMaterialApi::class)
private fun androidx.compose.foundation.lazy.LazyListScope.missionItems(
    missions: List<Mission>,
    section: String,
    scope: CoroutineScope,
    bottomSheetState: ModalBottomSheetState?,
    sheetContent: MutableState<Any?>,
    viewModel: MissionsViewModel,
) {
    itemsIndexed(missions, key = { index, mission -> section + (mission.id ?: index.toString()) + mission.locationId + mission.explorerId }) { index, mission ->
        MissionCard(
            position = index,
            mission = mission,
            onClick = { openDetail(viewModel, scope, bottomSheetState, sheetContent, mission) }
        )
        Spacer(Modifier.height(8.dp))
    }
}

/**
 * A verification card shows while its status is unverified, pending or rejected; a verified or
 * skipped one is left out.
 */
fun shouldShowVrfCard(status: VrfStatus?): Boolean =
    status != null && status != VrfStatus.Verified && status != VrfStatus.Skip

/**
 * Puts the mission or group into the home sheet and opens it. The view model logs the opening of
 * a mission.
 */
@OptIn(ExperimentalMaterialApi::class)
fun openDetail(
    viewModel: MissionsViewModel,
    scope: CoroutineScope,
    bottomSheetState: ModalBottomSheetState?,
    sheetContent: MutableState<Any?>,
    content: Any?,
) {
    if (content is Mission) {
        viewModel.logMissionOpen(content)
    }
    sheetContent.value = content
    scope.launch { bottomSheetState?.show() }
}

/**
 * Fetches the missions and, when notifications are waiting, opens the notifications screen.
 */
suspend fun getAllMissionsAndCheckPush(
    viewModel: MissionsViewModel,
    pushLocalRepository: PushLocalRepository?,
    rootNavController: NavHostController,
    isUpdate: Boolean,
) {
    viewModel.fetchMissions(isUpdate)
    if (pushLocalRepository != null && pushLocalRepository.getNotifications().isNotEmpty()) {
        rootNavController.safeNavigate("notification")
    }
}
