/*
 * Composable function object that draws one map marker per mission in a group and highlights the
 * mission at currentMissionIndex with a different pin.
 */
package app.pinion.ui.views.main.missionDetails

import android.content.Context
import androidx.compose.runtime.Composable
import app.pinion.model.MissionGroup
import app.pinion.utils.bitmapDescriptorFromVector
import br.com.pinion.R
import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.compose.Marker
import com.google.maps.android.compose.MarkerState

/**
 * Desenha um marcador por missão do grupo:
 * - MarkerState a partir de locations[index]
 * - Pin vermelho se index == currentMissionIndex, azul senão
 * - Tag com o índice e título com o endereço da missão
 */
internal class GeoGroupMissionDetailsMarkers(
    private val geoGroup: MissionGroup,
    private val locations: ArrayList<LatLng>,
    private val context: Context,
    private val currentMissionIndex: Int,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // locations is read in step with missions, so it needs at least as many entries as the
        // group has missions, or locations[index] throws.
        geoGroup.missions.forEachIndexed { index, mission ->
            val markerState = MarkerState(position = locations[index])
            // Example: with three missions and currentMissionIndex 1, marker 1 is red and markers
            // 0 and 2 are blue; an index outside the range leaves every marker blue.
            val iconRes = if (index == currentMissionIndex) {
                R.drawable.ic_map_pin_red
            } else {
                R.drawable.ic_map_pin_blue
            }
            Marker(
                state = markerState,
                icon = bitmapDescriptorFromVector(context, iconRes),
                tag = index,
                title = mission.address,
                onClick = { false },
                onInfoWindowClick = { }
            )
        }
    }
}
