/*
 * Acknowledges a screen's welcome step under the key made of the parent slug plus ".w". It hides
 * the welcome component and decides whether the tooltip overlay appears. Whatever the result, it
 * then calls startTooltips to pick up the tooltip sequence. A failed request stores the halt flag,
 * so later calls to hasOnboardingRequestFailed return true and the swipe-down lock is no longer
 * applied.
 */
package app.pinion.viewmodel

import app.pinion.model.OnboardingStatus
import app.pinion.network.Resource

import kotlinx.coroutines.delay

suspend fun ackWelcomeCoroutine(
    model: OnboardingViewModel,
    status: OnboardingStatus
) {

    with(model) {
        loading.value = true
        val onboardingRequestFailed = hasOnboardingRequestFailed()
        // A null result (the preference read threw) counts as not failed, so only a stored true
        // skips the lock.
        if (onboardingRequestFailed != true) {
            setPreventSwipeDownFlag(true)
        }
        delay(100)
        showWelcomeComponent.value = false
        hasSeenWelcomeStep.value = true
        // Only Seen shows the overlay, and it is set before the request returns.
        showTooltipOverlay.value = status == OnboardingStatus.Seen
        val ack = "${parentSlug.value}.w"
        val statusNumber = OnboardingStatus.toInt(status).toString()

        val result = onboardingRepository.ackOnboarding(ack, statusNumber)

        when (result) {
            is Resource.Success -> {
                // Only a skipped welcome forwards the response to the auth repository here.
                if (status == OnboardingStatus.Skipped) {
                    showTooltipOverlay.value = false
                    authRepository.updateUserOnboarding(result.data)
                }
            }
            else -> {
                setPreventSwipeDownFlag(false)
                onboardingRepository.haltOnboardingPrefs.setBooleanPref(true)
                isTooltipVisible.value = false
                hasSeenWelcomeStep.value = true
                showWelcomeComponent.value = false
                showTooltipOverlay.value = false
            }
        }
        startTooltips()
        loading.value = false
    }
}
