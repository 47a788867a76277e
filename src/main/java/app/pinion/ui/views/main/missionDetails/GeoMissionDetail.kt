/*
 * The detail of a near or explorer mission in the home sheet: the map with the mission's marker
 * (and an explorer's polygon and red zones) under its card, the buttons that centre the map on the
 * user and open the directions dialog, and the detail's action buttons. A group in its details step
 * shows its missions one at a time, at the view model's current index. Source form of the screen
 * whose compiled pieces are GeoDetailContentLambda, SingleGeoContentLambda, GeoMissionDetailLambda
 * and ComposableSingletonsGeoMissionDetailKt (they stay out of the build).
 */
package app.pinion.ui.views.main.missionDetails

import android.annotation.SuppressLint
import android.content.Context
import com.google.android.gms.location.LocationServices
import kotlinx.coroutines.CoroutineScope
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.statusBars
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.navigation.NavHostController
import app.pinion.model.Mission
import app.pinion.ui.components.BottomDetailButtonContainer
import app.pinion.ui.components.DefaultDialog
import app.pinion.ui.theme.getPinionColors
import app.pinion.utils.MissionType
import app.pinion.viewmodel.MissionsViewModel
import br.com.pinion.R
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.compose.CameraPositionState
import com.google.maps.android.compose.MapProperties
import com.google.maps.android.compose.MapUiSettings
import kotlin.jvm.internal.Ref

@OptIn(ExperimentalMaterialApi::class)
@Composable
fun GeoDetailContent(
    mission: Mission?,
    missions: List<Mission>?,
    model: MissionsViewModel,
    rootNavController: NavHostController,
    isTargetSolved: Boolean,
    bottomSheetState: ModalBottomSheetState,
    isSubscriber: Boolean,
) {
    val context = LocalContext.current
    // A group's missions are shown one at a time, at the model's current index.
    val shown = mission ?: missions?.getOrNull(model.currentMissionIndex.value) ?: return
    // [lat, lon]; a mission without a location is placed at 0, 0
    val location = LatLng(shown.location?.getOrNull(0) ?: 0.0, shown.location?.getOrNull(1) ?: 0.0)
    val cameraZoom = remember { Ref.FloatRef().apply { element = 15f } }
    val cameraPositionState = remember(shown.id) {
        CameraPositionState(position = CameraPosition.fromLatLngZoom(location, cameraZoom.element))
    }
    val mapProperties = remember { mutableStateOf(MapProperties()) }
    val mapUiSettings = remember {
        mutableStateOf(MapUiSettings(zoomControlsEnabled = false, myLocationButtonEnabled = false, mapToolbarEnabled = false))
    }
    val polygon = model.currentPolygonPoints.collectAsState()
    val redZone = model.currentExplorerRedZones.collectAsState()
    val polygonPoints = remember { mutableStateOf(mutableListOf<LatLng>()) }
    val redZones = remember { mutableStateOf<List<List<LatLng>>>(emptyList()) }
    polygonPoints.value = polygon.value.toMutableList()
    redZones.value = if (redZone.value.isEmpty()) emptyList() else listOf(redZone.value)
    val showDirectionsDialog = remember { mutableStateOf(false) }
    val statusBarInset = WindowInsets.statusBars.asPaddingValues().calculateTopPadding()
    val scope = rememberCoroutineScope()

    // The screen view is logged each time the sheet settles open.
    LaunchedEffect(bottomSheetState.currentValue) {
        logSingleGeoScreenView(bottomSheetState, shown, context)
    }
    // An explorer mission's polygon and red zones are loaded while its detail shows.
    if (shown.missionType == MissionType.EXPLORER) {
        LaunchedEffect(shown.id) {
            pollExplorerOverlays(shown, model)
        }
    }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(getPinionColors().missionDetailModalBg, RectangleShape)
    ) {
        Box(modifier = Modifier.weight(1f)) {
            SingleGeoMapContent(
                mapProperties, mapUiSettings, cameraPositionState, shown, context, polygonPoints,
                redZones, location, isSubscriber, statusBarInset, scope, cameraZoom, showDirectionsDialog
            )(PaddingValues())
        }
        BottomDetailButtonContainer(
            rootNavController,
            shown,
            model,
            polygon.value.takeIf { shown.missionType == MissionType.EXPLORER }
        )
    }

    if (showDirectionsDialog.value) {
        DirectionsDialog(context, shown, showDirectionsDialog)
    }
}

/**
 * Asks which app gives the directions to the mission: Google Maps, Waze, or neither.
 */
@Composable
private fun DirectionsDialog(context: Context, mission: Mission, showDirectionsDialog: androidx.compose.runtime.MutableState<Boolean>) {
    val destination = remember(mission) { Ref.ObjectRef<List<Double>>().apply { element = mission.location ?: listOf(0.0, 0.0) } }
    DefaultDialog(
        title = { Text(stringResource(R.string.open_external_maps_title), textAlign = TextAlign.Center) },
        text = { },
        buttons = {
            Column(modifier = Modifier.fillMaxWidth()) {
                TextButton(onClick = { GeoDetailNavigationAction(showDirectionsDialog, context, destination, 0)() }) {
                    Text(stringResource(R.string.google_maps))
                }
                TextButton(onClick = { GeoDetailNavigationAction(showDirectionsDialog, context, destination, 1)() }) {
                    Text(stringResource(R.string.waze))
                }
                TextButton(onClick = { showDirectionsDialog.value = false }) {
                    Text(stringResource(R.string.cancel))
                }
            }
        },
        onDismissRequest = { showDirectionsDialog.value = false }
    )
}

/**
 * Moves the map to the device's last known position, at the given zoom, once the location client
 * answers (GeoMissionLocationListener).
 */
@SuppressLint("MissingPermission")
fun goToUserPosition(context: Context, scope: CoroutineScope, cameraPositionState: CameraPositionState, cameraZoom: Float) {
    LocationServices.getFusedLocationProviderClient(context).lastLocation
        .addOnCompleteListener(GeoMissionLocationListener(scope, cameraPositionState, cameraZoom))
}
