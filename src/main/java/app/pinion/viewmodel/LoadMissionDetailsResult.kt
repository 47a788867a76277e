/*
 * Runs handleMissionResult on Dispatchers.Main.immediate, so its navigation calls happen on the
 * main thread without a re-dispatch when already there.
 */
package app.pinion.viewmodel

import androidx.navigation.NavHostController
import app.pinion.network.Resource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun MissionsViewModel.loadMissionDetailsResult(
    controller: NavHostController,
    missionResult: Resource<*>,
) {
    withContext(Dispatchers.Main.immediate) {
        handleMissionResult(controller, missionResult)
    }
}
