/*
 * Forwards the mission, location and explorer ids and the coordinates unchanged to
 * getSingleMission and returns its result.
 */
package app.pinion.viewmodel

private suspend fun MissionsViewModel.loadMissionResult(
    missionId: String?,
    locationId: String?,
    explorerId: String?,
    lat: Double?,
    lon: Double?,
) = getSingleMission(
    missionId = missionId,
    locationId = locationId,
    explorerId = explorerId,
    lat = lat,
    lon = lon,
)
