/*
 * Loads explorer missions for a possibly null loc, calling explorerMissions between acquire and
 * release of missionsConcurrencyLimiter.
 */
package app.pinion.viewmodel

import android.location.Location

import app.pinion.model.Mission
import app.pinion.network.Resource

suspend fun MissionsViewModel.explorerDef(loc: Location?): Resource<List<Mission>> {
    missionsConcurrencyLimiter.acquire()
    return try {
        missionsRepository.explorerMissions(loc)
    } finally {
        // In finally, so release also runs when explorerMissions throws.
        missionsConcurrencyLimiter.release()
    }
}
