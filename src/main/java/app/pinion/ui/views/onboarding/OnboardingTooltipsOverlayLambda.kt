/*
 * Wraps OnboardingTooltipsOverlay in a composable lambda so the overlay can be passed around as a
 * value and composed later by whoever holds it. Every parameter is forwarded by name without
 * change.
 */
package app.pinion.ui.views.onboarding

import androidx.compose.runtime.Composable
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntSize
import app.pinion.model.OnboardingTooltip
import app.pinion.model.VerticalDirection

/**
 * The parameter order differs from OnboardingTooltipsOverlayContent, so callers that switch
 * between the two must match arguments by name. All values are captured when the lambda is made.
 */
internal fun OnboardingTooltipsOverlayLambda(
    currentTooltip: OnboardingTooltip,
    text: String,
    balloonHeightRect: Float,
    relativeTooltipHeight: Dp?,
    balloonPaddings: Pair<Dp, Dp>,
    isLastStep: Boolean,
    isLoading: Boolean,
    positionInPx: Offset,
    currentVerticalDirection: VerticalDirection,
    balloonHeightOnGloballyPositionedCallback: (IntSize, Density) -> Unit,
    isSurfaceVisible: Boolean,
    onSkip: ((OnboardingTooltip) -> Unit)?,
    onGotIt: (OnboardingTooltip) -> Unit,
    totalSteps: Int,
): @Composable (() -> Unit) =
     @Composable {
        // Named arguments keep this call correct even if either signature is reordered.
        OnboardingTooltipsOverlay(
            currentTooltip = currentTooltip,
            text = text,
            balloonHeightRect = balloonHeightRect,
            relativeTooltipHeight = relativeTooltipHeight,
            balloonPaddings = balloonPaddings,
            isLastStep = isLastStep,
            isLoading = isLoading,
            positionInPx = positionInPx,
            currentVerticalDirection = currentVerticalDirection,
            balloonHeightOnGloballyPositionedCallback = balloonHeightOnGloballyPositionedCallback,
            isSurfaceVisible = isSurfaceVisible,
            onSkip = onSkip,
            onGotIt = onGotIt,
            totalSteps = totalSteps,
        )
    }
