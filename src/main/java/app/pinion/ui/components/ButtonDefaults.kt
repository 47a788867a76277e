/*
 * Composable buttons for the app's UI, styled from MaterialTheme and getPinionColors. The three
 * buttons that take a suspend onClick share one pattern: the handler runs in a coroutine scoped to
 * the button, and a remembered inFlight flag blocks further taps until that coroutine ends. On
 * those buttons, isLoading swaps the label for a spinner. Their labels shrink to fit: each layout
 * that overflows cuts the font scale by 10%, and the text is not drawn until a layout fits, so a
 * clipped label never appears.
 */
package app.pinion.ui.components

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.ButtonElevation
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Icon
import androidx.compose.material.LocalContentColor
import androidx.compose.material.LocalTextStyle
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedButton
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.luminance
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.pinion.ui.theme.buttonRed
import app.pinion.ui.theme.getPinionColors
import kotlinx.coroutines.launch

/**
 * Flat text-only button with no tap guard, because onClick is a plain callback handed straight to
 * TextButton. The label is uppercased by default. When disabled, the text takes the theme's
 * buttonDisabledBg colour instead of fontColor.
 */
@Composable
fun LabelButton(
    text: String,
    uppercase: Boolean = true,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    fontSize: TextUnit = MaterialTheme.typography.button.fontSize,
    fontColor: Color = getPinionColors().textButtonColor,
    enabled: Boolean = true,
    padding: Dp = 24.dp
) {
    TextButton(
        onClick = onClick,
        modifier = modifier,
        enabled = enabled,
        content = {
            Text(
                text = if (uppercase) text.uppercase() else text,
                color = if (enabled) fontColor else getPinionColors().buttonDisabledBg,
                fontSize = fontSize,
                fontWeight = FontWeight.Bold
            )
        }
    )
}

/**
 * Filled 48dp button. The content is chosen in this order: the spinner while loading, then the
 * cooldown ring, then the label row. The cooldown ring shows only when cooldownFirstAttempt is
 * exactly false (null does not count) and both cooldownRemaining and cooldownProgress are
 * non-null.
 */
@Composable
@Suppress("DEPRECATION")
fun PrimaryButton(
    text: String,
    onClick: suspend () -> Unit,
    modifier: Modifier = Modifier,
    containerColor: Color = MaterialTheme.colors.primary,
    fontSize: TextUnit = MaterialTheme.typography.button.fontSize,
    fontColor: Color = getPinionColors().lightGray60,
    loadingSize: Dp = 32.dp,
    elevation: ButtonElevation = ButtonDefaults.elevation(1.dp, 1.dp, 0.dp, 0.dp, 0.dp),
    enabled: Boolean = true,
    isLoading: Boolean = false,
    leadingIcon: ImageVector? = null,
    cooldownFirstAttempt: Boolean? = null,
    cooldownRemaining: Int? = null,
    cooldownProgress: Float? = null,
) {
    // Coroutines launched here are cancelled when the button leaves composition. That cancellation
    // also runs the finally that clears inFlight.
    val scope = rememberCoroutineScope()
    // Stays false until a text layout fits without overflow. The drawWithContent modifier on the
    // label reads it to decide whether to draw anything.
    val shouldDraw = remember { mutableStateOf(false) }
    // Scale applied to fontSize for the label. It starts at 1 and only shrinks, by a factor of 0.9
    // per overflowing layout.
    val multiplier = remember { mutableFloatStateOf(1f) }
    val isFirstComposition = remember { mutableStateOf(true) }
    // Tap guard: set the instant onClick fires, reset in the launch's finally,
    // so only one click is processed at a time.
    val inFlight = remember { mutableStateOf(false) }

    // Final enabled state — also disabled while a previous tap is still processing.
    val effectiveEnabled = enabled && !isLoading && !inFlight.value

    // onClick checks isLoading and inFlight again, because effectiveEnabled only takes effect on
    // the next recomposition. A second tap landing before then is rejected, since inFlight is set
    // synchronously inside the callback. While loading, the disabled background stays
    // containerColor, so the spinner sits on the normal button colour rather than the disabled
    // grey.
    Button(
        onClick = {
            if (!isLoading && !inFlight.value) {
                inFlight.value = true
                // The flag lets one tap through at a time. The finally clears the flag even
                // if onClick throws or the scope is cancelled, so the button never stays locked.
                scope.launch {
                    try { onClick() } finally { inFlight.value = false }
                }
            }
        },
        modifier = modifier
            .height(48.dp),
        enabled = effectiveEnabled,
        shape = RoundedCornerShape(8.dp),
        colors = ButtonDefaults.buttonColors(
            backgroundColor = containerColor,
            disabledBackgroundColor = if (isLoading) containerColor else getPinionColors().buttonDisabledBg
        ),
        elevation = elevation,
        contentPadding = ButtonDefaults.ContentPadding
    ) {
        // The spinner uses loadingSize, as does the cooldown box below, so switching between the
        // two keeps the content the same size.
        if (isLoading) {
            CircularProgressIndicator(
                modifier = Modifier.size(loadingSize),
                color = Color.White
            )
        } else if (cooldownFirstAttempt == false && cooldownRemaining != null && cooldownProgress != null) {
            // Cooldown countdown: a progress ring with the remaining seconds (or minutes
            // once above 60) in the centre. The outer box has the same size as the loading
            // spinner, so the button doesn't change size between the two states.
            Box(
                modifier = Modifier.size(loadingSize),
                contentAlignment = Alignment.Center,
            ) {
                // A determinate ring that fills in proportion to cooldownProgress. The indicator
                // reads that value on a 0 to 1 scale, and its faint white colour keeps the
                // countdown text readable.
                CircularProgressIndicator(
                    progress = cooldownProgress,
                    modifier = Modifier.fillMaxSize(),
                    color = Color.White.copy(alpha = 0.1f),
                    strokeWidth = 2.dp,
                )
                // Whole minutes come from integer division. For example, 90 gives "1min", 125
                // gives "2min", and 60 gives "60s", because the test is strictly greater than 60.
                val text = if (cooldownRemaining > 60) {
                    "${cooldownRemaining / 60}min"
                } else {
                    "${cooldownRemaining}s"
                }
                Text(
                    text = text,
                    style = LocalTextStyle.current.copy(color = Color.White, fontSize = 10.sp),
                )
            }
        } else {
            Row(
                verticalAlignment = Alignment.CenterVertically,
                modifier = Modifier
            ) {
                // The icon and its 8dp spacer are added only when leadingIcon is set, so a plain
                // label stays centred without a gap.
                if (leadingIcon != null) {
                    // When disabled, the tint is fontColor at 38% alpha, the same value in light
                    // and dark themes.
                    Icon(
                        imageVector = leadingIcon,
                        contentDescription = null,
                        tint = if (enabled) fontColor else LocalContentColor.current.luminance().let { alpha ->
                            if (MaterialTheme.colors.isLight) {
                                fontColor.copy(alpha = 0.38f).let { disabledColor ->
                                    // Apply proper disabled alpha based on material design guidelines
                                    disabledColor
                                }
                            } else {
                                fontColor.copy(alpha = 0.38f)
                            }
                        }
                    )
                    Spacer(modifier = Modifier.width(8.dp))
                }
                // Shrink-to-fit loop. When the layout overflows, the multiplier drops, the state
                // change triggers a new layout, and this repeats until the text fits. Only then
                // does shouldDraw let drawContent run.
                Text(
                    modifier = Modifier.drawWithContent { if (shouldDraw.value) drawContent() },
                    text = text.uppercase(),
                    style = LocalTextStyle.current.copy(fontSize = fontSize * multiplier.floatValue),
                    color = if (enabled) fontColor else LocalContentColor.current.luminance().let { alpha ->
                        if (MaterialTheme.colors.isLight) {
                            fontColor.copy(alpha = 0.38f).let { disabledColor ->
                                // Apply proper disabled alpha based on material design guidelines
                                disabledColor
                            }
                        } else {
                            fontColor.copy(alpha = 0.38f)
                        }
                    },
                    onTextLayout = {
                        if (it.hasVisualOverflow) {
                            // For example, a 16sp label goes to 14.4sp after one overflow and to
                            // about 12.96sp after two.
                            multiplier.floatValue *= 0.9f
                        } else {
                            shouldDraw.value = true
                        }
                    }
                )
            }
        }
    }
}

/**
 * Full-width outlined button with a transparent background by default. It uses the same tap guard
 * and shrink-to-fit label as PrimaryButton, but has no icon or cooldown. Its spinner colour comes
 * from the theme's secondaryButtonLoadingColor.
 */
@Composable
@Suppress("DEPRECATION")
fun SecondaryButton(
    text: String,
    onClick: suspend () -> Unit,
    modifier: Modifier = Modifier,
    fontSize: TextUnit = MaterialTheme.typography.button.fontSize,
    loadingSize: Dp = 32.dp,
    containerColor: Color = Color.Transparent,
    fontColor: Color = MaterialTheme.colors.primary,
    borderColor: Color = MaterialTheme.colors.primary,
    enabled: Boolean = true,
    isLoading: Boolean = false,
) {
    // Scope tied to this button. Leaving composition cancels any running handler, and the finally
    // then releases inFlight.
    val scope = rememberCoroutineScope()
    // Tap guard: only one click is processed at a time.
    val inFlight = remember { mutableStateOf(false) }
    // The button is disabled while loading or while a previous tap's handler is still running, as
    // well as when enabled is false.
    val effectiveEnabled = enabled && !isLoading && !inFlight.value

    // contentColor is fixed to the theme primary here. The label ignores it, because the Text
    // below sets its own colour from fontColor.
    OutlinedButton(
        modifier = modifier.fillMaxWidth().height(48.dp),
        onClick = {
            if (!isLoading && !inFlight.value) {
                inFlight.value = true
                scope.launch {
                    try { onClick() } finally { inFlight.value = false }
                }
            }
        },
        enabled = effectiveEnabled,
        border = BorderStroke(width = 1.dp, color = borderColor),
        colors = ButtonDefaults.buttonColors(
            backgroundColor = containerColor,
            contentColor = MaterialTheme.colors.primary
        ),
        contentPadding = ButtonDefaults.ContentPadding,
        shape = RoundedCornerShape(8.dp),
    ) {
        // These are remembered before the isLoading branch. The scale and draw state therefore
        // survive a switch to the spinner and back, and the label does not restart its fitting
        // from scale 1.
        val shouldDraw = remember { mutableStateOf(false) }
        val multiplier = remember { mutableFloatStateOf(1f) }
        if (isLoading) CircularProgressIndicator(
            modifier = Modifier
                .size(loadingSize),
            color = getPinionColors().secondaryButtonLoadingColor
        ) else Text(
            modifier = Modifier.drawWithContent { if (shouldDraw.value) drawContent() },
            text = text.uppercase(),
            style = LocalTextStyle.current.copy(fontSize = fontSize * multiplier.floatValue),
            color = if (enabled) fontColor else LocalContentColor.current.luminance().let { alpha ->
                if (MaterialTheme.colors.isLight) {
                    fontColor.copy(alpha = 0.38f).let { disabledColor ->
                        // Apply proper disabled alpha based on material design guidelines
                        disabledColor
                    }
                } else {
                    fontColor.copy(alpha = 0.38f)
                }
            },
            onTextLayout = { result ->
                if (result.hasVisualOverflow) {
                    // Each overflowing layout multiplies the scale by 0.9. For example, a 20sp
                    // label becomes 18sp, then 16.2sp, and so on until it fits.
                    multiplier.floatValue *= 0.9f
                } else {
                    shouldDraw.value = true
                }
            },
        )
    }
}

/**
 * Full-width outlined button in red. The border and content colour always use buttonRed, whatever
 * fontColor is. Elevation defaults to zero, and the disabled background stays containerColor so
 * the button keeps its look when disabled.
 */
@Composable
@Suppress("DEPRECATION")
fun WarningButton(
    text: String,
    onClick: suspend () -> Unit,
    modifier: Modifier = Modifier,
    containerColor: Color = Color.Transparent,
    fontColor: Color = buttonRed,
    isLoading: Boolean = false,
    loadingSize: Dp = 32.dp,
    elevation: ButtonElevation = ButtonDefaults.elevation(0.dp, 0.dp, 0.dp, 0.dp, 0.dp),
    enabled: Boolean = true,
) {
    // Coroutine scope owned by this button. Handlers launched from it are cancelled when the
    // button leaves composition.
    val scope = rememberCoroutineScope()
    // Tap guard: only one click is processed at a time.
    val inFlight = remember { mutableStateOf(false) }
    // Combines the caller's enabled flag with the loading and in-flight states, so the button is
    // disabled while either is active.
    val effectiveEnabled = enabled && !isLoading && !inFlight.value

    OutlinedButton(
        modifier = modifier.fillMaxWidth().height(48.dp),
        enabled = effectiveEnabled,
        onClick = {
            if (!isLoading && !inFlight.value) {
                inFlight.value = true
                // The finally clears inFlight whether onClick returns, throws or is cancelled.
                scope.launch {
                    try { onClick() } finally { inFlight.value = false }
                }
            }
        },
        border = BorderStroke(width = 1.dp, color = buttonRed),
        colors = ButtonDefaults.buttonColors(
            backgroundColor = containerColor,
            contentColor = buttonRed,
            disabledBackgroundColor = containerColor
        ),
        elevation = elevation,
        shape = RoundedCornerShape(8.dp),
    ) {
        // The spinner colour comes from the theme's warningButtonLoadingColor rather than
        // buttonRed.
        if (isLoading) {
            CircularProgressIndicator(
                modifier = Modifier
                    .size(loadingSize),
                color = getPinionColors().warningButtonLoadingColor
            )
        } else {
            // Remembered inside the else branch, so this state leaves composition while isLoading
            // is true. When loading ends, the label starts again at scale 1 and hidden, then fits
            // itself anew.
            val shouldDraw = remember { mutableStateOf(false) }
            val multiplier = remember { mutableFloatStateOf(1f) }
            // The base font size is fixed at 16sp here, and the shrink multiplier scales down from
            // that value.
            Text(
                modifier = Modifier.drawWithContent { if (shouldDraw.value) drawContent() },
                text = text.uppercase(),
                style = LocalTextStyle.current.copy(fontSize = 16.sp * multiplier.floatValue),
                color = if (enabled) fontColor else LocalContentColor.current.luminance().let { alpha ->
                    if (MaterialTheme.colors.isLight) {
                        fontColor.copy(alpha = 0.38f)
                    } else {
                        fontColor.copy(alpha = 0.38f)
                    }
                },
                onTextLayout = { result ->
                    if (result.hasVisualOverflow) {
                        multiplier.floatValue *= 0.9f
                    } else {
                        shouldDraw.value = true
                    }
                }
            )
        }
    }
}
