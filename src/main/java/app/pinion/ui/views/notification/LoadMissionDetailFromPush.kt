/*
 * Forwards the mission, location, explorer and coordinate strings from a push notification to the
 * view model's mission-detail loader, unchanged.
 */
package app.pinion.ui.views.notification

import androidx.navigation.NavHostController
import app.pinion.viewmodel.MissionsViewModel

suspend fun loadMissionDetailFromPush(
    model: MissionsViewModel,
    missionId: String,
    locationId: String,
    explorerId: String,
    lat: String,
    lon: String,
    rootNavController: NavHostController,
) {
    model.loadMissionDetails(rootNavController, missionId, locationId, explorerId, lat, lon)
}
