/*
 * Places a CameraPositionState directly on the captured location, without animation, to give the
 * map its starting view.
 */
package app.pinion.ui.views.main.missionDetails

import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.compose.CameraPositionState

/**
 * Initial camera position centred on [location].
 */
internal class GeoGroupInitialCameraPosition(
    private val location: LatLng,
    private val classId: Int,
) : Function1<CameraPositionState, Unit> {
    override fun invoke(state: CameraPositionState) {

        when (classId) {
            0 -> {
                // Zoom 11 with zero tilt and bearing gives a flat, north-up view. It is one zoom
                // step wider than the 12 that updateMapPosition moves to.
                state.position = CameraPosition(location, 11.0f, 0.0f, 0.0f)
            }
            else -> {
                state.position = CameraPosition(location, 11.0f, 0.0f, 0.0f)
            }
        }
        
    }
}
