/*
 * Acknowledges the current tooltip with the repository, then either moves to the next tooltip or
 * closes onboarding when the user skipped. The step check runs before the network result is
 * inspected, so the view model advances even when the call fails. A failed result then hides every
 * onboarding element and stores the halt preference. A successful result hands the returned data
 * to the auth repository. The loading flag is set for the whole run.
 */
package app.pinion.viewmodel

import app.pinion.model.OnboardingStatus
import app.pinion.network.Resource

suspend fun ackTooltipCoroutine(
    model: OnboardingViewModel,
    status: OnboardingStatus
) {

    with(model) {
        loading.value = true
        isTooltipVisible.value = false
        val ack = currentTooltip.value?.ackSlug.toString()
        val statusNumber = OnboardingStatus.toInt(status).toString()

        val result = onboardingRepository.ackOnboarding(ack, statusNumber)
        // The current step is compared with the screen's total. Step 2 of 3 advances (or closes on
        // skip), while step 3 of 3 leaves the last tooltip current.
        val nextStep = currentTooltip.value?.step!!
        val tooltipsCount = currentScreen.value?.totalSteps!!

        if (nextStep < tooltipsCount) {
            if (status == OnboardingStatus.Skipped) {
                setPreventSwipeDownFlag(false)
                isTooltipVisible.value = false
                hasSeenWelcomeStep.value = true
                showWelcomeComponent.value = false
                showTooltipOverlay.value = false
                onboardingRepository.setIsObOnScreen(false)
            } else {
                // Incrementing first makes the lookup fetch the tooltip that follows the one just
                // acknowledged.
                currentIndex.intValue++
                currentTooltip.value = currentScreen.value?.tooltips?.get(currentIndex.intValue)
            }
        }

        when (result) {
            is Resource.Success -> {
                authRepository.updateUserOnboarding(result.data)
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
        loading.value = false
    }
}
