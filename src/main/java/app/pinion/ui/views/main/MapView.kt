/*
 * Shows a Google map of nearby missions centred on the user's last known location. The three
 * view-model streams (last location, location updates, nearby missions) are read as Compose state,
 * so every new value recomposes the screen. On first composition it asks for coarse and fine
 * location if they are missing. Once both are granted, it asks the view model for a location
 * through fetchLocation or launchLocationPermissions, in a coroutine scope tied to this
 * composition. Nothing is drawn until lastKnownLocation is non-null. From then on the map is built
 * around that point, and mapOverlay draws the missions and uses the nav controller and scope for
 * navigation.
 */
package app.pinion.ui.views.main

import android.Manifest
import android.os.Bundle
import androidx.compose.foundation.background
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.LocalContext
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavHostController
import br.com.pinion.R
import app.pinion.model.Mission
import app.pinion.viewmodel.MapviewViewModel
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.rememberMultiplePermissionsState
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MapStyleOptions
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.maps.android.compose.CameraPositionState
import com.google.maps.android.compose.GoogleMap
import com.google.maps.android.compose.MapProperties
import com.google.maps.android.compose.MapUiSettings
import com.google.maps.android.compose.rememberCameraPositionState
import com.google.maps.android.compose.GoogleMapComposable
import com.google.maps.android.compose.Marker
import com.google.maps.android.compose.rememberMarkerState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@OptIn(ExperimentalPermissionsApi::class)
@Composable
fun MapViewScreen(navController: NavHostController, viewModel: MapviewViewModel = hiltViewModel()) {
    // Stays null until the view model publishes a location, and while it is null the map below is
    // not composed at all.
    val lastKnownLocation by viewModel.lastKnownLocation.collectAsState()
    val locationUpdatesStateFlow by viewModel.locationUpdatesStateFlow.collectAsState()
    val coroutineScope = rememberCoroutineScope()
    // The missions come from LiveData, so this is null until the first value arrives and is handed
    // to mapOverlay as it is.
    val nearMissions: List<Mission>? by viewModel.nearMissions.observeAsState()

    // The result callback runs after the system permission dialog closes. It starts the location
    // request only when no requested permission came back false.
    val permissionsState = rememberMultiplePermissionsState(
        listOf(
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION,
        ),
        onPermissionsResult = { permissions ->
            val noLocationPermissionGranted = permissions.values.any { it.not() }
            if (noLocationPermissionGranted == false) {
                coroutineScope.launch {
                    viewModel.getNearMissions(lastKnownLocation)
                }
            }
        },
    )

    val context = LocalContext.current
    // Keying on Unit runs this once each time the screen enters composition, not on every
    // recomposition, so one screen view is logged per visit.
    LaunchedEffect(Unit) {
        val bundle = Bundle().apply {
            putString(FirebaseAnalytics.Param.SCREEN_NAME, "missions_map_screen")
            putString(FirebaseAnalytics.Param.SCREEN_CLASS, "missions_screen")
        }
        FirebaseAnalytics.getInstance(context).logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundle)
    }

    // This flag is the effect's key, so the effect restarts whenever the grant status flips. For
    // example, the first composition sees false and opens the dialog. After the user grants, it
    // sees true and runs fetchLocation.
    val locationPermissionGranted = permissionsState.allPermissionsGranted
    LaunchedEffect(locationPermissionGranted) {
        if (permissionsState.allPermissionsGranted == false) {
            permissionsState.launchMultiplePermissionRequest()
        } else {
            // The work runs in the composition's scope, not the effect's own scope, so it keeps
            // running if the key changes again before it finishes.
            coroutineScope.launch {
                viewModel.getNearMissions(lastKnownLocation)
            }
        }
    }

    // Everything that follows depends on a known location, so the screen stays blank until
    // lastKnownLocation is set.
    lastKnownLocation?.let { lastKnownLocationObj ->

        val mapStyleOptions = if (isSystemInDarkTheme()) {
            // Load the dark style JSON from the resources
            MapStyleOptions.loadRawResourceStyle(context, R.raw.map_style)
        } else {
            // No specific style; use default
            null
        }

        // Built once per composition lifetime: the zoom limit and the style chosen at first
        // composition stay fixed afterwards.
        val mapProperties by remember {
            mutableStateOf(
                MapProperties(
                    maxZoomPreference = 21f,
                    mapStyleOptions = mapStyleOptions,
                ),
            )
        }

        // The initialiser runs only once, so the camera starts at zoom 11 on the first known
        // location and later location updates do not move it.
        val cameraPositionState: CameraPositionState = rememberCameraPositionState {
            position = CameraPosition.fromLatLngZoom(
                LatLng(lastKnownLocationObj.latitude, lastKnownLocationObj.longitude),
                11f,
            )
        }

        // These UI settings are fixed: map toolbar, zoom buttons, scrolling and pinch zoom are all
        // enabled.
        val mapUiSettings by remember {
            mutableStateOf(
                MapUiSettings(
                    mapToolbarEnabled = true,
                    zoomControlsEnabled = true,
                    scrollGesturesEnabled = true,
                    zoomGesturesEnabled = true,
                ),
            )
        }

        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(color = MaterialTheme.colors.background, shape = RectangleShape),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {

            GoogleMap(
                modifier = Modifier.fillMaxSize(),
                cameraPositionState = cameraPositionState,
                properties = mapProperties,
                uiSettings = mapUiSettings,
            ) {
                // The composition's coroutine scope is passed on so that taps inside the overlay
                // can launch navigation without blocking the map.
                mapOverlay(
                    nearMissions = nearMissions,
                    controller = navController,
                    coroutineScope = coroutineScope,
                )
            }
        }
    }
}

/**
 * A marker for each nearby mission with a location; tapping its info window opens the mission's
 * detail in the modal graph (openMissionDetail).
 */
@Composable
@GoogleMapComposable
fun mapOverlay(
    nearMissions: List<Mission>?,
    controller: NavHostController,
    coroutineScope: CoroutineScope,
) {
    nearMissions?.forEach { mission ->
        val location = mission.location ?: return@forEach
        if (location.size < 2) return@forEach
        Marker(
            state = rememberMarkerState(key = mission.id + mission.locationId, position = LatLng(location[0], location[1])),
            title = mission.title,
            snippet = mission.pay,
            onInfoWindowClick = { openMissionDetail(coroutineScope, controller, mission) },
        )
    }
}
