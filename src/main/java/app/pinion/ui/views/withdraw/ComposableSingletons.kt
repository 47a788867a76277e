/*
 * Holds composable bodies as fields that are built once and reused across compositions, each
 * wrapped in a ComposableLambdaImpl keyed by a fixed integer. Two bodies take only the composer
 * and change flags. Two also take a RowScopeInstance receiver, so they lay out an icon, a gap and
 * a label in a row. Every body first checks whether it may skip, and if so it jumps to the end of
 * its group instead of emitting anything.
 */
package app.pinion.ui.views.withdraw

import androidx.compose.foundation.layout.RowScopeInstance
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size_3ABfNKs
import androidx.compose.foundation.layout.width_3ABfNKs
import androidx.compose.material.Icon_ww6aTOc_2
import androidx.compose.material.LocalColors
import androidx.compose.material.LocalTypography
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text__4IGK_g
import androidx.compose.runtime.GapComposer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.runtime.internal.ComposableLambdaImpl

import app.pinion.ui.theme.getPinionColors

import br.com.pinion.R

import java.util.Locale

// Shared composable lambdas of the withdraw screen: the title and the PayPal / Pix button contents.
object `ComposableSingletons$WithdrawKt` {
  @JvmField
  val lambda1113720312: ComposableLambdaImpl = ComposableLambdaImpl(-1113720312, { it: GapComposer, changed: Int ->
    if (changed and 3 != 2 || !it.skipping) {
      val text: String = stringResource(R.string.withdraw_screen_name, it)
      // Color and style are read from the current composition locals, so the title follows
      // whatever theme encloses the caller.
      val color: Color = it.consume(LocalColors).primary
      val style: TextStyle = it.consume(LocalTypography).h5
      Text__4IGK_g(text, null, color, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, style, it, 0, 0, 65530)
    } else it.skipToGroupEnd()
  }, false)

  @JvmField
  val lambda1666855840: ComposableLambdaImpl = ComposableLambdaImpl(-1666855840, { it: RowScopeInstance, composer: GapComposer, changed: Int ->
    if (changed and 17 != 16 || !composer.skipping) {
      val painter: Painter = painterResource(R.drawable.ic_paypal, composer, 6)
      val lightGray60 = getPinionColors(composer).lightGray60
      // The icon has size 16 and takes its tint, lightGray60, from the app palette; a spacer of
      // width 8 separates it from the label.
      Icon_ww6aTOc_2(painter, null, size_3ABfNKs(Modifier, 16), lightGray60, composer, 440, 0)
      Spacer(composer, width_3ABfNKs(Modifier, 8))
      var label: CharSequence = stringResource(R.string.button_withdraw_paypal, composer)
      // Upper-casing with Locale.ROOT gives the same label on every device; under a Turkish
      // default locale, "withdraw" would otherwise become "WİTHDRAW" with a dotted capital I.
      val locale: Locale = Locale.ROOT
      label = (label as java.lang.String).toUpperCase(locale) as CharSequence
      // Only the font size comes from the theme's button style; the style argument itself is left
      // null.
      Text__4IGK_g(label as String, null, 0L,
        MaterialTheme.getTypography(composer).button.spanStyle.fontSize, null, null, 0L, null, null,
        0L, 0, false, 0, 0, null, null, composer, 0, 0, 131062)
    } else composer.skipToGroupEnd()
  }, false)

  @JvmField
  val lambda2094495150: ComposableLambdaImpl = ComposableLambdaImpl(-2094495150, { it: RowScopeInstance, composer: GapComposer, changed: Int ->
    if (changed and 17 != 16 || !composer.skipping) {
      val painter: Painter = painterResource(R.drawable.ic_pix_filled, composer, 6)
      val lightGray60 = getPinionColors(composer).lightGray60
      Icon_ww6aTOc_2(painter, null, size_3ABfNKs(Modifier, 16), lightGray60, composer, 440, 0)
      Spacer(composer, width_3ABfNKs(Modifier, 8))
      var label: CharSequence = stringResource(R.string.button_withdraw_pix, composer)
      val locale: Locale = Locale.ROOT
      label = (label as java.lang.String).toUpperCase(locale) as CharSequence
      Text__4IGK_g(label as String, null, 0L,
        MaterialTheme.getTypography(composer).button.spanStyle.fontSize, null, null, 0L, null, null, 0L,
        0, false, 0, 0, null, null, composer, 0, 0, 131062)
    } else composer.skipToGroupEnd()
  }, false)

  /**
   * Emits nothing: the only work is the skip check, and the next field behaves the same way.
   */
  @JvmField
  val lambda200016361: ComposableLambdaImpl = ComposableLambdaImpl(200016361, { it: GapComposer, changed: Int -> if (changed and 3 != 2 || !it.skipping) {
  } else it.skipToGroupEnd() }, false)

  @JvmField
  val lambda804706597: ComposableLambdaImpl = ComposableLambdaImpl(-804706597, { it: GapComposer, changed: Int -> if (changed and 3 != 2 || !it.skipping) {
  } else it.skipToGroupEnd() }, false)
}
