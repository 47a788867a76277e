/*
 * Builds click handlers that record the welcome step in the onboarding view model as either
 * Skipped or Seen.
 */
package app.pinion.ui.views.onboarding

import app.pinion.model.OnboardingStatus
import app.pinion.viewmodel.OnboardingViewModel

internal fun OnboardingWelcomeSkip(model: OnboardingViewModel) =
     {
        model.ackWelcome(OnboardingStatus.Skipped)
    }

internal fun OnboardingWelcomeAck(model: OnboardingViewModel) =
     {
        model.ackWelcome(OnboardingStatus.Seen)
    }
