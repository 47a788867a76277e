/*
 * Implements six composable bodies behind one three-argument function class, chosen by classId.
 * They are right and left chevron icons, the Google Maps, Waze and cancel labels, and the content
 * slot of an async image. Cases 0 to 4 receive a row scope, the composer and a change mask, while
 * case 5 receives the async image scope instead. Each case either skips, when the mask and
 * composer allow it, or emits its UI, and then returns Unit. The chevron vectors are built on
 * first use and stored in the shared _chevronRight and _chevronLeft variables, so later calls
 * reuse them.
 */
package app.pinion.ui.views.main.missionDetails

import androidx.compose.foundation.layout.RowScopeInstance
import androidx.compose.foundation.layout.maybeCachedBoxMeasurePolicy
import androidx.compose.material.Icon_ww6aTOc
import androidx.compose.material.CircularProgressIndicator_LxG7B9w
import androidx.compose.material.Text__4IGK_g
import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.PersistentCompositionLocalMap
import androidx.compose.runtime.Stack
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.materializeModifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.PathBuilder
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import br.com.pinion.R
import coil.compose.AsyncImagePainter
import coil.compose.RealSubcomposeAsyncImageScope
import coil.compose.SubcomposeAsyncImageContent
import com.google.accompanist.permissions._chevronLeft
import com.google.accompanist.permissions._chevronRight

/**
 * Dispatches on classId, which is fixed at construction, so one class serves six different bodies
 * through the shared instances in the companion object. Any classId outside 0 to 4 falls through
 * to the async image case.
 */
class GeoGroupLambda(
  val classId: Int,
) : Function3<Any?, Any?, Any?, Any> {
  /**
   * Casts its untyped arguments to the scope, composer and change mask that the chosen case
   * expects; an argument of the wrong type throws ClassCastException.
   */
  override operator fun invoke(p1: Any?, p2: Any?, p3: Any?): Any =
      when (classId) {
        0 -> {
          p1 as RowScopeInstance
          val composer: GapComposer = (p2 as GapComposer)
          val changed: Int = (p3 as Number).toInt()
          // Skips only when the mask has bit 0x10 set, bit 0x1 clear and the composer allows
          // skipping. For example, changed = 0x10 may skip, while 0x11 or 0x00 always re-emit the
          // icon. Cases 1 to 4 use the same test.
          if (changed and 0x11 == 0x10 && composer.skipping) {
            composer.skipToGroupEnd()
          } else {
            // Rounded chevron icon, built once and cached
            var vector: ImageVector? = _chevronRight
            // The path is built only while the shared variable is still null, and the result is
            // stored back, so every later call on any instance draws the same vector object.
            if (vector == null) {
              val builder = ImageVector.Builder(name = "Rounded.ChevronRight", defaultWidth =
                  24.0.dp, defaultHeight = 24.0.dp, viewportWidth = 24.0f, viewportHeight = 24.0f,
                  autoMirror = false)
              val color = SolidColor(Color.Black)
              val path = PathBuilder()
              // Coordinates lie in a 24 by 24 viewport that matches the 24 dp default size, so one
              // viewport unit maps to one dp.
              path.moveTo(9.29f, 6.71f)
              path.curveToRelative(-0.39f, 0.39f, -0.39f, 1.02f, 0.0f, 1.41f)
              path.lineTo(13.17f, 12.0f)
              path.lineToRelative(-3.88f, 3.88f)
              path.curveToRelative(-0.39f, 0.39f, -0.39f, 1.02f, 0.0f, 1.41f)
              path.curveToRelative(0.39f, 0.39f, 1.02f, 0.39f, 1.41f, 0.0f)
              path.lineToRelative(4.59f, -4.59f)
              path.curveToRelative(0.39f, -0.39f, 0.39f, -1.02f, 0.0f, -1.41f)
              path.lineTo(10.7f, 6.7f)
              path.curveToRelative(-0.38f, -0.38f, -1.02f, -0.38f, -1.41f, 0.01f)
              path.close()
              // A single filled path makes up the whole icon, and no stroke is set.
              builder.addPath(pathData = path.nodes, fill = color)
              vector = builder.build()
              _chevronRight = vector
            }
            // The content description is resolved from the next string resource through the
            // composer at composition time.
            Icon_ww6aTOc(vector, stringResource(R.string.next, composer), null, 0L, composer, 0, 12)
          }
          Unit
        }
        1 -> {
          p1 as RowScopeInstance
          val composer: GapComposer = (p2 as GapComposer)
          val changed: Int = (p3 as Number).toInt()
          if (changed and 0x11 == 0x10 && composer.skipping) {
            composer.skipToGroupEnd()
          } else {
            // Rounded chevron icon, built once and cached
            var vector: ImageVector? = _chevronLeft
            // Uses the same null check as the right chevron but a separate variable, so the two
            // icons never overwrite each other.
            if (vector == null) {
              val builder = ImageVector.Builder(name = "Rounded.ChevronLeft", defaultWidth =
                  24.0.dp, defaultHeight = 24.0.dp, viewportWidth = 24.0f, viewportHeight = 24.0f,
                  autoMirror = false)
              val color = SolidColor(Color.Black)
              val path = PathBuilder()
              path.moveTo(14.71f, 6.71f)
              path.curveToRelative(-0.39f, -0.39f, -1.02f, -0.39f, -1.41f, 0.0f)
              path.lineTo(8.71f, 11.3f)
              path.curveToRelative(-0.39f, 0.39f, -0.39f, 1.02f, 0.0f, 1.41f)
              path.lineToRelative(4.59f, 4.59f)
              path.curveToRelative(0.39f, 0.39f, 1.02f, 0.39f, 1.41f, 0.0f)
              path.curveToRelative(0.39f, -0.39f, 0.39f, -1.02f, 0.0f, -1.41f)
              path.lineTo(10.83f, 12.0f)
              path.lineToRelative(3.88f, -3.88f)
              path.curveToRelative(0.39f, -0.39f, 0.38f, -1.03f, 0.0f, -1.41f)
              path.close()
              builder.addPath(pathData = path.nodes, fill = color)
              vector = builder.build()
              _chevronLeft = vector
            }
            // Described with the back string resource.
            Icon_ww6aTOc(vector, stringResource(R.string.back, composer), null, 0L, composer, 0, 12)
          }
          Unit
        }
        2 -> {
          p1 as RowScopeInstance
          val composer: GapComposer = (p2 as GapComposer)
          val changed: Int = (p3 as Number).toInt()
          if (changed and 0x11 == 0x10 && composer.skipping) {
            composer.skipToGroupEnd()
          } else {
            // Only the label text from resources is supplied, and every styling argument is passed
            // as null, zero or false.
            Text__4IGK_g(stringResource(R.string.google_maps, composer), null, 0L, 0L, null, null,
                0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
          }
          Unit
        }
        3 -> {
          p1 as RowScopeInstance
          val composer: GapComposer = (p2 as GapComposer)
          val changed: Int = (p3 as Number).toInt()
          if (changed and 0x11 == 0x10 && composer.skipping) {
            composer.skipToGroupEnd()
          } else {
            Text__4IGK_g(stringResource(R.string.waze, composer), null, 0L, 0L, null, null, 0L,
                null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
          }
          Unit
        }
        4 -> {
          p1 as RowScopeInstance
          val composer: GapComposer = (p2 as GapComposer)
          val changed: Int = (p3 as Number).toInt()
          if (changed and 0x11 == 0x10 && composer.skipping) {
            composer.skipToGroupEnd()
          } else {
            // Cancel label, with the same call shape as the two map-app labels above.
            Text__4IGK_g(stringResource(R.string.cancel, composer), null, 0L, 0L, null, null, 0L,
                null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
          }
          Unit
        }
        else -> {
          val scope: RealSubcomposeAsyncImageScope = (p1 as RealSubcomposeAsyncImageScope)
          val composer: GapComposer = (p2 as GapComposer)
          val changed: Int = (p3 as Number).toInt()
          var localChanged: Int = changed
          // When bits 0b0110 of the incoming mask say nothing about the scope, the composer is
          // asked directly. It sets 0b0100 if the scope differs from the last composition and
          // 0b0010 otherwise. For example, changed = 0b1_0000 with an unchanged scope becomes
          // 0b1_0010.
          if (changed and 0b0110 == 0) {
            localChanged = localChanged or if (composer.changed(scope)) 0b0100 else 0b0010
          }
          // Continuing that example, 0b1_0010 masked with 0b1_0011 equals 0b1_0010, so the content
          // is skipped when the composer allows it. A changed scope (0b1_0100) never skips.
          if (localChanged and 0b1_0011 == 0b1_0010 && composer.skipping) {
            composer.skipToGroupEnd()
          } else {
            val state: AsyncImagePainter.State = scope.painter.state
            // Any state other than Loading or Error draws the painter's content; Loading shows a
            // spinner and Error shows an empty box.
            if (state !is AsyncImagePainter.State.Loading && state !is AsyncImagePainter.State.Error) {
              // Each branch sits in its own replace group with a distinct key, so switching
              // between states replaces the previous branch's slots instead of reusing them.
              composer.startReplaceGroup(-1829244083)
              // Only the scope's bits (mask 0x0e) are forwarded, so the callee sees whether the
              // scope changed.
              SubcomposeAsyncImageContent(scope, null, null, null, null, null, 0.0f, false,
                  composer, localChanged and 0x0e, 0xff)
              composer.endReplaceGroup()
            } else {
              composer.startReplaceGroup(-1829593081)
              val isError: Boolean = state is AsyncImagePainter.State.Error
              if (isError) {
                composer.startReplaceGroup(-1829540691)
                // Empty box in place of an image that failed to load
                val policy: MeasurePolicy = maybeCachedBoxMeasurePolicy(Alignment.TopStart, false)
                val keyHash: Int = composer.compositeKeyHashCode.hashCode()
                val localMap: PersistentCompositionLocalMap = composer.currentCompositionLocalScope()
                val modifier: Modifier = materializeModifier(composer, Modifier)
                val factory = ComposeUiNode.Constructor
                // The box node is emitted by hand. A new node is created while inserting,
                // otherwise the existing one is reused, and only after that are its measure
                // policy, locals, key hash and modifier set.
                composer.startReusableNode()
                if (composer.inserting) {
                  composer.createNode(factory)
                } else {
                  composer.useNode()
                }
                Stack.set_impl(composer, policy, ComposeUiNode.SetMeasurePolicy)
                Stack.set_impl(composer, localMap, ComposeUiNode.SetResolvedCompositionLocals)
                Stack.set_impl(composer, keyHash, ComposeUiNode.SetCompositeKeyHash)
                Stack.reconcile_impl(composer, ComposeUiNode.ApplyOnDeactivatedNodeAssertion)
                Stack.set_impl(composer, modifier, ComposeUiNode.SetModifier)
                composer.endNode()
                composer.endReplaceGroup()
              } else {
                composer.startReplaceGroup(-1829469546)
                val alignment = Alignment.Center
                // The spinner is centred by aligning it through the image's parent box scope.
                CircularProgressIndicator_LxG7B9w(0.0f, 0, 0, 30, 0L, 0L, composer,
                    with(scope.parentScope) { Modifier.align(alignment) })
                composer.endReplaceGroup()
              }
              composer.endReplaceGroup()
            }
          }
          Unit
        }
      }

  /**
   * INSTANCE holds classId 0 and each INSTANCEn holds classId n; the declaration order does not
   * affect which body runs.
   */
  companion object {
    @JvmField
    val INSTANCE1 = GeoGroupLambda(1)

    @JvmField
    val INSTANCE = GeoGroupLambda(0)

    @JvmField
    val INSTANCE2 = GeoGroupLambda(2)

    @JvmField
    val INSTANCE3 = GeoGroupLambda(3)

    @JvmField
    val INSTANCE4 = GeoGroupLambda(4)

    @JvmField
    val INSTANCE5 = GeoGroupLambda(5)
  }
}
