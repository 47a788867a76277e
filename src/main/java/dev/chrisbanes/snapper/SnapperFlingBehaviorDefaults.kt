/*
 * Supplies snapping defaults (a shared spring spec and a maximum fling distance) and one
 * three-argument lambda class whose integer classId picks which body runs. The body can be a
 * snap-index clamp, a lazy-list item slot, a row slot that draws button labels and icons, or a
 * Coil subcompose image slot that chooses content by painter state. The generic invoke casts its
 * untyped arguments and forwards them to one of four typed overloads, and each overload branches
 * on classId again. The composable overloads only read composition locals and resources. The one
 * piece of shared mutable state is the add-photo vector cached in NavUtils._addAPhoto.
 */
package dev.chrisbanes.snapper

import androidx.camera.core.impl.Quirks
import androidx.compose.animation.core.SpringSpec
import androidx.compose.foundation.ImageKt
import androidx.compose.foundation.layout.BoxScopeInstance
import androidx.compose.foundation.layout.OffsetKt
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.foundation.lazy.LazyItemScopeImpl
import androidx.compose.material.Colors
import androidx.compose.material.ColorsKt
import androidx.compose.material.IconKt
import androidx.compose.material.MaterialTheme
import androidx.compose.material.ProgressIndicatorKt
import androidx.compose.material.TextKt
import androidx.compose.material.Typography
import androidx.compose.material.TypographyKt
import androidx.compose.runtime.Applier
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerImpl
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.ClipKt
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.layout.LayoutKt
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.core.app.NavUtils
import app.pinion.ui.theme.ColorKt
import app.pinion.ui.theme.ThemeKt
import br.com.pinion.R
import coil.compose.AsyncImageKt
import coil.compose.AsyncImagePainter
import coil.compose.RealSubcomposeAsyncImageScope
import coil.size.SizeResolvers
import coil.util._Logs
import id.zelory.compressor.`Compressor$compress$2`
import java.util.Locale
import kotlin.ResultKt
import kotlin.UnsignedKt
import kotlin.jvm.internal.Lambda
import okio._UtilKt
import okio.internal._ByteStringKt
import retrofit2.Utils
import unnamed.`SelectFieldKt$$ExternalSyntheticOutline0`

/**
 * Never instantiated here; it serves only as a holder for the companion's JvmField defaults.
 */
abstract class SnapperFlingBehaviorDefaults {

  companion object {
    /**
     * Built once when the companion loads, by the helper, from 400.0f with no second argument; as
     * a JvmField every reader gets this same SpringSpec instance.
     */
    @JvmField
    val SpringAnimationSpec: SpringSpec<Float> = SizeResolvers.`spring$default`(400.0f, null, 5)

    /**
     * Refers to an existing singleton rather than building a new object, so every caller sees the
     * same instance.
     */
    @JvmField
    val MaximumFlingDistance = `Compressor$compress$2`.`INSTANCE$2`
  }

  // Several small lambdas sharing one class; classId picks which one runs.
  class `SnapIndex$1`(
    @JvmField val classId: Int
  ) : Lambda<Any?>(3), Function3<Any?, Any?, Any?, Any?> {

    /**
     * Pre-built instances for ids 1 to 29, so callers share stateless singletons instead of
     * allocating a lambda per use; no instance is created here for id 0.
     */
    companion object {
      @JvmField val `INSTANCE$1` = `SnapIndex$1`(1)
      @JvmField val `INSTANCE$2` = `SnapIndex$1`(2)
      @JvmField val `INSTANCE$3` = `SnapIndex$1`(3)
      @JvmField val `INSTANCE$4` = `SnapIndex$1`(4)
      @JvmField val `INSTANCE$5` = `SnapIndex$1`(5)
      @JvmField val `INSTANCE$6` = `SnapIndex$1`(6)
      @JvmField val `INSTANCE$7` = `SnapIndex$1`(7)
      @JvmField val `INSTANCE$8` = `SnapIndex$1`(8)
      @JvmField val `INSTANCE$9` = `SnapIndex$1`(9)
      @JvmField val `INSTANCE$10` = `SnapIndex$1`(10)
      @JvmField val `INSTANCE$11` = `SnapIndex$1`(11)
      @JvmField val `INSTANCE$12` = `SnapIndex$1`(12)
      @JvmField val `INSTANCE$13` = `SnapIndex$1`(13)
      @JvmField val `INSTANCE$14` = `SnapIndex$1`(14)
      @JvmField val `INSTANCE$15` = `SnapIndex$1`(15)
      @JvmField val `INSTANCE$16` = `SnapIndex$1`(16)
      @JvmField val `INSTANCE$17` = `SnapIndex$1`(17)
      @JvmField val `INSTANCE$18` = `SnapIndex$1`(18)
      @JvmField val `INSTANCE$19` = `SnapIndex$1`(19)
      @JvmField val `INSTANCE$20` = `SnapIndex$1`(20)
      @JvmField val `INSTANCE$21` = `SnapIndex$1`(21)
      @JvmField val `INSTANCE$22` = `SnapIndex$1`(22)
      @JvmField val `INSTANCE$23` = `SnapIndex$1`(23)
      @JvmField val `INSTANCE$24` = `SnapIndex$1`(24)
      @JvmField val `INSTANCE$25` = `SnapIndex$1`(25)
      @JvmField val `INSTANCE$26` = `SnapIndex$1`(26)
      @JvmField val `INSTANCE$27` = `SnapIndex$1`(27)
      @JvmField val `INSTANCE$28` = `SnapIndex$1`(28)
      @JvmField val `INSTANCE$29` = `SnapIndex$1`(29)
    }

    /**
     * Function3 entry point. It casts the three untyped arguments to the types that the selected
     * overload needs, so arguments of the wrong type fail with a ClassCastException. Composable
     * bodies return Unit and the index body returns a boxed Int.
     */
    override fun invoke(
      p1: Any?,
      p2: Any?,
      p3: Any?
    ): Any? {
      // Each id is routed by membership in a fixed list; an id in none of the lists, for example
      // 29, falls to the else branch and runs the snap-index clamp.
      return when (classId) {
        0 -> invoke(p1 as SnapperLayoutInfo, (p2 as Number).toInt(), (p3 as Number).toInt())
        // Lazy-list item bodies: 1, 2, 3, 4, 13 and 24.
        1, 2, 3, 4, 13, 24 -> {
          invoke(p1 as LazyItemScopeImpl, p2 as Composer, (p3 as Number).toInt())
          Unit
        }
        // Row bodies: all button-label and button-content ids.
        5, 6, 7, 9, 10, 11, 12, 16, 17, 19, 25, 26, 27, 28 -> {
          invoke(p1 as RowScope, p2 as Composer, (p3 as Number).toInt())
          Unit
        }
        // Image-slot bodies, one per loading placeholder style.
        8, 14, 15, 18, 20, 21, 22, 23 -> {
          invoke(p1 as RealSubcomposeAsyncImageScope, p2 as Composer, (p3 as Number).toInt())
          Unit
        }
        else -> invoke(p1 as SnapperLayoutInfo, (p2 as Number).toInt(), (p3 as Number).toInt())
      }
    }

    /**
     * Chooses the item to snap to. Id 0 passes the target through unchanged. Any other id first
     * limits the target to one step from the current index, then clamps it into the list. Example:
     * current 5, target 9, 7 items gives coerceIn(9, 4, 6) = 6, then coerceIn(6, 0, 6) = 6.
     * Current 0 and target -3 gives -1, then 0. Any info other than LazyListSnapperLayoutInfo
     * fails the cast.
     */
    fun invoke(
      info: SnapperLayoutInfo,
      currentIndex: Int,
      targetIndex: Int
    ): Int {
      return when (classId) {
        0 -> targetIndex
        // At most one item away from the current one, and inside the list
        else -> _UtilKt.coerceIn(
          _UtilKt.coerceIn(targetIndex, currentIndex - 1, currentIndex + 1),
          0,
          (info as LazyListSnapperLayoutInfo).lazyListState.layoutInfo.totalItemsCount - 1
        )
      }
    }

    /**
     * Content for a RowScope slot, for example a button's label. The scope argument is not read;
     * the row is only the receiver in which the children are placed.
     */
    fun invoke(scope: RowScope, composer: Composer, changed: Int) {
      val companion = Modifier.Companion
      // Skipping rule shared with the lazy-item overload: only when the masked flags equal 16 may
      // the body be skipped. Example: changed 16 gives 16 and 0x51 = 16, so it may skip; changed
      // 17 gives 17, so it always composes.
      if ((changed and 0x51) == 16) {
        val impl = composer as ComposerImpl
        // Skips only if the composer also allows it; skipToGroupEnd leaves the previously emitted
        // children in place.
        if (impl.skipping) {
          impl.skipToGroupEnd()
          return
        }
      }
      when (classId) {
        // Ids 5, 6, 7, 10, 16 and 17 are identical apart from the string resource; all styling
        // comes from the ambient text style.
        5 -> TextKt.Text__4IGK_g(
          UnsignedKt.stringResource(R.string.google_maps, composer), null, 0L, 0L, null, null, null, 0L,
          null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070
        )
        6 -> TextKt.Text__4IGK_g(
          UnsignedKt.stringResource(R.string.waze, composer), null, 0L, 0L, null, null, null, 0L,
          null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070
        )
        7 -> TextKt.Text__4IGK_g(
          UnsignedKt.stringResource(R.string.cancel, composer), null, 0L, 0L, null, null, null, 0L,
          null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070
        )
        // Confirm label drawn in red with the theme's button typography as the base style.
        9 -> {
          val text = UnsignedKt.stringResource(R.string.dialog_confirm_button, composer)
          // Reads the current Typography from the composition local, so a theme change recomposes
          // this label with the new button style.
          val button = ((composer as ComposerImpl).consume(TypographyKt.LocalTypography) as Typography).button
          TextKt.Text__4IGK_g(
            text, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
            TextStyle.`copy_v2rsoow$default`(16777214, Color.Red, 0L, 0L, 0L, null, button, null, null, null, null),
            composer, 0, 0, 65534
          )
        }
        10 -> TextKt.Text__4IGK_g(
          UnsignedKt.stringResource(R.string.dialog_cancel_button, composer), null, 0L, 0L, null, null, null, 0L,
          null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070
        )
        // Literal text that does not go through string resources, so it is not localized.
        11, 12 -> TextKt.Text__4IGK_g(
          "OK", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
          composer, 6, 0, 131070
        )
        16, 17 -> TextKt.Text__4IGK_g(
          UnsignedKt.stringResource(R.string.ok, composer), null, 0L, 0L, null, null, null, 0L,
          null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070
        )
        // Same localized label as ids 16 and 17 but forced to white; the changed and mask
        // arguments differ from the plain case because a colour is passed.
        19, 25 -> TextKt.Text__4IGK_g(
          UnsignedKt.stringResource(R.string.ok, composer), null, Color.White, 0L, null, null, null, 0L,
          null, null, 0L, 0, false, 0, 0, null, null, composer, 384, 0, 131066
        )
        26 -> {
          // Locale.ROOT makes the upper-casing independent of the device locale, so
          // locale-specific case rules never change the label.
          val text = UnsignedKt.stringResource(R.string.ok, composer).uppercase(Locale.ROOT)
          TextKt.Text__4IGK_g(
            text, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
            composer, 0, 0, 131070
          )
        }
        // Icon, gap and label laid out left to right in the surrounding row.
        27 -> {
          val painter = _ByteStringKt.painterResource(R.drawable.ic_pix_filled, composer)
          val lightGray60 = ThemeKt.getPinionColors(composer).lightGray60
          // 16-unit icon tinted with the theme's lightGray60, taken from the app colour set so
          // that it follows the active theme.
          IconKt.Icon_ww6aTOc_2(painter, null, SizeKt.size_3ABfNKs(companion, 16.0f), lightGray60, composer, 440, 0)
          // Fixed 8-unit gap between icon and text.
          OffsetKt.Spacer(SizeKt.width_3ABfNKs(companion, 8.0f), composer)
          val text = UnsignedKt.stringResource(R.string.button_withdraw_pix, composer).uppercase(Locale.ROOT)
          // Font size copied from the theme's button style; all other text attributes stay at
          // their defaults.
          TextKt.Text__4IGK_g(
            text, null, 0L, MaterialTheme.getTypography(composer).button.spanStyle.fontSize, null, null, null, 0L,
            null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131062
          )
        }
        else -> {
          // Reached by id 28: same layout as id 27 with a different icon and label.
          val painter = _ByteStringKt.painterResource(R.drawable.ic_paypal, composer)
          val lightGray60 = ThemeKt.getPinionColors(composer).lightGray60
          IconKt.Icon_ww6aTOc_2(painter, null, SizeKt.size_3ABfNKs(companion, 16.0f), lightGray60, composer, 440, 0)
          OffsetKt.Spacer(SizeKt.width_3ABfNKs(companion, 8.0f), composer)
          val text = UnsignedKt.stringResource(R.string.button_withdraw_paypal, composer).uppercase(Locale.ROOT)
          TextKt.Text__4IGK_g(
            text, null, 0L, MaterialTheme.getTypography(composer).button.spanStyle.fontSize, null, null, null, 0L,
            null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131062
          )
        }
      }
    }

    /**
     * Content for one lazy-list item slot; the item scope is not read. Skipping follows the same
     * rule as the row overload.
     */
    fun invoke(itemScope: LazyItemScopeImpl, composer: Composer, changed: Int) {
      val companion = Modifier.Companion
      if ((changed and 0x51) == 16) {
        val impl = composer as ComposerImpl
        if (impl.skipping) {
          impl.skipToGroupEnd()
          return
        }
      }
      when (classId) {
        // Section header built from a localized title.
        1 -> ResultKt.SectionTitleItem(
          0, composer, UnsignedKt.stringResource(R.string.wallet_label_pending_transactions, composer)
        )
        // Full-width strip 16 units tall filled with offBackground; it has no content, so it works
        // as a coloured band between sections.
        2 -> OffsetKt.Spacer(
          ImageKt.`background_bw27NRU$default`(
            SizeKt.`fillMaxWidth$default`(SizeKt.height_3ABfNKs(companion, 16.0f)),
            ThemeKt.getPinionColors(composer).offBackground
          ),
          composer
        )
        3 -> ResultKt.SectionTitleItem(
          0, composer, UnsignedKt.stringResource(R.string.wallet_label_transactions, composer)
        )
        // Empty 56-unit tall spacer with no width set.
        4 -> OffsetKt.Spacer(SizeKt.height_3ABfNKs(companion, 56.0f), composer)
        // Divider inset 16 horizontally and 24 vertically, using the theme's divider colour and a
        // thickness of 1.
        13 -> {
          val changePasswordDivider = ThemeKt.getPinionColors(composer).changePasswordDivider
          val modifier = SizeKt.`fillMaxWidth$default`(SizeKt.`fillMaxWidth$default`(companion))
          val horizontal = 16.0f
          val vertical = 24.0f
          _ByteStringKt.Divider_oMI9zvI(
            OffsetKt.padding_qDBjuR0(modifier, horizontal, vertical, horizontal, vertical),
            changePasswordDivider, 1.0f, 0.0f, composer, 384, 8
          )
        }
        else -> {
          // Reached by id 24: localized text in medium weight at 16sp with the onBackground colour
          // from the Material colours local.
          val text = UnsignedKt.stringResource(R.string.vrf_docs_screen_form_text, composer)
          val colors = (composer as ComposerImpl).consume(ColorsKt.LocalColors) as Colors
          TextKt.Text__4IGK_g(
            text, null, colors.getOnBackground_0d7_KjU(), Utils.getSp(16), null, FontWeight.Medium, null, 0L,
            null, TextAlign(4), 0L, 0, false, 0, 0, null, null, composer, 199680, 0, 130514
          )
        }
      }
    }

    /**
     * Image slot for Coil's SubcomposeAsyncImage. It reads the painter's current state and either
     * draws the loaded image or draws a placeholder for loading or failure. Every branch opens a
     * replaceable group with its own key and closes it with end(false). When the state changes,
     * the composer swaps whole groups instead of reusing slots from the other branch.
     */
    fun invoke(scope: RealSubcomposeAsyncImageScope, composer: Composer, changed: Int) {
      val boxScope = BoxScopeInstance.INSTANCE
      val topStart = MaterialTheme.TopStart
      val fit = MaterialTheme.Fit
      val center = MaterialTheme.Center
      val companion = Modifier.Companion
      val impl = composer as ComposerImpl
      var dirty = changed
      // When the caller gives no change bits for scope, the composer is asked. Example: changed 16
      // with an unchanged scope gives dirty 18, and 18 and 0x5b = 18, so it may skip; a changed
      // scope gives 20, masked to 16, so it recomposes.
      if ((dirty and 0xe) == 0) {
        dirty = dirty or if (impl.changed(scope)) 4 else 2
      }
      if ((dirty and 0x5b) == 18) {
        if (impl.skipping) {
          impl.skipToGroupEnd()
          return
        }
      }
      val state = scope.painter.state
      // Anything other than Loading or Error counts as loaded, so Success and Coil's Empty state
      // both draw the real content.
      val loaded = state !is AsyncImagePainter.State.Loading && state !is AsyncImagePainter.State.Error
      when (classId) {
        // Id 8: loaded shows the image, failure shows an empty box, and loading shows a centred
        // spinner.
        8 -> {
          if (loaded) {
            impl.startReplaceableGroup(17493316)
            AsyncImageKt.SubcomposeAsyncImageContent(
              scope, null, null, null, null, null, 0.0f, null, impl, dirty and 0xe, 127
            )
            impl.end(false)
          } else {
            impl.startReplaceableGroup(17492956)
            if (state is AsyncImagePainter.State.Error) {
              impl.startReplaceableGroup(17493018)
              // Empty box
              val policy = `SelectFieldKt$$ExternalSyntheticOutline0`.m(impl, 733328855, topStart, false, impl, -1323940314)
              // Key hash, composition locals, node constructor and modifier materializer are
              // captured before the node starts, because all of them are written into it.
              val compoundKeyHash = impl.compoundKeyHash
              val localMap = impl.currentCompositionLocalScope()
              val constructor = ComposeUiNode.Companion.Constructor
              val content = LayoutKt.modifierMaterializerOf(companion)
              // Emitting a layout node needs a matching applier; if the check fails,
              // invalidApplier is called and nothing is emitted.
              if (impl.applier !is Applier<*>) {
                _Logs.invalidApplier()
                throw NullPointerException()
              }
              impl.startReusableNode()
              // A new node is created only while inserting; on recomposition the existing node at
              // this slot is reused.
              if (impl.inserting) {
                impl.createNode(constructor)
              } else {
                impl.useNode()
              }
              // Measure policy and locals are set on every pass; the setter only applies a value
              // that differs.
              _UtilKt.set_impl(impl, policy, ComposeUiNode.Companion.SetMeasurePolicy)
              _UtilKt.set_impl(impl, localMap, ComposeUiNode.Companion.SetResolvedCompositionLocals)
              val setKeyHash = ComposeUiNode.Companion.SetCompositeKeyHash
              // The key hash is written only for a new node or when the stored slot differs, which
              // avoids redundant updates.
              if (impl.inserting || impl.nextSlot() != compoundKeyHash) {
                `SelectFieldKt$$ExternalSyntheticOutline0`.m(compoundKeyHash, impl, compoundKeyHash, setKeyHash)
              }
              // Materializes the modifier onto the node and opens the box's content group; the
              // later call with false, true, false, false closes it and the node.
              `SelectFieldKt$$ExternalSyntheticOutline0`.m(impl, content, impl, 0, 2058660585)
              `SelectFieldKt$$ExternalSyntheticOutline0`.m(impl, false, true, false, false)
              impl.end(false)
            } else {
              impl.startReplaceableGroup(17493084)
              // Spinner aligned to the centre of the image slot.
              ProgressIndicatorKt.CircularProgressIndicator_LxG7B9w(
                0.0f, 0, 0, 30, 0L, 0L, impl, scope.align(companion, center)
              )
              impl.end(false)
            }
            // Closes the outer not-loaded group opened at the branch start.
            impl.end(false)
          }
        }
        // Id 14: a 100-unit light grey box holds a 70-unit fallback icon on failure or a spinner
        // while loading.
        14 -> {
          if (loaded) {
            impl.startReplaceableGroup(-106104168)
            AsyncImageKt.SubcomposeAsyncImageContent(
              scope, null, null, null, null, null, 0.0f, null, impl, dirty and 0xe, 127
            )
            impl.end(false)
          } else {
            impl.startReplaceableGroup(-106105561)
            // Background is applied after the size, so only the 100-unit square is filled.
            val modifier = ImageKt.`background_bw27NRU$default`(SizeKt.size_3ABfNKs(companion, 100.0f), ColorKt.LightGray20)
            // Grey box holding either the fallback icon or a spinner
            val policy = `SelectFieldKt$$ExternalSyntheticOutline0`.m(impl, 733328855, topStart, false, impl, -1323940314)
            val compoundKeyHash = impl.compoundKeyHash
            val localMap = impl.currentCompositionLocalScope()
            val constructor = ComposeUiNode.Companion.Constructor
            val content = LayoutKt.modifierMaterializerOf(modifier)
            if (impl.applier !is Applier<*>) {
              _Logs.invalidApplier()
              throw NullPointerException()
            }
            impl.startReusableNode()
            if (impl.inserting) {
              impl.createNode(constructor)
            } else {
              impl.useNode()
            }
            _UtilKt.set_impl(impl, policy, ComposeUiNode.Companion.SetMeasurePolicy)
            _UtilKt.set_impl(impl, localMap, ComposeUiNode.Companion.SetResolvedCompositionLocals)
            val setKeyHash = ComposeUiNode.Companion.SetCompositeKeyHash
            if (impl.inserting || impl.nextSlot() != compoundKeyHash) {
              `SelectFieldKt$$ExternalSyntheticOutline0`.m(compoundKeyHash, impl, compoundKeyHash, setKeyHash)
            }
            `SelectFieldKt$$ExternalSyntheticOutline0`.m(impl, content, impl, 0, 2058660585)
            if (state is AsyncImagePainter.State.Error) {
              impl.startReplaceableGroup(388366891)
              // Alignment uses the box scope, so the icon centres inside the grey box rather than
              // in the image slot.
              val iconModifier = boxScope.align(SizeKt.size_3ABfNKs(companion, 70.0f), center)
              IconKt.Icon_ww6aTOc_2(
                _ByteStringKt.painterResource(R.drawable.ic_tab_profile, impl), null,
                iconModifier, ColorKt.DarkGray20, impl, 3128, 0
              )
              impl.end(false)
            } else {
              impl.startReplaceableGroup(388367598)
              ProgressIndicatorKt.CircularProgressIndicator_LxG7B9w(
                0.0f, 0, 0, 30, 0L, 0L, impl, boxScope.align(companion, center)
              )
              impl.end(false)
            }
            `SelectFieldKt$$ExternalSyntheticOutline0`.m(impl, false, true, false, false)
            impl.end(false)
          }
        }
        // Same output as id 14 but with its own group keys, so the two bodies never share
        // slot-table groups.
        15 -> {
          if (loaded) {
            impl.startReplaceableGroup(-611660396)
            AsyncImageKt.SubcomposeAsyncImageContent(
              scope, null, null, null, null, null, 0.0f, null, impl, dirty and 0xe, 127
            )
            impl.end(false)
          } else {
            impl.startReplaceableGroup(-611661687)
            val modifier = ImageKt.`background_bw27NRU$default`(SizeKt.size_3ABfNKs(companion, 100.0f), ColorKt.LightGray20)
            // Grey box holding either the fallback icon or a spinner
            val policy = `SelectFieldKt$$ExternalSyntheticOutline0`.m(impl, 733328855, topStart, false, impl, -1323940314)
            val compoundKeyHash = impl.compoundKeyHash
            val localMap = impl.currentCompositionLocalScope()
            val constructor = ComposeUiNode.Companion.Constructor
            val content = LayoutKt.modifierMaterializerOf(modifier)
            if (impl.applier !is Applier<*>) {
              _Logs.invalidApplier()
              throw NullPointerException()
            }
            impl.startReusableNode()
            if (impl.inserting) {
              impl.createNode(constructor)
            } else {
              impl.useNode()
            }
            _UtilKt.set_impl(impl, policy, ComposeUiNode.Companion.SetMeasurePolicy)
            _UtilKt.set_impl(impl, localMap, ComposeUiNode.Companion.SetResolvedCompositionLocals)
            val setKeyHash = ComposeUiNode.Companion.SetCompositeKeyHash
            if (impl.inserting || impl.nextSlot() != compoundKeyHash) {
              `SelectFieldKt$$ExternalSyntheticOutline0`.m(compoundKeyHash, impl, compoundKeyHash, setKeyHash)
            }
            `SelectFieldKt$$ExternalSyntheticOutline0`.m(impl, content, impl, 0, 2058660585)
            if (state is AsyncImagePainter.State.Error) {
              impl.startReplaceableGroup(419389197)
              val iconModifier = boxScope.align(SizeKt.size_3ABfNKs(companion, 70.0f), center)
              IconKt.Icon_ww6aTOc_2(
                _ByteStringKt.painterResource(R.drawable.ic_tab_profile, impl), null,
                iconModifier, ColorKt.DarkGray20, impl, 3128, 0
              )
              impl.end(false)
            } else {
              impl.startReplaceableGroup(419389802)
              ProgressIndicatorKt.CircularProgressIndicator_LxG7B9w(
                0.0f, 0, 0, 30, 0L, 0L, impl, boxScope.align(companion, center)
              )
              impl.end(false)
            }
            `SelectFieldKt$$ExternalSyntheticOutline0`.m(impl, false, true, false, false)
            impl.end(false)
          }
        }
        // Id 18: any not-loaded state, loading or failed, shows the same add-photo icon tinted
        // lightGray; there is no spinner.
        18 -> {
          if (loaded) {
            impl.startReplaceableGroup(-568782334)
            AsyncImageKt.SubcomposeAsyncImageContent(
              scope, null, null, null, null, null, 0.0f, null, impl, dirty and 0xe, 127
            )
            impl.end(false)
          } else {
            impl.startReplaceableGroup(-568782732)
            val lightGray = ThemeKt.getPinionColors(impl).lightGray
            // "Add a photo" icon, built once and cached
            var vector = NavUtils._addAPhoto
            // Built on first use when the cached field is null, then stored so that later
            // compositions reuse the same ImageVector.
            if (vector == null) {
              // 24 by 24 viewport; the name is only an identifier for the vector.
              val builder = ImageVector.Builder(
                "Outlined.AddAPhoto", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 224
              )
              val color = SolidColor(Color.Black)
              val path = Quirks()
              path.moveTo(21.0f, 6.0f)
              path.horizontalLineToRelative(-3.17f)
              path.lineTo(16.0f, 4.0f)
              path.horizontalLineToRelative(-6.0f)
              path.verticalLineToRelative(2.0f)
              path.horizontalLineToRelative(5.12f)
              path.lineToRelative(1.83f, 2.0f)
              path.lineTo(21.0f, 8.0f)
              path.verticalLineToRelative(12.0f)
              path.lineTo(5.0f, 20.0f)
              path.verticalLineToRelative(-9.0f)
              path.lineTo(3.0f, 11.0f)
              path.verticalLineToRelative(9.0f)
              path.curveToRelative(0.0f, 1.1f, 0.9f, 2.0f, 2.0f, 2.0f)
              path.horizontalLineToRelative(16.0f)
              path.curveToRelative(1.1f, 0.0f, 2.0f, -0.9f, 2.0f, -2.0f)
              path.lineTo(23.0f, 8.0f)
              path.curveToRelative(0.0f, -1.1f, -0.9f, -2.0f, -2.0f, -2.0f)
              path.`close$1`()
              path.moveTo(8.0f, 14.0f)
              path.curveToRelative(0.0f, 2.76f, 2.24f, 5.0f, 5.0f, 5.0f)
              path.reflectiveCurveToRelative(5.0f, -2.24f, 5.0f, -5.0f)
              path.reflectiveCurveToRelative(-2.24f, -5.0f, -5.0f, -5.0f)
              path.reflectiveCurveToRelative(-5.0f, 2.24f, -5.0f, 5.0f)
              path.`close$1`()
              path.moveTo(13.0f, 11.0f)
              path.curveToRelative(1.65f, 0.0f, 3.0f, 1.35f, 3.0f, 3.0f)
              path.reflectiveCurveToRelative(-1.35f, 3.0f, -3.0f, 3.0f)
              path.reflectiveCurveToRelative(-3.0f, -1.35f, -3.0f, -3.0f)
              path.reflectiveCurveToRelative(1.35f, -3.0f, 3.0f, -3.0f)
              path.`close$1`()
              path.moveTo(5.0f, 6.0f)
              path.horizontalLineToRelative(3.0f)
              path.lineTo(8.0f, 4.0f)
              path.lineTo(5.0f, 4.0f)
              path.lineTo(5.0f, 1.0f)
              path.lineTo(3.0f, 1.0f)
              path.verticalLineToRelative(3.0f)
              path.lineTo(0.0f, 4.0f)
              path.verticalLineToRelative(2.0f)
              path.horizontalLineToRelative(3.0f)
              path.verticalLineToRelative(3.0f)
              path.horizontalLineToRelative(2.0f)
              path.`close$1`()
              ImageVector.Builder.`addPath_oIyEayM$default`(builder, path.mQuirks, color)
              vector = builder.build()
              NavUtils._addAPhoto = vector
            }
            // Empty content description, so accessibility services get no label for this icon.
            IconKt.Icon_ww6aTOc(vector, "", null, lightGray, impl, 48, 4)
            impl.end(false)
          }
        }
        // Id 20: loaded shows the image centred with padding; otherwise a drawable placeholder is
        // shown, 360 units tall, at 70 percent width, scaled with Fit.
        20 -> {
          if (loaded) {
            impl.startReplaceableGroup(-223415349)
            AsyncImageKt.SubcomposeAsyncImageContent(
              scope,
              scope.align(SizeKt.fillMaxSize(OffsetKt.`padding_VpY3zN4$default`(companion, 20.0f, 0.0f, 2), 0.8f), center),
              null, null, null, null, 0.0f, null, impl, dirty and 0xe, 126
            )
            impl.end(false)
          } else {
            impl.startReplaceableGroup(-223415819)
            // The placeholder is aligned within the image scope; its content description is the
            // short literal passed with it.
            val modifier = scope.align(SizeKt.fillMaxWidth(SizeKt.height_3ABfNKs(companion, 360.0f), 0.7f), center)
            ImageKt.Image(
              _ByteStringKt.painterResource(R.drawable.vrf_docs_placeholder_cnh, impl), "cnh",
              modifier, null, fit, 0.0f, null, impl, 24632, 104
            )
            impl.end(false)
          }
        }
        // Id 21: same as id 20, except the modifier order is reversed and the placeholder drawable
        // differs.
        21 -> {
          if (loaded) {
            impl.startReplaceableGroup(-728968576)
            AsyncImageKt.SubcomposeAsyncImageContent(
              scope,
              scope.align(OffsetKt.`padding_VpY3zN4$default`(SizeKt.fillMaxSize(companion, 0.8f), 20.0f, 0.0f, 2), center),
              null, null, null, null, 0.0f, null, impl, dirty and 0xe, 126
            )
            impl.end(false)
          } else {
            impl.startReplaceableGroup(-728968998)
            val modifier = scope.align(SizeKt.fillMaxWidth(SizeKt.height_3ABfNKs(companion, 360.0f), 0.7f), center)
            ImageKt.Image(
              _ByteStringKt.painterResource(R.drawable.vrf_docs_placeholder_rg, impl), "rg",
              modifier, null, fit, 0.0f, null, impl, 24632, 104
            )
            impl.end(false)
          }
        }
        // Id 22: same structure as id 21 with another placeholder drawable.
        22 -> {
          if (loaded) {
            impl.startReplaceableGroup(-1234524887)
            AsyncImageKt.SubcomposeAsyncImageContent(
              scope,
              scope.align(OffsetKt.`padding_VpY3zN4$default`(SizeKt.fillMaxSize(companion, 0.8f), 20.0f, 0.0f, 2), center),
              null, null, null, null, 0.0f, null, impl, dirty and 0xe, 126
            )
            impl.end(false)
          } else {
            impl.startReplaceableGroup(-1234525311)
            val modifier = scope.align(SizeKt.fillMaxWidth(SizeKt.height_3ABfNKs(companion, 360.0f), 0.7f), center)
            ImageKt.Image(
              _ByteStringKt.painterResource(R.drawable.vrf_docs_placeholder_cpf, impl), "cpf",
              modifier, null, fit, 0.0f, null, impl, 24632, 104
            )
            impl.end(false)
          }
        }
        else -> {
          // Reached by id 23: the loaded content matches id 20, and the not-loaded branch uses a
          // different placeholder.
          if (loaded) {
            impl.startReplaceableGroup(-1740078758)
            AsyncImageKt.SubcomposeAsyncImageContent(
              scope,
              scope.align(SizeKt.fillMaxSize(OffsetKt.`padding_VpY3zN4$default`(companion, 20.0f, 0.0f, 2), 0.8f), center),
              null, null, null, null, 0.0f, null, impl, dirty and 0xe, 126
            )
            impl.end(false)
          } else {
            impl.startReplaceableGroup(-1740079224)
            // The placeholder is drawn at 0.2 alpha, so it appears faded behind the empty slot,
            // unlike the other document placeholders.
            val modifier = scope.align(
              ClipKt.alpha(SizeKt.fillMaxWidth(SizeKt.height_3ABfNKs(companion, 360.0f), 0.7f), 0.2f), center
            )
            ImageKt.Image(
              _ByteStringKt.painterResource(R.drawable.vrf_docs_placeholder_selfie, impl), "selfie",
              modifier, null, fit, 0.0f, null, impl, 24632, 104
            )
            impl.end(false)
          }
        }
      }
    }
  }

}
