/*
 * Renders the current onboarding tooltip in a full-screen transparent layer raised above sibling
 * content by zIndex, with a fade in and out. The function keeps no state of its own: the caller
 * supplies the visibility, position, step and loading values and is notified through the
 * callbacks.
 */
package app.pinion.ui.views.onboarding

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.zIndex

import app.pinion.model.OnboardingTooltip
import app.pinion.model.VerticalDirection
import app.pinion.ui.components.BalloonTooltip

/**
 * Only positionInPx is converted to Dp here; balloonPaddings, balloonHeightRect and
 * relativeTooltipHeight go through unchanged.
 */
@Composable
fun OnboardingTooltipsOverlay(
    tooltip: OnboardingTooltip?,
    text: String,
    balloonHeightRect: Float,
    relativeTooltipHeight: Dp?,
    balloonPaddings: Pair<Dp?, Dp?>,
    isLastStep: Boolean,
    isSurfaceVisible: Boolean,
    positionInPx: Offset,
    currentVerticalDirection: VerticalDirection,
    balloonHeightOnGloballyPositionedCallback: (Dp, Dp) -> Unit,
    isLoading: Boolean,
    onSkip: (Boolean) -> Unit,
    onGotIt: (Boolean) -> Unit,
    totalSteps: Int
) {
    // The density read from the composition turns the pixel position into Dp, so a density change
    // recomposes with a new offset.
    val density = LocalDensity.current

    // Full-screen transparent overlay
    Surface(
        modifier = Modifier
            .zIndex(1000f)
            .fillMaxSize(),
        color = Color.Transparent,
        contentColor = Color.Transparent
    ) {
        // Toggling isSurfaceVisible runs a 200 ms linear fade in either direction; after the
        // fade-out finishes, the tooltip content leaves the composition.
        AnimatedVisibility(
            visible = isSurfaceVisible,
            enter = fadeIn(tween(durationMillis = 200, easing = LinearEasing)),
            exit = fadeOut(tween(durationMillis = 200, easing = LinearEasing)),
          content = {
            Box(
              modifier = Modifier
                .fillMaxSize()
                .zIndex(1001f)
                .background(Color.Transparent, RectangleShape)
            ) {
              // The tooltip, callbacks and step data are passed straight through, so onSkip and
              // onGotIt receive whatever tooltip, possibly null, the caller gave.
              BalloonTooltip(
                currentVerticalDirection = currentVerticalDirection,
                anchor = with(density) {
                  // At density 2.0, a position of (300 px, 500 px) becomes (150, 250), in dp.
                  Offset(
                    x = positionInPx.x.toDp().value,
                    y = positionInPx.y.toDp().value
                  )
                },
                balloonHeight = relativeTooltipHeight,
                gap = balloonHeightRect,
                balloonHeightOnGloballyPositionedCallback = balloonHeightOnGloballyPositionedCallback,
                balloonPaddings = balloonPaddings,
                tooltip = tooltip,
                text = text,
                hideSkipButton = isLastStep,
                buttonsDisabled = isLoading,
                onSkip = onSkip,
                onGotIt = onGotIt,
                total = totalSteps
              )
            }
          }
        )
    }
}
