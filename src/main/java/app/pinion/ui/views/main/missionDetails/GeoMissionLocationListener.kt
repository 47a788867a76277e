/*
 * Handles the result of a device location request by moving the map camera there: when the task
 * succeeds with a location, a coroutine in the given scope animates the camera state to that point
 * at the stored zoom.
 */
package app.pinion.ui.views.main.missionDetails

import android.location.Location
import android.util.Log
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.maps.android.compose.CameraPositionState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class GeoMissionLocationListener(
    private val scope: CoroutineScope,
    private val cameraPositionState: CameraPositionState,
    private val cameraZoom: Float
) : OnCompleteListener<Location> {

    override fun onComplete(task: Task<Location>) {
        if (!task.isSuccessful) {
            Log.i("current location error", "Current location is null. Using defaults.")
            task.exception.toString()
        } else {
            // A successful task that carries no location returns here, so the camera stays where
            // it is.
            val location = task.result ?: return

            val currentLatLng = LatLng(location.latitude, location.longitude)

            // animate suspends, so it is launched in the held scope rather than run inside this
            // callback; the move lasts 500 ms.
            scope.launch {
                cameraPositionState.animate(
                    update = CameraUpdateFactory.newCameraPosition(
                        CameraPosition.fromLatLngZoom(currentLatLng, cameraZoom)
                    ),
                    durationMs = 500
                )
            }
        }
    }
}
