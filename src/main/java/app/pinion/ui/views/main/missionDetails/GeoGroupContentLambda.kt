/*
 * Composable function object that picks which body of the geo-group screen to show from one
 * integer step value. It forwards the same group, view model and location data to either branch
 * unchanged.
 */
package app.pinion.ui.views.main.missionDetails

import androidx.compose.runtime.Composable
import app.pinion.model.MissionGroup
import app.pinion.viewmodel.MissionsViewModel
import com.google.android.gms.maps.model.LatLng

/**
 * Chama GeoGroupMissionDetails quando intValue é 0 e IntroContent nos demais casos.
 */
internal class GeoGroupContentLambda(
    private val group: MissionGroup,
    private val model: MissionsViewModel,
    private val mockLocationsGeoGroup: ArrayList<LatLng>,
    private val locationGeoGroup: LatLng,
    private val intValue: Int,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // Only 0 selects the mission details; any other value, including negatives, falls through
        // to IntroContent.
        when (intValue) {
            0 -> GeoGroupMissionDetails(
                group = group,
                model = model,
                mockLocationsGeoGroup = mockLocationsGeoGroup,
                locationGeoGroup = locationGeoGroup
            )

            else -> IntroContent(
                group = group,
                model = model,
                mockLocationsGeoGroup = mockLocationsGeoGroup,
                locationGeoGroup = locationGeoGroup
            )
        }
    }
}
