/*
 * Calls missionsRepository.getChains between acquire and release of missionsConcurrencyLimiter.
 */
package app.pinion.viewmodel

import app.pinion.model.ChainMission
import app.pinion.network.Resource

suspend fun MissionsViewModel.chainsDef(): Resource<List<ChainMission>> {
    missionsConcurrencyLimiter.acquire()
    return try {
        missionsRepository.getChains()
    } finally {
        // Release sits in finally, so it also runs when getChains throws.
        missionsConcurrencyLimiter.release()
    }
}
