/*
 * Shows a bottom sheet for a group of missions that sit on a map, in one of two steps that the
 * view model picks: an intro that sums up the group and a details view with a pager of mission
 * cards. The entry composable turns each mission's location into a LatLng, works out a shifted
 * camera centre and chooses IntroContent or GeoGroupMissionDetails from model.geoGroupDetailStep.
 * In the details step, the pager page, the model's current mission index, the row of dots and the
 * marker opacity are tied together. A page change calls model.moveToMission and pans the camera,
 * while the model's index decides what is highlighted. The intro's buttons pass control back to
 * the model through visualizeAllMissions and engageGroup.
 */
package app.pinion.ui.views.main.missionDetails

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.rounded.ListAlt
import androidx.compose.material.icons.outlined.List
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.ui.graphics.RectangleShape
import app.pinion.model.MissionGroup
import app.pinion.ui.components.MissionPayPill
import app.pinion.ui.components.PrimaryButton
import app.pinion.ui.components.RenderTextWithClickableLinks
import app.pinion.ui.components.SecondaryButton
import app.pinion.ui.theme.baseGreen
import app.pinion.ui.theme.blueLightest
import app.pinion.ui.theme.pinionColors
import app.pinion.utils.GeoGroupStep
import app.pinion.utils.getInitialPosition
import app.pinion.viewmodel.MissionsViewModel
import br.com.pinion.R
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MapStyleOptions
import com.google.maps.android.compose.CameraPositionState
import com.google.maps.android.compose.GoogleMap
import com.google.maps.android.compose.MapProperties
import com.google.maps.android.compose.MapUiSettings
import com.google.maps.android.compose.Marker
import com.google.maps.android.compose.MarkerState
import kotlinx.coroutines.launch

/**
 * Missions map one-to-one, in order, to the locations list, so a list index also works as a
 * mission index and a pager page in the details step.
 */
@Composable
@OptIn(ExperimentalFoundationApi::class)
fun GeoGroupBottomSheetContent(
    model: MissionsViewModel,
    group: MissionGroup
) {
    val locations = group.missions.map {
        // The first list element is read as latitude and the second as longitude. A null location
        // falls back to 0.0 for both, and a non-null list needs at least two entries for get(1) to
        // succeed.
        LatLng(it.location?.get(0)?.toDouble() ?: 0.0, it.location?.get(1)?.toDouble() ?: 0.0)
    } as ArrayList<LatLng>

    val initialPositionLatLng = getInitialPosition(locations)
    // Moves the camera centre 0.02 degrees of latitude north of the computed position, so 45.10
    // becomes 45.12. The markers then sit lower in the map frame than the point getInitialPosition
    // returns.
    val modifiedLatLng = LatLng(initialPositionLatLng.latitude + 0.02, initialPositionLatLng.longitude)

    // When the model has no step set, nothing is emitted and the composable returns here.
    val currentStep = model.geoGroupDetailStep?.value ?: return

    when (currentStep) {
        GeoGroupStep.Intro -> {
            IntroContent(group, model, locations, modifiedLatLng)
        }

        GeoGroupStep.MissionsDetails -> {
            GeoGroupMissionDetails(group, model, locations, modifiedLatLng)
        }
    }
}

/**
 * Details step. Requires model.currentMissionIndex to hold a value, because the !! below throws
 * otherwise. That index, not the pager state, decides which marker, dot and card are highlighted.
 */
@Composable
@OptIn(ExperimentalFoundationApi::class)
fun GeoGroupMissionDetails(
    group: MissionGroup,
    model: MissionsViewModel,
    locations: ArrayList<LatLng>,
    modifiedLatLng: LatLng) {
    val context = LocalContext.current

    val coroutineScope = rememberCoroutineScope()
    // Read from model state on every recomposition and shared by the markers, the dots and the
    // cards.
    val selectedPageIndex = model.currentMissionIndex?.value!!

    // In dark theme a map style is loaded using the context. Otherwise null keeps the default map
    // style.
    val mapStyleOptions = if (isSystemInDarkTheme()) {
        MapStyleOptions.loadRawResourceStyle(context, R.raw.map_style)
    } else {
        null
    }

    // Camera pan targets sit 0.002 degrees south of each marker, so latitude 45.120 pans to 45.118
    // and the selected marker lands slightly above the map centre. Indices match group.missions
    // because both come from the same mapping.
    val modifiedLocations = locations.map { LatLng(it.latitude - 0.002, it.longitude) }

    // rememberSaveable keeps the camera across configuration changes by using
    // CameraPositionState.Saver. The initializer runs only the first time, so a later change to
    // modifiedLatLng does not move the camera.
    val cameraPositionState = rememberSaveable(saver = CameraPositionState.Saver) {
        CameraPositionState(position = CameraPosition.fromLatLngZoom(modifiedLatLng, 10f))
    }

    // The pager starts on the model's current mission index, with one page per mission.
    val pagerState = rememberPagerState(
        initialPage = selectedPageIndex,
        pageCount = {
            group.missions.size
    })

    // Keeps the selected mission and the camera in step with the visible page
    LaunchedEffect(pagerState) {
        // snapshotFlow emits the current page once at start and again each time it changes. Each
        // emission tells the model which mission is selected and pans the camera. The pan runs in
        // its own coroutine so the collector keeps taking pages while an animation is still
        // running, and getOrNull skips a page that has no matching location.
        snapshotFlow { pagerState.currentPage }.collect { page ->
            model.moveToMission(page)
            modifiedLocations.getOrNull(page)?.let {
                coroutineScope.launch { cameraPositionState.animate(CameraUpdateFactory.newLatLng(it)) }
            }
        }
    }


    // Keyed on a constant, so it runs only once, when the composable enters composition. It pans
    // to the model's current index, or to index 0 when that value is null.
    LaunchedEffect(true) {
        modifiedLocations.getOrNull(model.currentMissionIndex?.value ?: 0)?.let {
            coroutineScope.launch { cameraPositionState.animate(CameraUpdateFactory.newLatLng(it)) }
        }
    }

    // Remembered without keys, so the map style and zoom ceiling stay fixed while this composable
    // remains in composition. The ceiling of 10 equals the starting zoom of 10, so the user can
    // only zoom out and back in to that level.
    val mapProperties = remember {
        mutableStateOf(
            MapProperties(
                mapStyleOptions = mapStyleOptions,
                maxZoomPreference = 10F
            )
        )
    }
    // Unlike the intro map, this map shows zoom controls, the compass and the map toolbar, while
    // the my-location button stays off.
    val mapUiSettings = remember { mutableStateOf(MapUiSettings(compassEnabled = true, mapToolbarEnabled = true, myLocationButtonEnabled = false, zoomControlsEnabled = true)) }



    Column(
        modifier = Modifier
            .fillMaxHeight(1f)
            .navigationBarsPadding()
            .background(
                MaterialTheme.colors.background,
                RectangleShape
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {


        // Every map callback is empty, so the selection changes only through the pager.
        GoogleMap(
            modifier = Modifier
                .fillMaxWidth(1f)
                .height(220.dp),
            cameraPositionState = cameraPositionState,
            properties = mapProperties.value,
            uiSettings = mapUiSettings.value,
            onMapClick = {},
            onMapLongClick = {},
            onMapLoaded = {},
            onMyLocationClick = {},
            onPOIClick = {}
        ) {
            // Every mission gets a marker. The selected one is fully opaque and the rest are at
            // half opacity, so with three missions and index 1 the alphas are 0.5, 1 and 0.5.
            locations.forEachIndexed { index, location ->
                Marker(
                    state = MarkerState(position = location),
                    alpha = if (index == selectedPageIndex) 1f else 0.5f
                )
            }
        }

        Column(
            modifier = Modifier.padding(horizontal = 16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Spacer(modifier = Modifier.height(16.dp))
            Dots(count = group.missions.size, selectedIndex = selectedPageIndex)
        }
        // A card counts as selected when its page equals the model's index. Tapping a card scrolls
        // the pager to it, and the new page then flows through the snapshotFlow collector to
        // moveToMission and the camera pan.
        HorizontalPager(
            state = pagerState,
            verticalAlignment = Alignment.Bottom
        ) { page ->
            MissionPreviewCard(group.missions[page], model, page == selectedPageIndex) {
                coroutineScope.launch { pagerState.animateScrollToPage(page) }
            }
        }

    }


}

/**
 * Draws count circles of 10 dp, spaced 4 dp apart and centred in a full-width row. Only the circle
 * at selectedIndex uses the primary colour. A count of 0 draws nothing, and an index outside 0
 * until count highlights no circle.
 */
@Composable
fun Dots(count: Int, selectedIndex: Int) {
    Row(
        modifier = Modifier
            .fillMaxWidth(1f),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.Top
    ) {
        Row(
            horizontalArrangement = Arrangement.spacedBy(4.dp),
            verticalAlignment = Alignment.Top
        ) {
            repeat(count) { index ->
                Box(
                    modifier = Modifier
                        .size(10.dp)
                        .clip(CircleShape)
                        .background(
                            color = if (selectedIndex == index) MaterialTheme.colors.primary else blueLightest
                        )
                )
            }
        }
    }
}




/**
 * Intro step, which shows a preview map with one marker per mission, a summary of the group, its
 * instructions and two buttons that hand control to the model. It never reads the model's mission
 * index.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun IntroContent(group: MissionGroup, model: MissionsViewModel, locations: ArrayList<LatLng>, modifiedLatLng: LatLng) {
    val context = LocalContext.current

    val mapStyleOptions = if (isSystemInDarkTheme()) {
        MapStyleOptions.loadRawResourceStyle(context, R.raw.map_style)
    } else {
        null
    }

    // Uses the same saver-backed camera as the details step. Nothing here animates it, so it stays
    // at the shifted group centre unless the user moves the map.
    val cameraPositionState = rememberSaveable(saver = CameraPositionState.Saver) {
        CameraPositionState(position = CameraPosition.fromLatLngZoom(modifiedLatLng, 10f))
    }


    // Rebuilt on every recomposition, so a theme change shows up here, unlike the remembered
    // properties in the details step.
    val mapProperties = MapProperties(
        mapStyleOptions = mapStyleOptions,
        maxZoomPreference = 10f
    )

    // Every on-map control is hidden, which leaves a plain preview map.
    val mapUiSettings = MapUiSettings(
        compassEnabled = false,
        mapToolbarEnabled = false,
        myLocationButtonEnabled = false,
        zoomControlsEnabled = false
    )

    Column(
        modifier = Modifier
            .navigationBarsPadding()
            .fillMaxHeight(1f)
            .background(
                MaterialTheme.colors.background,
                RectangleShape
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        GoogleMap(
            modifier = Modifier
                .fillMaxWidth(1f)
                .height(220.dp),
            cameraPositionState = cameraPositionState,
            properties = mapProperties,
            uiSettings = mapUiSettings,
            onMapClick = {},
            onMapLongClick = {},
            onMapLoaded = {},
            onMyLocationClick = {},
            onPOIClick = {}
        ) {
            // Every marker keeps the default opacity because no mission is selected in this step.
            locations.forEach {
                Marker(state = MarkerState(position = it))
            }
        }

        Spacer(modifier = Modifier.height(40.dp)) // Add space below the map
        Column(
            modifier = Modifier.padding(horizontal = 16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {

            // Header row with a list icon in a 40 dp light circle, followed by the title, which
            // wraps to at most three lines before it is cut off with an ellipsis.
            Row(
                modifier = Modifier.fillMaxWidth(1f),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start
            ) {
                Column(
                    modifier = Modifier
                        .size(40.dp)
                        .background(
                            color = blueLightest,
                            shape = CircleShape
                        ),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Icon(
                        imageVector = Icons.Outlined.List,
                        contentDescription = "",
                        modifier = Modifier.size(25.dp),
                        tint = pinionColors.material.primary
                    )
                }
                Text(
                    text = stringResource(id = R.string.geogroup_missions),
                    fontSize = 20.sp,
                    fontWeight = FontWeight.Bold,
                    color = pinionColors.material.primary,
                    modifier = Modifier.padding(start = 10.dp),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 3
                )
            }
            Spacer(modifier = Modifier.height(24.dp))
            Row(
                modifier = Modifier.fillMaxWidth(1f),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // One start padding shared by the time and points labels so their text lines
                    // up next to the 14 dp icons.
                    val modifierMargin = Modifier.padding(
                        start = 5.dp,
                        top = 0.dp,
                        bottom = 0.dp,
                        end = 0.dp
                    )

                    // The time and points rows are drawn only when their values are non-null. The
                    // mission count row always shows and is the list size, for example 5 for five
                    // missions.
                    group.timeToLiveFormatted?.let {
                            Row(verticalAlignment = Alignment.Top) {
                                Icon(
                                    painter = painterResource(id = R.drawable.ic_card_ttl),
                                    contentDescription = "icon",
                                    modifier = Modifier.size(14.dp),
                                    tint = pinionColors.material.primary
                                )
                                Text(
                                    text = it,
                                    fontSize = 10.sp,
                                    fontWeight = FontWeight.Medium,
                                    color = pinionColors.material.primary,
                                    modifier = modifierMargin
                                )
                            }
                    }

                    Spacer(modifier = Modifier.height(10.dp))
                    group.totalPoints?.let {
                        Row(verticalAlignment = Alignment.Top) {
                            Icon(
                                painter = painterResource(id = R.drawable.ic_pinion_token_black_only),
                                contentDescription = "icon",
                                modifier = Modifier.size(14.dp),
                                tint = pinionColors.material.primary
                            )
                            // The points value goes through toInt before it is appended to the
                            // localized label after a space.
                            Text(
                                text = stringResource(id = R.string.opiner_points) + " " + it.toInt(),
                                fontSize = 10.sp,
                                fontWeight = FontWeight.Medium,
                                color = pinionColors.material.primary,
                                modifier = modifierMargin
                            )
                        }
                    }

                    Spacer(modifier = Modifier.height(10.dp))
                    // Display Total Missions
                    Row(verticalAlignment = Alignment.Top) {
                        Icon(
                            imageVector = Icons.AutoMirrored.Rounded.ListAlt,
                            contentDescription = "icon",
                            modifier = Modifier.size(14.dp),
                            tint = pinionColors.material.primary
                        )
                        Text(
                            text = stringResource(id = R.string.total_missions) + " " + group.missions.size,
                            fontSize = 10.sp,
                            fontWeight = FontWeight.Medium,
                            color = pinionColors.material.primary,
                            modifier = Modifier.padding(start = 5.dp)
                        )
                    }
                }


                // The pay pill on the right is always shown, while the bonus line below it appears
                // only when group.bonus is non-null.
                Column(
                    horizontalAlignment = Alignment.End
                ) {
                    MissionPayPill(pay = group.totalPay, transparent = false)
                    Spacer(modifier = Modifier.height(8.dp))
                    // Display Bonus if available
                    group.bonus?.let {
                        Text(
                            text = "${stringResource(id = R.string.bonus)}: ${group.bonus}",
                            fontSize = 12.sp,
                            fontWeight = FontWeight.Black,
                            color = baseGreen
                        )
                    }
                }
            }

            Divider(modifier = Modifier.fillMaxWidth(1f).padding(
                vertical = 20.dp
            ))

            Text(
                text = stringResource(R.string.mission_groups),
                fontWeight = FontWeight.Medium,
                fontSize = 16.sp,
                color = pinionColors.material.onSurface
            )

            // Instructions sit in a 200 dp box that scrolls vertically, so long text stays inside
            // it instead of growing the column. With no instructions the box is left out entirely.
            group.instructions?.let {
                Column(
                    modifier = Modifier
                        .height(200.dp)
                        .verticalScroll(rememberScrollState()),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    RenderTextWithClickableLinks(text = it)
                }
            }


            Spacer(modifier = Modifier.weight(1f)) // Pushes the next button to the bottom

            // Visualize All Missions Button
            SecondaryButton(
                text = stringResource(R.string.visualize_all_missions),
                onClick = { model.visualizeAllMissions() },
                modifier = Modifier
                    .fillMaxWidth(1f)
                    .height(48.dp),
                fontSize = 14.sp
            )

            // Neither button changes any state in this composable. Each one only calls its model
            // method, visualizeAllMissions or engageGroup, and the model decides what follows.
            Spacer(modifier = Modifier.height(16.dp)) // Add some space between buttons

            // Engage Group Button
            PrimaryButton(
                text = stringResource(R.string.engage_group),
                onClick = { model.engageGroup() },
                modifier = Modifier
                    .fillMaxWidth(1f)
                    .height(48.dp),
                fontSize = 14.sp,
                elevation = ButtonDefaults.elevation(
                    defaultElevation = 0.dp
                )
            )

            // Bottom margin under the primary button, inside the navigation-bar padding set on the
            // outer column.
            Spacer(modifier = Modifier.height(32.dp))
        }
    }
}
