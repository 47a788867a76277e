/*
 * Suspends while the pager animates its scroll to the page at index.
 */
package app.pinion.ui.views.main.missionDetails

import androidx.compose.foundation.pager.DefaultPagerState

private suspend fun scrollToPage(
    pagerState: DefaultPagerState,
    index: Int
) {
    pagerState.animateScrollToPage(index)
}
