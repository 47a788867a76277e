/*
 * Composable body that shows the captured string in one of five ways, picked by classId: headline
 * text in the primary color, text in the theme's on-surface color, full-width text, an image
 * loaded from the string, or plain text for any other id. It reads colors and typography from the
 * composer's locals, and it returns early without drawing when the composer may skip.
 */
package app.pinion.ui.views

import androidx.compose.foundation.layout.OffsetKt
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.material.Colors
import androidx.compose.material.ColorsKt
import androidx.compose.material.TextKt
import androidx.compose.material.Typography
import androidx.compose.material.TypographyKt
import androidx.compose.runtime.GapComposer
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle

import app.pinion.ui.theme.ThemeKt

import coil.compose.AsyncImageKt

/** Shows [screenTitle] as styled text or as an image source, chosen by [classId]. */
class WebviewScreenContent(val screenTitle: String, val classId: Int) : (Any?, Any?) -> Unit {

    override fun invoke(composerObject: Any?, changed: Any?) {
        val composer = composerObject as GapComposer
        // Skips when the low two bits of changed equal 2 and the composer allows skipping. For
        // example, changed 6 gives 6 and 3 = 2, so it may skip, while changed 7 gives 3 and always
        // runs.
        if (((changed as Number).toInt() and 3) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }
        when (classId) {
            0 -> {
                // The color and the h5 style come from the Material locals current in the
                // composition, so an enclosing theme decides them.
                val primary = (composer.consume(ColorsKt.LocalColors) as Colors).getPrimary_0d7_KjU()
                val h5: TextStyle = (composer.consume(TypographyKt.LocalTypography) as Typography).h5
                TextKt.Text__4IGK_g(
                    screenTitle, null, primary, 0L, null, null, 0L, null, null, 0L, 0,
                    false, 0, 0, null, h5, composer, 0, 0, 65530
                )
            }
            3 -> {
                // Takes its color from the app theme's colors rather than from LocalColors, unlike
                // branch 0.
                val onSurface = ThemeKt.getPinionColors(composer).material.getOnSurface_0d7_KjU()
                TextKt.Text__4IGK_g(
                    screenTitle, null, onSurface, 0L, null, null, 0L, null, null, 0L,
                    0, false, 0, 0, null, null, composer, 0, 0, 131066
                )
            }
            6 -> {
                val modifier = SizeKt.fillMaxWidth(Modifier.Companion, 1.0f)
                TextKt.Text__4IGK_g(
                    screenTitle, modifier, 0L, 0L, null, null, 0L, null, null, 0L, 2, false, 1,
                    0, null, null, composer, 48, 3120, 120828
                )
            }
            7 -> {
                val modifier = OffsetKt.padding_3ABfNKs(SizeKt.fillMaxWidth(Modifier.Companion, 1.0f), 16f)
                // Here screenTitle is the model that AsyncImage loads, for example a URL string,
                // and the image fills the width inside 16 of padding.
                AsyncImageKt.AsyncImage_gl8XCv8(screenTitle, null, modifier, composer, 432, 4088)
            }
            else -> {
                // Any classId other than 0, 3, 6 and 7 lands here and shows the text in the
                // default style.
                TextKt.Text__4IGK_g(
                    screenTitle, null, 0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0,
                    null, null, composer, 0, 0, 131070
                )
            }
        }
    }
}
