/*
 * Draws an onboarding tooltip: a coloured balloon with a step counter and Skip/Got it buttons,
 * plus a triangular pointer with a looping pulse aimed at an anchor point. BalloonTooltip offsets
 * a full-width column vertically from the anchor and reports its measured size in dp back to the
 * caller after layout. It places Pointer above the balloon body for UP and below it for DOWN. For
 * UP the caller must pass a non-null balloonHeight and both paddings. For DOWN it must pass at
 * least the first padding. Pointer draws the triangle on a Canvas and overlays a Lottie pulse
 * pushed 16 dp past the tip.
 */
package app.pinion.ui.components

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.zIndex
import app.pinion.model.OnboardingTooltip
import app.pinion.model.VerticalDirection
import br.com.pinion.R
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.rememberLottieComposition
import kotlin.Pair

/**
 * The anchor coordinates are used directly as dp values, not converted from pixels. The onSkip and
 * onGotIt callbacks are always invoked with true.
 */
@Composable
fun BalloonTooltip(
    currentVerticalDirection: VerticalDirection,
    anchor: Offset,
    balloonHeight: Dp?,
    gap: Float,
    balloonHeightOnGloballyPositionedCallback: (Dp, Dp) -> Unit,
    balloonPaddings: Pair<Dp?, Dp?>,
    tooltip: OnboardingTooltip?,
    text: String,
    hideSkipButton: Boolean,
    buttonsDisabled: Boolean,
    onSkip: (Boolean) -> Unit,
    onGotIt: (Boolean) -> Unit,
    total: Int?,
) {
    val density = LocalDensity.current
    val context = LocalContext.current
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .offset(
                y = when {
                    currentVerticalDirection == VerticalDirection.UP -> {
                        // For UP the column starts half a balloon height below the anchor, e.g.
                        // balloonHeight 120 dp and anchor.y 300 give an offset of 360 dp. The !!
                        // throws if balloonHeight is null in this direction.
                        balloonHeight!!.value / 2 + anchor.y
                    }

                    else -> {
                        // For DOWN the column is lifted by gap above the anchor, e.g. anchor.y 300
                        // and gap 180 give an offset of 120 dp.
                        anchor.y - gap
                    }
                }.dp
            ).onGloballyPositioned { coordinates ->
                with(density) {
                    // This fires after every layout pass, passing width then height converted from
                    // pixels to dp with the current density, so the caller can learn the balloon's
                    // real size.
                    balloonHeightOnGloballyPositionedCallback(
                        coordinates.size.width.toDp(),
                        coordinates.size.height.toDp()
                    )
                }
            },
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Emitted before the body, so in UP mode the triangle sits on top of the balloon and
        // points upward.
        if (currentVerticalDirection == VerticalDirection.UP) {
            Pointer(anchor, currentVerticalDirection)
        }
        Column(
            modifier = Modifier
                .zIndex(100f)
                .then(
                    when {
                        currentVerticalDirection == VerticalDirection.UP -> {
                            // UP needs both start and end paddings non-null. The DOWN branch reads
                            // only first and applies it to both sides, so second may be null
                            // there.
                            Modifier.padding(
                                start = balloonPaddings.first!!.value.dp,
                                end = balloonPaddings.second!!.value.dp
                            )
                        }

                        else -> Modifier.padding(
                            horizontal = balloonPaddings.first!!.value.dp
                        )
                    }
                ).wrapContentHeight()
                .fillMaxWidth()
                .drawColoredShadow(Color.Black, 16.dp, 0.dp, 0.dp, 16.dp)
                .background(MaterialTheme.colors.primary, RoundedCornerShape(4.dp)),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // With a null tooltip the body is still drawn as an empty shadowed, coloured strip,
            // but it has no text, counter or buttons.
            tooltip?.let {
                // text is a string resource name resolved at runtime. If no such name exists,
                // getIdentifier returns 0 and stringResource fails for that id.
                Text(
                    text = stringResource(
                        context.resources.getIdentifier(
                            text,
                            "string",
                            context.packageName
                        )
                    ),
                    modifier = Modifier.padding(16.dp),
                    color = Color.White,
                    fontSize = 12.sp
                )
                // SpaceBetween spreads three children across the row: the skip slot on the left,
                // the counter in the middle and Got it on the right.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .wrapContentHeight()
                        .padding(horizontal = 4.dp)
                        .padding(bottom = 8.dp),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // The 64 dp minimum width keeps this slot occupied when the skip button is
                    // hidden, so the counter and Got it do not shift left.
                    Box(
                        modifier = Modifier.widthIn(min = 64.dp),
                        contentAlignment = Alignment.TopStart,
                    ) {
                        // Both buttons share the same enabled flag, the inverse of
                        // buttonsDisabled.
                        if (hideSkipButton.not()) {
                            LabelButton(
                                text = stringResource(R.string.onboarding_welcome_button_skip),
                                onClick = { onSkip(true) },
                                modifier = Modifier.height(28.dp),
                                enabled = buttonsDisabled.not(),
                                fontColor = Color.White,
                                fontSize = 12.sp,
                            )
                        }
                    }
                    Row(
                        modifier = Modifier
                            .widthIn(min = 64.dp)
                            .padding(horizontal = 16.dp),
                        horizontalArrangement = Arrangement.SpaceBetween,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // Renders as e.g. "3 of 5" using the localized word from R.string.of. A
                        // null total is printed as the text "null".
                        Text(text = it.step.toString(), color = Color.White, fontSize = 12.sp)
                        Spacer(modifier = Modifier.width(4.dp))
                        Text(text = stringResource(R.string.of), color = Color.White, fontSize = 12.sp)
                        Spacer(modifier = Modifier.width(4.dp))
                        Text(text = total.toString(), color = Color.White, fontSize = 12.sp)
                    }
                    LabelButton(
                        text = stringResource(R.string.onboarding_tooltip_button_got_it),
                        onClick = { onGotIt(true) },
                        modifier = Modifier
                            .height(28.dp)
                            .widthIn(min = 64.dp),
                        enabled = buttonsDisabled.not(),
                        fontColor = Color.White,
                        fontSize = 12.sp
                    )
                }
            }
        }
        // Emitted after the body, so in DOWN mode the triangle hangs below the balloon and points
        // downward.
        if (currentVerticalDirection == VerticalDirection.DOWN) {
            Pointer(anchor, currentVerticalDirection)
        }
    }
}

@Composable
fun Pointer(
    anchor: Offset,
    direction: VerticalDirection,
) {
    val primaryColor = MaterialTheme.colors.primary
    // A 24 by 16 dp box shifted right by anchor.x dp holds the triangle. The 60 dp pulse is larger
    // than the box and draws outside it, because the box does not clip.
    Box(
        modifier = Modifier.zIndex(1001f)
            .size(24.dp, 16.dp)
            .offset(x = anchor.x.dp)
    ) {
        Canvas(
            modifier = Modifier
                .fillMaxWidth()
                .height(16.dp)
                .zIndex(1001f)
        ) {
            // These coordinates are canvas pixels. UP puts the apex at the top centre (12,0) with
            // the base on the bottom edge. DOWN puts the base on the top edge with the apex at the
            // bottom centre.
            val trianglePaths = Path().apply {
                when (direction) {
                    VerticalDirection.UP -> {
                        moveTo(x = 0f, y = 16f)
                        lineTo(x = 12f, y = 0f)
                        lineTo(x = 24f, y = 16f)
                    }

                    VerticalDirection.DOWN -> {
                        moveTo(x = 0f, y = 0f)
                        lineTo(x = 24f, y = 0f)
                        lineTo(x = 12f, y = 16f)
                    }
                }
                // Closing the path joins the last point back to the first, completing the filled
                // triangle.
                close()
            }
            drawPath(path = trianglePaths, color = primaryColor)
        }
        // The pulse is pushed 16 dp beyond the aligned edge, toward the tip: upward for UP and
        // downward for DOWN.
        val topOffset = when (direction) {
            VerticalDirection.UP -> -16
            VerticalDirection.DOWN -> +16
        }
        // The composition is null until the raw resource has loaded, and the animation shows
        // nothing until then.
        val composition by rememberLottieComposition(LottieCompositionSpec.RawRes(R.raw.lottie_onboarding_pulse))
        LottieAnimation(
            modifier = Modifier
                .height(60.dp)
                .width(60.dp)
                .align(
                    when (direction) {
                        // Aligning to the edge where the tip lies, then applying topOffset,
                        // centres the pulse near the point the triangle aims at.
                        VerticalDirection.UP -> Alignment.TopCenter
                        VerticalDirection.DOWN -> Alignment.BottomCenter
                    }
                )
                .offset(y = topOffset.dp),
            composition = composition,
            contentScale = ContentScale.Fit,
            iterations = LottieConstants.IterateForever
        )
    }
}
