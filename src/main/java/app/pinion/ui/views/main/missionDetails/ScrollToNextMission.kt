/*
 * Animates the pager one page forward from the mission index held in the view model; on the last
 * mission the target is past the end.
 */
package app.pinion.ui.views.main.missionDetails

import androidx.compose.foundation.pager.DefaultPagerState
import app.pinion.viewmodel.MissionsViewModel

/**
 * pagerState.animateScrollToPage(currentMissionIndex + 1).
 */
internal suspend fun scrollToNextMission(
    pagerState: DefaultPagerState,
    viewModel: MissionsViewModel,
) {
    // The !! throws NullPointerException when currentMissionIndex is null.
    val currentMissionIndex = viewModel.currentMissionIndex!!
    pagerState.animateScrollToPage(currentMissionIndex.value + 1)
}
