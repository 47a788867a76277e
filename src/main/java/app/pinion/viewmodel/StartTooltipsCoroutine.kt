/*
 * Positions the first unseen tooltip of a screen and makes it visible. It sets currentTooltip and
 * currentIndex and locks swipe-down unless a halt was recorded. It looks up the tooltip's offset
 * and direction by ack slug in TooltipPositionManager, shows the overlay, then the tooltip after a
 * short delay. The screen must contain an unseen tooltip, since first throws otherwise.
 */
package app.pinion.viewmodel

import app.pinion.model.OnboardingScreen
import app.pinion.model.OnboardingStatus
import app.pinion.utils.TooltipPositionManager

import kotlinx.coroutines.delay

suspend fun startTooltipsCoroutine(
    model: OnboardingViewModel,
    screen: OnboardingScreen
) {

    with(model) {
        currentTooltip.value = screen.tooltips!!.first {
            it.status == OnboardingStatus.Unseen
        }

        // Uses the same predicate as above, so the index matches the chosen tooltip; [Seen,
        // Unseen] gives 1.
        val idx = screen.tooltips!!.indexOfFirst {
            it.status == OnboardingStatus.Unseen
        }
        currentIndex.intValue = idx

        val onboardingRequestFailed = hasOnboardingRequestFailed()
        if (onboardingRequestFailed != true) {
            setPreventSwipeDownFlag(true)
        }
        val offset = currentTooltip.value?.ackSlug?.let{
            TooltipPositionManager.positions[it]?.offset
        }
        // A tooltip with no registered position is not shown, and the swipe-down lock is released.
        if (offset == null) {
            setPreventSwipeDownFlag(false)
            return
        }
        currentVerticalDirection.value = TooltipPositionManager.positions[currentTooltip.value!!.ackSlug!!]?.direction!!
        currentStepOffset.value = offset
        showTooltipOverlay.value = true
        // The overlay appears 100 ms before the tooltip itself.
        delay(100)
        isTooltipVisible.value = true
    }

}
