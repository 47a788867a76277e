/*
 * Shows one mission group as a list card with a map snapshot of its mission locations. The item
 * collects the group's coordinates, derives a camera centre and marker sizing, and starts an
 * effect that passes them to missionsSnapshotRender along with a bitmap state to fill. The card
 * recomposes once that state holds a bitmap. Tapping the card forwards the group and the shared
 * dialog and sheet states to missionsGeoGroupClick.
 */
package app.pinion.ui.views.main

import android.content.Context
import android.graphics.Bitmap
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.dp
import app.pinion.model.MissionGroup
import app.pinion.ui.components.GroupCard
import app.pinion.utils.bitmapDescriptorFromVector
import app.pinion.utils.getInitialPosition
import app.pinion.viewmodel.MapSnapshotViewModel
import app.pinion.viewmodel.MissionsViewModel
import br.com.pinion.R
import com.google.android.gms.maps.model.LatLng
import kotlinx.coroutines.CoroutineScope

@OptIn(ExperimentalMaterialApi::class)
@Composable
internal fun LazyItemScope.MissionGroupItem(
    items: List<MissionGroup>,
    index: Int,
    density: Density,
    imageHeightPx: Int,
    imageWidthPx: Int,
    snapshotVM: MapSnapshotViewModel,
    isReservationDialog: MutableState<Boolean>,
    showGeoGroupsDialog: MutableState<Boolean>,
    viewModel: MissionsViewModel,
    sheetContentState: MutableState<Any?>,
    sheetCoroutineScope: CoroutineScope,
    bottomState: ModalBottomSheetState?,
    context: Context,
    geoGroupContent: MutableState<MissionGroup?>
) {
    val group = items[index]
    val markerBitmap = remember {
        bitmapDescriptorFromVector(
            context,
            R.drawable.ic_map_pin_blue
        )
    }
    // Converts to pixels for the renderer, e.g. 28dp at density 2.0 gives 56px.
    val w28 = with(density) { 28.dp.roundToPx() }
    // The vertical offset is 12% of the image height, so a 500px-tall image gives 60.
    val offsetY = (imageHeightPx * 0.12f).toInt()

    val allLatLng = remember(group) {
        // Missions whose location is null or has fewer than two entries are dropped; element 0 is
        // read as latitude and element 1 as longitude.
        group.missions.mapNotNull { m ->
            val lat = m.location?.getOrNull(0)
            val lng = m.location?.getOrNull(1)
            if (lat != null && lng != null) LatLng(lat, lng) else null
        }
    }
    // Camera centre is shifted slightly north of the initial position
    val initialCameraPosition = remember(allLatLng) {
        val centerLatLng = getInitialPosition(allLatLng)
        // For example, a centre at latitude 10.00 becomes 10.04, with longitude unchanged.
        LatLng(centerLatLng.latitude + 0.04, centerLatLng.longitude)
    }
    val groupId = group.id
    // Filled by the effect below (from the view model's cache when it holds the snapshot)
    val bitmapState = remember(groupId) { mutableStateOf<Bitmap?>(null) }
    // Any key change cancels the running render and starts a new one with the current sizes and
    // coordinates.
    LaunchedEffect(groupId, imageWidthPx, imageHeightPx, allLatLng) {
        missionsSnapshotRender(
            allLatLng,
            imageWidthPx = imageWidthPx,
            imageHeightPx = imageHeightPx,
            snapshotVM,
            groupId,
            initialCameraPosition,
            markerBitmap,
            w28,
            offsetY,
            bmp = bitmapState
        )
    }

    val bitmap = bitmapState.value
    // The same click lambda is reused until one of the listed keys changes.
    val onClick = remember(
        group,
        isReservationDialog,
        showGeoGroupsDialog,
        viewModel,
        sheetContentState,
        sheetCoroutineScope,
        bottomState
    ) {
        {
            missionsGeoGroupClick(
                group,
                geoGroupContent,
                isReservationDialog,
                showGeoGroupsDialog,
                viewModel,
                sheetCoroutineScope,
                bottomState,
                sheetContentState
            )
        }
    }

    GroupCard(
        index = index,
        group = group,
        bitmap = bitmap,
        onClick = onClick
    )
}
