package app.pinion.viewmodel

import android.location.Location

import app.pinion.network.Resource

suspend fun MissionsViewModel.explorerDef(loc: Location?): Resource<*> {
    // The permit is released in finally even when explorerMissions throws.
    missionsConcurrencyLimiter.acquire()
    return try {
        missionsRepository.explorerMissions(loc)
    } finally {
        missionsConcurrencyLimiter.release()
    }
}
