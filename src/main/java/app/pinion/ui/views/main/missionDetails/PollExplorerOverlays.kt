package app.pinion.ui.views.main.missionDetails

import app.pinion.model.Mission
import app.pinion.viewmodel.MissionsViewModel
import kotlinx.coroutines.delay

/**
 * Loads the Explorer polygon once, then refreshes the red zones every 30 seconds until cancelled.
 */
internal suspend fun pollExplorerOverlays(
    mission: Mission,
    missionsViewModel: MissionsViewModel
) {
    // If explorer or polyId is null, the polygon is skipped but red-zone polling still starts.
    mission.explorer?.polyId?.let {
        missionsViewModel.getExplorerPolygon(it)
    }
    while (true) {
        // mission.id and explorerId must be non-null here, or the loop throws on its first pass.
        missionsViewModel.getExplorerRedZones(mission.id!!, mission.explorerId!!.toString())
        // delay is the loop's only suspension point, so cancellation takes effect here.
        delay(30000L)
    }
}
