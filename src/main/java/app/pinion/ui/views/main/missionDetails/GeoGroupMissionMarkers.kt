/*
 * Draws one map marker per mission of the group. Each marker sits at the point with the same index
 * in locations, and the red pin is used only for currentMissionIndex, with blue for the rest.
 */
package app.pinion.ui.views.main.missionDetails

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import app.pinion.model.MissionGroup
import app.pinion.utils.bitmapDescriptorFromVector
import br.com.pinion.R
import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.compose.Marker
import com.google.maps.android.compose.MarkerState

/**
 * One marker per mission; the current mission gets the red pin.
 */
@Composable
fun missionMarkers(
    geoGroup: MissionGroup,
    locations: ArrayList<LatLng>,
    context: Context,
    currentMissionIndex: Int,
) {
    // locations needs an entry for every mission, or locations[index] throws
    // IndexOutOfBoundsException.
    geoGroup.missions.forEachIndexed { index, mission ->
        val state = MarkerState(position = locations[index])
        val icon = bitmapDescriptorFromVector(
            context,
            if (index == currentMissionIndex) R.drawable.ic_map_pin_red else R.drawable.ic_map_pin_blue,
        )
        // Returning false from onClick leaves the map's default marker handling in place. The tag
        // carries the mission's index.
        Marker(
            state = state,
            icon = icon,
            tag = index,
            title = mission.address,
            onClick = remember { { false } },
            onInfoWindowClick = remember { {} },
        )
    }
}
