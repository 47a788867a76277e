/*
 * Renders a map snapshot at most once into bmp. It does so only when no bitmap is held yet, there
 * is at least one pin, and both target dimensions are positive. It builds a request keyed by
 * cacheKey and stores whatever renderIfNeeded returns.
 */
package app.pinion.ui.views.main

import android.graphics.Bitmap
import androidx.compose.runtime.MutableState
import app.pinion.viewmodel.MapSnapshotViewModel
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.LatLng

internal suspend fun missionsSnapshotRender(
    pins: List<LatLng>,
    imageWidthPx: Int,
    imageHeightPx: Int,
    snapshotVM: MapSnapshotViewModel,
    cacheKey: String,
    center: LatLng,
    markerIcon: BitmapDescriptor?,
    padAllPx: Int,
    biasDownPx: Int,
    bmp: MutableState<Bitmap?>,
) {
    // A held bitmap skips all work until the caller clears bmp. Zero sizes, such as before layout
    // is measured, and an empty pin list are also skipped.
    if (bmp.value == null && pins.isNotEmpty() &&
        imageWidthPx > 0 && imageHeightPx > 0
    ) {
        val request = MapSnapshotViewModel.MapSnapshotRequest(
            key = cacheKey,
            points = pins,
            center = center,
            widthPx = imageWidthPx,
            heightPx = imageHeightPx,
            markerIcon = markerIcon,
            padAllPx = padAllPx,
            biasDownPx = biasDownPx
        )
        // A null result leaves bmp null, so a later call tries again.
        bmp.value = snapshotVM.renderIfNeeded(request)
    }
}
