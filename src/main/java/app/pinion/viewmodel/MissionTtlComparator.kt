package app.pinion.viewmodel

import app.pinion.model.Mission

import kotlin.comparisons.compareValues

/**
 * Ordena missões pelo tempo de vida restante (timeToLiveInMinutes).
 */
class MissionTtlComparator : Comparator<Mission> {
    /**
     * Ascending: fewest remaining minutes first; compareValues orders null before any value.
     */
    override fun compare(o1: Mission, o2: Mission): Int {
        return compareValues(o1.timeToLiveInMinutes, o2.timeToLiveInMinutes)
    }
}
