/*
 * Builds values for the mission sections by classId. For 0 it copies the given UI state with the
 * two mission lists and clears isLoading. For any other id it joins three mission lists, keeps
 * only the matching missions and drops repeats. Id 1 also sorts the result, and the others keep
 * the joined order.
 */
package app.pinion.viewmodel

import app.pinion.model.Mission
import app.pinion.utils.MissionStatus

// classId 0 merges the section lists into the UI state, 1 builds the engaged missions, any other the featured missions
class MissionsViewModelSectionsFlow(
    val classId: Int
) {
    suspend operator fun invoke(first: Any?, second: Any?, third: Any?): Any? = when (classId) {
        0 -> {
            (first as MissionsViewModel.MissionsUiState).copy(
                engagedMissions = second as List<Mission>,
                featuredMissions = third as List<Mission>,
                isLoading = false
            )
        }
        1 -> {
            invokeSuspend(first as List<Mission>, second as List<Mission>, third as List<Mission>)
        }
        else -> invokeSuspend(first as List<Mission>, second as List<Mission>, third as List<Mission>)
    }

    private fun invokeSuspend(first: List<Mission>, second: List<Mission>, third: List<Mission>): Any? = when (classId) {
        1 -> {
            (first + second + third)
                .filter { it.missionStatus == MissionStatus.ENGAGED }
                .distinctBy {
                    // Repeats are judged on id combined with locationId, and distinctBy keeps the
                    // first one found in first, second, third order.
                    it.id + it.locationId
                }
                .sortedBy {
                    it.id
                }
        }
        else -> { (first + second + third)
            .filter {
                // A null featured value fails this check, and engaged missions are left out so
                // they never show in both sections.
                it.featured == true && it.missionStatus != MissionStatus.ENGAGED
            }
            .distinctBy {
                it.id + it.locationId
            }
        }
    }
}
