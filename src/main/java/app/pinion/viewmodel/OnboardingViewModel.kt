/*
 * Holds the Compose state behind the onboarding welcome component and tooltip overlay, and
 * launches the acknowledgement and tooltip-start coroutines in viewModelScope. The top-level
 * coroutine functions receive this instance and write its public fields directly, so they all
 * share one set of state. startTooltips decides from currentScreen whether a tooltip sequence
 * begins, and the welcome acknowledgement calls it when it finishes. Swipe-down and on-screen
 * flags are forwarded to the onboarding repository.
 */
package app.pinion.viewmodel

import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import app.pinion.model.OnboardingScreen
import app.pinion.model.OnboardingStatus
import app.pinion.model.OnboardingTooltip
import app.pinion.model.VerticalDirection
import app.pinion.repository.AuthRepository
import app.pinion.repository.OnboardingRepository

import kotlinx.coroutines.launch

class OnboardingViewModel(
    val authRepository: AuthRepository,
    val onboardingRepository: OnboardingRepository
): ViewModel() {
    // LIVE DATA
    val shouldPreventSheetSwipeDown = onboardingRepository.shouldPreventSheetSwipeDown

    // STATE VARIABLES
    val loading = mutableStateOf(false)
    val showWelcomeComponent = mutableStateOf(false)
    val showTooltipOverlay = mutableStateOf(false)
    val isTooltipVisible = mutableStateOf(false)
    val screenClass = mutableStateOf<Class<*>?>(null)
    val parentSlug = mutableStateOf<String?>(null)
    val currentScreen = mutableStateOf<OnboardingScreen?>(null)
    val currentRawOnboarding = mutableStateOf<Any?>(null)
    val currentTooltip = mutableStateOf<OnboardingTooltip?>(null)
    /**
     * Position of currentTooltip within currentScreen's tooltips; startTooltipsCoroutine sets it
     * and ackTooltipCoroutine increments it.
     */
    val currentIndex = mutableIntStateOf(0)
    val hasSeenWelcomeStep = mutableStateOf(false)
    /**
     * Offset and direction come from TooltipPositionManager, keyed by the current tooltip's ack
     * slug.
     */
    val currentStepOffset = mutableStateOf(Offset.Zero)
    val currentVerticalDirection = mutableStateOf(VerticalDirection.DOWN)
    val currentBalloonHeight = mutableStateOf<Dp>(0.dp)

    /**
     * Returns the stored halt flag, or null when reading it throws; callers treat only true as a
     * failure.
     */
    fun hasOnboardingRequestFailed(): Boolean? {
        return try {
            onboardingRepository.haltOnboardingPrefs.getBooleanPref()
        }
        catch (exception: Exception) {
            null
        }
    }

    fun setPreventSwipeDownFlag(shouldPrevent: Boolean) {
        onboardingRepository.setPreventSwipeDownFlag(shouldPrevent)
    }

    fun ackWelcome(status: OnboardingStatus) {
        // Returns at once; the acknowledgement runs in viewModelScope and is cancelled if the view
        // model is cleared.
        viewModelScope.launch { ackWelcomeCoroutine(this@OnboardingViewModel, status) }
    }

    fun ackTooltip(status: OnboardingStatus) {
        viewModelScope.launch { ackTooltipCoroutine(this@OnboardingViewModel, status) }
    }

    /** The balloon's measured height, which places a balloon that points down above its anchor. */
    fun updateBalloonHeight(width: Dp, height: Dp) {
        currentBalloonHeight.value = height
    }

    fun startTooltips() {
        // With no screen, the repository is told that no onboarding is on screen.
        if (currentScreen.value == null) {
            onboardingRepository.setIsObOnScreen(false)
            return
        }
        val currentObEvent = currentScreen.value ?: return
        // A skipped welcome means no tooltips are shown and the swipe-down lock is released.
        if (currentObEvent.welcome == OnboardingStatus.Skipped) {
            showTooltipOverlay.value = false
            setPreventSwipeDownFlag(false)
            return
        }
        // A single skipped tooltip ends the sequence for this screen
        if (currentObEvent.tooltips?.any { it.status == OnboardingStatus.Skipped } == true) {
            showTooltipOverlay.value = false
            setPreventSwipeDownFlag(false)
            return
        }

        // Example: statuses [Seen, Unseen, Unseen] start the sequence at the second tooltip;
        // [Seen, Seen] finds nothing and releases onboarding.
        val unseenFirst =  currentObEvent.tooltips?.firstOrNull { it.status == OnboardingStatus.Unseen }

        if (unseenFirst == null) {
            setPreventSwipeDownFlag(false)
            showTooltipOverlay.value = false
            onboardingRepository.setIsObOnScreen(false)
        } else {
            // The on-screen flag is set before the coroutine launches, so it is already true while
            // the tooltip's position is resolved.
            onboardingRepository.setIsObOnScreen(true)
            viewModelScope.launch {
                startTooltipsCoroutine(model = this@OnboardingViewModel, screen = currentObEvent)
            }
        }
    }
}
