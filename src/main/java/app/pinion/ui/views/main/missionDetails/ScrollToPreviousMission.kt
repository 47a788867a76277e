/*
 * Animates the pager one page back from the mission index held in the view model; from index 0 the
 * target is -1.
 */
package app.pinion.ui.views.main.missionDetails

import androidx.compose.foundation.pager.DefaultPagerState
import app.pinion.viewmodel.MissionsViewModel

/**
 * animateScrollToPage(currentMissionIndex - 1).
 */
internal suspend fun scrollToPreviousMission(
    pagerState: DefaultPagerState,
    viewModel: MissionsViewModel,
) {
    // The !! throws NullPointerException when currentMissionIndex is null.
    val currentMissionIndex = viewModel.currentMissionIndex!!
    pagerState.animateScrollToPage(currentMissionIndex.value - 1)
}
