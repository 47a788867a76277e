/*
 * Implements six composable bodies that take no scope, behind one two-argument function class
 * chosen by classId. They are a centred title for opening external maps, a location icon (cases 1
 * and 4), a direction icon (cases 2 and 3) and an empty text as the fallback. Every case receives
 * only the composer and a change mask and returns Unit.
 */
package app.pinion.ui.views.main.missionDetails

import androidx.compose.foundation.layout.size_3ABfNKs
import androidx.compose.material.Colors
import androidx.compose.material.Icon_ww6aTOc
import androidx.compose.material.LocalColors
import androidx.compose.material.Text__4IGK_g
import androidx.compose.runtime.GapComposer
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import br.com.pinion.R
import com.google.android.gms.common.api.internal.TaskUtil
import com.google.android.gms.internal.mlkit_vision_barcode.zzqu

/**
 * classId is fixed at construction, and any value other than 0 to 4 reaches the empty-text branch.
 */
class GeoMissionDetailLambda(
  val classId: Int,
) : Function2<Any?, Any?, Any> {
  override operator fun invoke(p1: Any?, p2: Any?): Any =
      when (classId) {
        0 -> {
          val composer: GapComposer = (p1 as GapComposer)
          val changed: Int = (p2 as Number).toInt()
          // Skips when the low two bits of the mask are exactly 0b10 and the composer allows it.
          // For example, changed = 2 may skip, while 0, 1 or 3 always emit. All six cases use this
          // test.
          if (changed and 0b0011 == 0b0010 && composer.skipping) {
            composer.skipToGroupEnd()
          } else {
            // The title text is centred, and the other arguments stay null, zero or false.
            Text__4IGK_g(stringResource(R.string.open_external_maps_title, composer), null, 0L, 0L,
                null, null, 0L, null, TextAlign.Center, 0L, 0, false, 0, 0, null, null, composer, 0,
                0, 130558)
          }
          Unit
        }
        1 -> {
          val composer: GapComposer = (p1 as GapComposer)
          val changed: Int = (p2 as Number).toInt()
          if (changed and 0b0011 == 0b0010 && composer.skipping) {
            composer.skipToGroupEnd()
          } else {
            // Fixes the icon at a 30 dp square.
            val modifier: Modifier = size_3ABfNKs(Modifier, 30.0f)
            // The tint is the primary color read from LocalColors during composition, so it
            // follows the current theme; the content description is left empty.
            Icon_ww6aTOc(TaskUtil.getMyLocation(), "", modifier,
                (composer.consume(LocalColors) as Colors).getPrimary_0d7_KjU(), composer, 432, 0)
          }
          Unit
        }
        2 -> {
          val composer: GapComposer = (p1 as GapComposer)
          val changed: Int = (p2 as Number).toInt()
          if (changed and 0b0011 == 0b0010 && composer.skipping) {
            composer.skipToGroupEnd()
          } else {
            val modifier: Modifier = size_3ABfNKs(Modifier, 30.0f)
            Icon_ww6aTOc(zzqu.getAssistantDirection(), "", modifier,
                (composer.consume(LocalColors) as Colors).getPrimary_0d7_KjU(), composer, 432, 0)
          }
          Unit
        }
        3 -> {
          val composer: GapComposer = (p1 as GapComposer)
          val changed: Int = (p2 as Number).toInt()
          if (changed and 0b0011 == 0b0010 && composer.skipping) {
            composer.skipToGroupEnd()
          } else {
            // Identical to case 2 and draws the same direction icon.
            val modifier: Modifier = size_3ABfNKs(Modifier, 30.0f)
            Icon_ww6aTOc(zzqu.getAssistantDirection(), "", modifier,
                (composer.consume(LocalColors) as Colors).getPrimary_0d7_KjU(), composer, 432, 0)
          }
          Unit
        }
        4 -> {
          val composer: GapComposer = (p1 as GapComposer)
          val changed: Int = (p2 as Number).toInt()
          if (changed and 0b0011 == 0b0010 && composer.skipping) {
            composer.skipToGroupEnd()
          } else {
            // Identical to case 1 and draws the same location icon.
            val modifier: Modifier = size_3ABfNKs(Modifier, 30.0f)
            Icon_ww6aTOc(TaskUtil.getMyLocation(), "", modifier,
                (composer.consume(LocalColors) as Colors).getPrimary_0d7_KjU(), composer, 432, 0)
          }
          Unit
        }
        else -> {
          val composer: GapComposer = (p1 as GapComposer)
          val changed: Int = (p2 as Number).toInt()
          if (changed and 0b0011 == 0b0010 && composer.skipping) {
            composer.skipToGroupEnd()
          } else {
            // Emits a text whose string is empty.
            Text__4IGK_g("", null, 0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                null, composer, 6, 0, 131070)
          }
          Unit
        }
      }

  /**
   * INSTANCE holds classId 0 and each INSTANCEn holds classId n.
   */
  companion object {
    @JvmField
    val INSTANCE1 = GeoMissionDetailLambda(1)

    @JvmField
    val INSTANCE2 = GeoMissionDetailLambda(2)

    @JvmField
    val INSTANCE = GeoMissionDetailLambda(0)

    @JvmField
    val INSTANCE3 = GeoMissionDetailLambda(3)

    @JvmField
    val INSTANCE4 = GeoMissionDetailLambda(4)

    @JvmField
    val INSTANCE5 = GeoMissionDetailLambda(5)
  }
}
