/*
 * Declares an abstract certificate-chain cleaning contract and, in its companion, two unrelated
 * static helpers: a Compose function that draws a full-size transparent tooltip overlay, and a
 * check for Samsung models listed in CameraX's ExtraCroppingQuirk table. The overlay function
 * records which arguments changed, skips its body when the composer allows it, and otherwise hands
 * every argument to OnboardingTooltipsOverlayContent inside a Surface. It then registers
 * OnboardingTooltipsOverlayBlock so the composer can call it again with the same arguments. The
 * Samsung check reads only Build fields and the quirk map and shares no state with the overlay.
 */
package okhttp3.internal.tls

import android.os.Build
import android.util.Range
import androidx.camera.camera2.compat.quirk.ExtraCroppingQuirk
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.Surface
import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.RecomposeScopeImpl
import androidx.compose.runtime.internal.rememberComposableLambda
import androidx.compose.ui.Modifier
import androidx.compose.ui.zIndex
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp

import app.pinion.model.OnboardingTooltip
import app.pinion.model.VerticalDirection
import app.pinion.ui.views.onboarding.OnboardingTooltipsOverlayBlock
import app.pinion.ui.views.onboarding.OnboardingTooltipsOverlayContent

import java.security.cert.Certificate
import java.util.Locale

abstract class CertificateChainCleaner {

    /**
     * Subclasses decide how the given chain is filtered or reordered for the hostname; the result
     * is a new list of certificates.
     */
    abstract fun clean(hostname: String, chain: List<Certificate>): List<Certificate>

    companion object {
        // startRestartGroup and endRestartGroup stay paired on both the skip path and the draw
        // path, so any new early return must still reach endRestartGroup.
        @JvmStatic
        fun OnboardingTooltipsOverlay_qQ2nvVs(
            tooltip: OnboardingTooltip?,
            text: String,
            balloonOffset: Float,
            arrowSize: Dp?,
            balloonPaddings: Pair<Dp, Dp>,
            showArrow: Boolean,
            isVisible: Boolean,
            duration: Long,
            currentVerticalDirection: VerticalDirection,
            balloonHeightOnGloballyPositionedCallback: (Any?, Any?) -> Unit,
            restartOnTouchOutsideTarget: Boolean,
            onSkip: (Any?) -> Unit,
            onGotIt: (Any?) -> Unit,
            currentTooltipProgress: Int,
            composer: GapComposer,
            changed: Int
        ) {
            var changed2: Int
            composer.startRestartGroup(795489813)
            // Each argument gets its own pair of flag bits: the higher bit when the composer
            // reports a new value, the lower one otherwise. For example, text adds 32 if it
            // changed and 16 if not. The direction enum is compared by its ordinal and the
            // callbacks by instance.
            changed2 = changed or
                (if (composer.changed(tooltip)) 4 else 2) or
                (if (composer.changed(text)) 32 else 16) or
                (if (composer.changed(balloonOffset)) 256 else 128) or
                (if (composer.changed(arrowSize)) 2048 else 1024) or
                (if (composer.changed(balloonPaddings)) 16384 else 8192) or
                (if (composer.changed(showArrow)) 131072 else 65536) or
                (if (composer.changed(isVisible)) 1048576 else 524288) or
                (if (composer.changed(duration)) 8388608 else 4194304) or
                (if (composer.changed(currentVerticalDirection.ordinal)) 67108864 else 33554432) or
                (if (composer.changedInstance(balloonHeightOnGloballyPositionedCallback)) 536870912 else 268435456)
            // The arguments after the tenth go into a second flag word that starts again at 4 and
            // 2, because the first word already holds ten slots.
            val changed3 = (if (composer.changed(restartOnTouchOutsideTarget)) 4 else 2) or
                (if (composer.changedInstance(onSkip)) 32 else 16) or
                (if (composer.changedInstance(onGotIt)) 256 else 128) or
                (if (composer.changed(currentTooltipProgress)) 2048 else 1024)
            // Skip recomposition when none of the arguments changed
            if ((changed2 and 306783379) == 306783378 && (changed3 and 1171) == 1170 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                // The current Density is read from LocalDensity and passed into the overlay
                // content.
                val density = composer.consume(LocalDensity) as Density
                // A zIndex of 1000 draws the overlay above siblings with lower zIndex, and
                // fillMaxSize stretches it over the whole parent.
                val modifier = Modifier.zIndex(1000.0f).fillMaxSize()
                val transparent = Color.Transparent
                Surface(
                    modifier,
                    null,
                    transparent,
                    transparent,
                    0.0f,
                    rememberComposableLambda(
                        1928963409,
                        composer,
                        OnboardingTooltipsOverlayContent(
                            isVisible,
                            density,
                            currentVerticalDirection,
                            arrowSize,
                            balloonOffset,
                            balloonHeightOnGloballyPositionedCallback,
                            balloonPaddings,
                            tooltip,
                            text,
                            showArrow,
                            restartOnTouchOutsideTarget,
                            onSkip,
                            onGotIt,
                            currentTooltipProgress,
                            duration
                        )
                    ),
                    composer,
                    1576326,
                    50
                )
            }
            // When the composer returns a scope, the stored block lets it run this function again
            // later with the same arguments.
            val scopeUpdateScope: RecomposeScopeImpl? = composer.endRestartGroup()
            if (scopeUpdateScope != null) {
                // The caller's original flags are kept rather than changed2, so a rerun computes
                // the change bits afresh.
                val finalChanged = changed
                scopeUpdateScope.block = OnboardingTooltipsOverlayBlock(
                    tooltip,
                    text,
                    balloonOffset,
                    arrowSize,
                    balloonPaddings,
                    showArrow,
                    isVisible,
                    duration,
                    currentVerticalDirection,
                    balloonHeightOnGloballyPositionedCallback,
                    restartOnTouchOutsideTarget,
                    onSkip,
                    onGotIt,
                    currentTooltipProgress,
                    finalChanged
                )
            }
        }

        @JvmStatic
        internal fun isSamsungDistortion(): Boolean {
            // The manufacturer or the brand matching "Samsung" in any letter case is enough.
            if (Build.MANUFACTURER.equals("Samsung", ignoreCase = true) || Build.BRAND.equals(
                    "Samsung", ignoreCase = true
                )
            ) {
                // Locale.ROOT keeps the uppercased model independent of the device locale before
                // the map lookup.
                val upperCasedModel: String = Build.MODEL.uppercase(Locale.ROOT)
                if (ExtraCroppingQuirk.SAMSUNG_DISTORTION_MODELS_TO_API_LEVEL_MAP.containsKey(upperCasedModel)) {
                    val supportedRange: Range<Int>? =
                        ExtraCroppingQuirk.SAMSUNG_DISTORTION_MODELS_TO_API_LEVEL_MAP.get(upperCasedModel)
                    // A listed model with a null range counts for every API level. Otherwise the
                    // range is checked inclusively, so a range of 21 to 28 on SDK 29 returns
                    // false.
                    return if (supportedRange != null) supportedRange.contains(Build.VERSION.SDK_INT) else true
                }
            }
            // Non-Samsung devices and unlisted Samsung models both end here.
            return false
        }
    }
}
