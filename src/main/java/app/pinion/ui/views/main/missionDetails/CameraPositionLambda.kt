/*
 * Function object that recentres a map camera state on one fixed location, to be passed wherever a
 * CameraPositionState action is expected.
 */
package app.pinion.ui.views.main.missionDetails

import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.compose.CameraPositionState

/**
 * Posiciona a câmera em location com zoom 11, sem inclinação nem rotação.
 */
internal class CameraPositionLambda(
    private val location: LatLng,
) : (CameraPositionState) -> Unit {
    override fun invoke(cameraPositionState: CameraPositionState) {
        val zoomLevel = 11f
        val cameraPosition = CameraPosition.fromLatLngZoom(location, zoomLevel)
        // The whole CameraPosition is built first, so location and zoom replace the previous
        // camera state together in one assignment.
        cameraPositionState.position = cameraPosition
    }
}
