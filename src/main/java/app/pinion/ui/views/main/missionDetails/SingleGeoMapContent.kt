/*
 * Draws one geo mission's screen as layers in a Box: a full-screen map with the mission marker
 * and, for explorer missions, its area and red zones, then the mission card and two round buttons
 * over it. All inputs are held as fields, and the shared MutableState values are read during
 * composition, so changing them elsewhere redraws the map.
 */
package app.pinion.ui.views.main.missionDetails

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.LocationOn
import androidx.compose.material.icons.filled.Place
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.pinion.model.Mission
import app.pinion.ui.components.MissionCard
import app.pinion.ui.theme.getPinionColors
import app.pinion.utils.MissionType
import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.compose.CameraPositionState
import com.google.maps.android.compose.GoogleMap
import com.google.maps.android.compose.MapProperties
import com.google.maps.android.compose.MapUiSettings
import com.google.maps.android.compose.Marker
import com.google.maps.android.compose.MarkerState
import com.google.maps.android.compose.Polygon
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope

/**
 * Scaffold content of a single geo mission: the map with the mission card on top, a button that
 * centres the camera on the user and a button that opens the directions dialog.
 */
class SingleGeoMapContent(
    private val mapProperties: MutableState<MapProperties>,
    private val mapUiSettings: MutableState<MapUiSettings>,
    private val cameraPositionState: CameraPositionState,
    private val mission: Mission,
    private val context: Context,
    private val polygonPoints: MutableState<MutableList<LatLng>>,
    private val redZones: MutableState<List<List<LatLng>>>,
    private val location: LatLng,
    private val isFromPush: Boolean,
    private val statusBarInset: Dp,
    private val scope: CoroutineScope,
    private val cameraZoom: Ref.FloatRef,
    private val showDirectionsDialog: MutableState<Boolean>
) {
    @Composable
    operator fun invoke(paddingValues: PaddingValues) {
        // Box stacks its children in order, so the map is drawn first and every later column lies
        // on top of it.
        Box {
            // Reading properties and UI settings from their states here means a new value assigned
            // to either one recomposes the map.
            GoogleMap(
                modifier = Modifier.fillMaxSize(),
                cameraPositionState = cameraPositionState,
                properties = mapProperties.value,
                uiSettings = mapUiSettings.value
            ) {
                if (mission.missionType == MissionType.EXPLORER) {
                    // A polygon needs at least three corners; with two or fewer points the
                    // explorer outline is skipped, whereas every red zone is drawn whatever its
                    // size.
                    if (polygonPoints.value.size > 2) {
                        Polygon(points = polygonPoints.value)
                    }
                    redZones.value.forEach { zone ->
                        Polygon(points = zone)
                    }
                }
                // The marker is drawn for every mission type, at the fixed location given at
                // construction.
                Marker(state = MarkerState(position = location))
            }
            Column(modifier = Modifier.fillMaxWidth()) {
                // The status-bar spacer is left out when the screen comes from a push, so each
                // column then starts at the very top before its fixed offset.
                if (!isFromPush) {
                    Spacer(modifier = Modifier.height(statusBarInset))
                }
                // The card starts 40 dp below the inset; the two button columns use 150 dp
                // instead.
                Spacer(modifier = Modifier.height(40.dp))
                MissionCard(Modifier.align(Alignment.CenterHorizontally), -1, mission, true, {}, 0.92f)
            }
            Column(
                modifier = Modifier.align(Alignment.TopStart),
                verticalArrangement = Arrangement.Center
            ) {
                if (!isFromPush) {
                    Spacer(modifier = Modifier.height(statusBarInset))
                }
                Spacer(modifier = Modifier.height(150.dp))
                Box(contentAlignment = Alignment.Center) {
                    // This circle comes first in the centred Box, so it forms a 30 dp backdrop
                    // behind the icon button; clipping to CircleShape before the rectangle
                    // background makes it round.
                    Box(
                        modifier = Modifier
                            .size(30.dp)
                            .clip(CircleShape)
                            .background(getPinionColors().material.background, RectangleShape)
                    )
                    // cameraZoom is a shared float box, so its element is read when the button is
                    // tapped, not when this content was built.
                    IconButton(onClick = { goToUserPosition(context, scope, cameraPositionState, cameraZoom.element) }) {
                        Icon(imageVector = Icons.Filled.LocationOn, contentDescription = null)
                    }
                }
            }
            Column(
                modifier = Modifier.align(Alignment.TopEnd),
                verticalArrangement = Arrangement.Center
            ) {
                if (!isFromPush) {
                    Spacer(modifier = Modifier.height(statusBarInset))
                }
                Spacer(modifier = Modifier.height(150.dp))
                Box(contentAlignment = Alignment.Center) {
                    // A smaller 25 dp backdrop than the location button's 30 dp one.
                    Box(
                        modifier = Modifier
                            .size(25.dp)
                            .clip(CircleShape)
                            .background(getPinionColors().material.background, RectangleShape)
                    )
                    // Only sets the shared flag to true; nothing in this class sets it back to
                    // false.
                    IconButton(onClick = { showDirectionsDialog.value = true }) {
                        Icon(imageVector = Icons.Filled.Place, contentDescription = null)
                    }
                }
            }
        }
    }
}
