/*
 * Turns a previous or next tap into a pager scroll. Each call launches a coroutine in the captured
 * scope that animates one page away from the index captured when this object was made.
 */
package app.pinion.ui.views.main.missionDetails

import androidx.compose.foundation.pager.DefaultPagerState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Scrolls the pager to the previous mission (class id 0) or to the next one.
 */
internal class GeoGroupExternalSyntheticLambda11(
    private val scope: CoroutineScope,
    private val pagerState: DefaultPagerState,
    private val currentMissionIndex: Int,
    private val classId: Int,
) : Function0<Unit> {
    override fun invoke() {

        when (classId) {
            0 -> {
                scope.launch {
                    // The index is fixed at creation, so a second tap before a new instance is
                    // built targets the same page again.
                    pagerState.animateScrollToPage(currentMissionIndex - 1)
                }
            }
            else -> {
                scope.launch {
                    pagerState.animateScrollToPage(currentMissionIndex + 1)
                }
            }
        }
        
    }
}
