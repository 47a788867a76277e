/*
 * Loads mission groups for a possibly null loc, calling geoGroupMissions between acquire and
 * release of missionsConcurrencyLimiter.
 */
package app.pinion.viewmodel

import android.location.Location

import app.pinion.model.MissionGroup
import app.pinion.network.Resource

suspend fun MissionsViewModel.geoGroupsDef(loc: Location?): Resource<List<MissionGroup>> {
    missionsConcurrencyLimiter.acquire()
    return try {
        missionsRepository.geoGroupMissions(loc)
    } finally {
        // In finally, so release also runs when geoGroupMissions throws.
        missionsConcurrencyLimiter.release()
    }
}
