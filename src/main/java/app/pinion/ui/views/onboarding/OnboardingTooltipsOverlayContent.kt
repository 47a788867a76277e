/*
 * Builds a composable lambda that draws one onboarding tooltip step as a full-screen overlay. The
 * overlay fades in and out according to isSurfaceVisible. Inside, the anchor position given in
 * pixels is converted to dp with the supplied density, then passed with every other argument to
 * BalloonTooltip, which does the drawing. The skip, got-it and balloon-height callbacks are
 * forwarded unchanged, so BalloonTooltip decides when they fire.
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
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.DpOffset
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.zIndex
import app.pinion.model.OnboardingTooltip
import app.pinion.model.VerticalDirection
import app.pinion.ui.components.BalloonTooltip

/**
 * Returns a lambda rather than composing directly, so the caller chooses where the overlay is
 * composed. All arguments are captured when the lambda is created, so a changed value needs a new
 * lambda.
 */
internal fun OnboardingTooltipsOverlayContent(
    density: Density,
    isSurfaceVisible: Boolean,
    currentVerticalDirection: VerticalDirection,
    relativeTooltipHeight: Dp?,
    balloonHeightRect: Float,
    balloonHeightOnGloballyPositionedCallback: (IntSize, Density) -> Unit,
    balloonPaddings: Pair<Dp, Dp>,
    currentTooltip: OnboardingTooltip,
    text: String,
    isLastStep: Boolean,
    isLoading: Boolean,
    onSkip: ((OnboardingTooltip) -> Unit)?,
    onGotIt: (OnboardingTooltip) -> Unit,
    totalSteps: Int,
    positionInPx: Offset,
): @Composable (() -> Unit) =
     @Composable {
        // Both fades last 200 ms with linear easing, so showing and hiding take the same time, and
        // the content leaves composition once the exit fade ends. The full-size box has z-index
        // 1001 and a transparent background, which places it above lower-index siblings without
        // tinting them.
        AnimatedVisibility(
            visible = isSurfaceVisible,
            enter = fadeIn(
                animationSpec = tween(
                    durationMillis = 200,
                    easing = LinearEasing,
                ),
            ),
            exit = fadeOut(
                animationSpec = tween(
                    durationMillis = 200,
                    easing = LinearEasing,
                ),
            ),
            content = {
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .zIndex(zIndex = 1001f)
                        .background(
                            color = Color.Transparent,
                            shape = RectangleShape
                        ),
                    content = {

                        val composablePositionDp =
                            with(density) {
                                // Pixels become dp through the density; for example, x = 300 px at
                                // density 2.0 gives 150 dp. The offset is not remembered, so it is
                                // recomputed on each composition of the box.
                                DpOffset(
                                    x = positionInPx.x.toDp(),
                                    y = positionInPx.y.toDp(),
                                )
                            }

                        BalloonTooltip(
                            balloonHeightOnGloballyPositionedCallback = balloonHeightOnGloballyPositionedCallback,
                            currentVerticalDirection = currentVerticalDirection,
                            composablePositionDp = composablePositionDp,
                            relativeTooltipHeight = relativeTooltipHeight,
                            balloonHeightRect = balloonHeightRect,
                            balloonPaddings = balloonPaddings,
                            currentTooltip = currentTooltip,
                            text = text,
                            isLastStep = isLastStep,
                            isLoading = isLoading,
                            onSkip = onSkip,
                            onGotIt = onGotIt,
                            totalSteps = totalSteps,
                        )
                    },
                )
            },
        )
    }
