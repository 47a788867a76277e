/*
 * Wraps an OvershootInterpolator of tension 4 as Compose easing, so the animation overshoots its
 * target and then settles.
 */
package app.pinion.ui.views.auth

import android.view.animation.OvershootInterpolator
import androidx.compose.animation.core.Easing

object SplashScreenEasing : Easing {
    override fun transform(fraction: Float) =
        OvershootInterpolator(4f).getInterpolation(fraction)
}
