/*
 * Loads every mission list for MissionsViewModel at once. Five requests run in parallel in a
 * supervisor scope, each is awaited through awaitOrNull, and only successful results overwrite the
 * model's flows. A regular call yields to a fetch already running, while pull-to-refresh cancels
 * that fetch and waits for it. The loading flag stays raised for the whole run.
 */
package app.pinion.viewmodel

import app.pinion.network.Resource
import app.pinion.utils.GeoGroupStep
import app.pinion.utils.record
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.supervisorScope
import kotlinx.coroutines.sync.withPermit

internal suspend fun fetchMissionsJob(
    model: MissionsViewModel,
    isPullToRefresh: Boolean,
    previous: Job?,
) {
    // A regular fetch is skipped while the previous one is still running
    if (!isPullToRefresh && previous?.isActive == true) return

    if (isPullToRefresh && previous?.isActive == true) {
        previous.cancel(CancellationException("pull-to-refresh"))
        // Joining the cancelled job keeps its writes from interleaving with this fetch's writes.
        try { previous.join() } catch (ignored: CancellationException) { }
    }

    model._isLoadingAll.value = true
    try {
        val location = model.lastKnownLocation.value
        // supervisorScope keeps a failure in one request from cancelling the other four.
        supervisorScope {
            // Only the virtual and near requests take a permit from missionsConcurrencyLimiter
            // here.
            val virtualJob = async { model.missionsConcurrencyLimiter.withPermit { model.missionsRepository.virtualMissions() } }
            val nearJob = async { model.missionsConcurrencyLimiter.withPermit { model.missionsRepository.nearMissions(location) } }
            val explorerJob = async { model.explorerDef(location) }
            val groupsJob = async { model.geoGroupsDef(location) }
            val chainsJob = async { model.chainsDef() }

            val virtualResult = model.awaitOrNull(virtualJob)
            val nearResult = model.awaitOrNull(nearJob)
            val explorerResult = model.awaitOrNull(explorerJob)
            val groupsResult = model.awaitOrNull(groupsJob)
            val chainsResult = model.awaitOrNull(chainsJob)

            // A non-Success result leaves the previous list in place, while a Success with null
            // data sets it to empty.
            if (virtualResult is Resource.Success) {
                model._virtualMissions.value =
                    (virtualResult.data ?: emptyList()).toMutableList()
            }
            if (nearResult is Resource.Success) {
                model._nearMissions.value =
                    (nearResult.data ?: emptyList()).toMutableList()
            }
            if (explorerResult is Resource.Success) {
                model._explorerMissions.value =
                    explorerResult.data?.toMutableList() ?: mutableListOf()
            }
            if (groupsResult is Resource.Success) {
                val allGroups = groupsResult.data ?: emptyList()
                // Only groups at the Intro or MissionsDetails step are kept.
                val filteredGroups = allGroups.filter { group ->
                    group.status == GeoGroupStep.Intro.value ||
                        group.status == GeoGroupStep.MissionsDetails.value
                }
                model._missionGroups.value = filteredGroups.toMutableList()
            }
            if (chainsResult is Resource.Success) {
                model._missionChains.value = chainsResult.data ?: emptyList()
            }
            // This reads the flows' current values, so a list kept from an earlier fetch still
            // counts as content.
            model.hasNoMissions.value = model._virtualMissions.value.isEmpty()
                && model._nearMissions.value.isEmpty()
                && model._explorerMissions.value.isEmpty()
                && model._missionGroups.value.isEmpty()
                && model._missionChains.value.isEmpty()
        }
        delay(800L)
        model.isFirstTime = false
    } catch (e: CancellationException) {
        throw e
    } catch (e: Throwable) {
        record(e)
    } finally {
        model._isLoadingAll.value = false
    }
}
