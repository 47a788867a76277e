/*
 * Defines composable lambdas for wallet list items and row content: section titles, fixed-height
 * spacers, a centered progress box, an async image slot, a logo row, a logout button, a rounded
 * shadow strip and two withdraw buttons. Lambdas taking LazyItemScopeImpl or RowScopeInstance
 * never read that scope and use the flags only to skip when the masked value is 16 and the
 * composer is skipping. Layout lambdas create or reuse a UI node, hand it policy, locals, key hash
 * and modifier, emit children and close it with composer.end(true). ComposableLambdaImpl wrappers
 * at the end give some of these lambdas fixed keys.
 */
package app.pinion.ui.views.main

import androidx.camera.core.Logger
import androidx.compose.foundation.ImageKt
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxKt
import androidx.compose.foundation.layout.BoxScopeInstance
import androidx.compose.foundation.layout.ColumnKt
import androidx.compose.foundation.layout.OffsetKt
import androidx.compose.foundation.layout.RowKt
import androidx.compose.foundation.layout.RowScopeInstance
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.foundation.lazy.LazyItemScopeImpl
import androidx.compose.foundation.shape.RoundedCornerShapeKt
import androidx.compose.material.IconKt
import androidx.compose.material.MaterialTheme
import androidx.compose.material.ProgressIndicatorKt
import androidx.compose.material.TextKt
import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.Stack
import androidx.compose.runtime.internal.ComposableLambdaImpl
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.ZIndexModifierKt
import androidx.compose.ui.draw.ClipKt
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorKt
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.res.PainterResources_androidKt
import androidx.compose.ui.res.StringResources_androidKt
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.TextUnitKt

import app.pinion.ui.theme.ThemeKt

import br.com.pinion.R

import coil.compose.AsyncImageKt
import coil.compose.AsyncImagePainter
import coil.compose.RealSubcomposeAsyncImageScope

import java.util.Locale

/**
 * Section title item showing R.string.wallet_label_transactions through Logger.SectionTitleItem,
 * passing 0 as its flags; walletLambda122209870 wraps it.
 */
val walletTransactionsTitle: Function3<LazyItemScopeImpl, GapComposer, Int, Unit> = { lazyItemScope: LazyItemScopeImpl, composer: GapComposer, i: Int ->
    if ((i and 17) == 16 && composer.skipping) {
        // Reached when i and 17 equals 16 and the composer is skipping; for example i = 16 skips,
        // while i = 17 gives 17 and the title is emitted again.
        composer.skipToGroupEnd()
    } else {
        Logger.SectionTitleItem(StringResources_androidKt.stringResource(R.string.wallet_label_transactions, composer), composer, 0)
    }
}

/**
 * Empty spacer 64 high, wrapped by missionsWalletSpacer64Lambda.
 */
val walletSpacer64: Function3<LazyItemScopeImpl, GapComposer, Int, Unit> = { lazyItemScope: LazyItemScopeImpl, composer: GapComposer, i: Int ->
    if ((i and 17) == 16 && composer.skipping) {
        composer.skipToGroupEnd()
    } else {
        OffsetKt.Spacer(composer, SizeKt.height_3ABfNKs(Modifier.Companion, 64f))
    }
}

/**
 * Empty spacer 16 high, wrapped by missionsWalletSpacer16Lambda.
 */
val walletSpacer16: Function3<LazyItemScopeImpl, GapComposer, Int, Unit> = { lazyItemScope: LazyItemScopeImpl, composer: GapComposer, i: Int ->
    if ((i and 17) == 16 && composer.skipping) {
        composer.skipToGroupEnd()
    } else {
        OffsetKt.Spacer(composer, SizeKt.height_3ABfNKs(Modifier.Companion, 16f))
    }
}

/**
 * Full-width column on the offBackground color that centers a circular progress indicator with
 * Center arrangement and CenterHorizontally alignment; profileWalletProgressBoxLambda wraps it.
 */
val walletProgressBox: Function3<LazyItemScopeImpl, GapComposer, Int, Unit> = { lazyItemScope: LazyItemScopeImpl, composer: GapComposer, i: Int ->
    if ((i and 17) == 16 && composer.skipping) {
        composer.skipToGroupEnd()
    } else {
        // Background comes before fillMaxWidth in the chain; the combined modifier is materialized
        // below and set on the column node.
        val modifier = SizeKt.fillMaxWidth(
            ImageKt.background_bw27NRU(
                Modifier.Companion,
                ThemeKt.getPinionColors(composer).offBackground,
                ColorKt.RectangleShape
            ),
            1.0f
        )
        // Centered column layout node around the progress indicator
        val policy = ColumnKt.columnMeasurePolicy(Arrangement.Center, Alignment.Companion.CenterHorizontally, composer, 54)
        val hashCode = composer.compositeKeyHashCode.hashCode()
        val map = composer.currentCompositionLocalScope()
        val modifier1 = ZIndexModifierKt.materializeModifier(composer, modifier)
        val constructor = ComposeUiNode.Companion.Constructor
        // A new node is created on first composition and the existing one reused afterwards;
        // composer.end(true) at the end of this branch closes it.
        composer.startReusableNode()
        if (composer.inserting) {
            composer.createNode(constructor)
        } else {
            composer.useNode()
        }
        Stack.set_impl(composer, policy, ComposeUiNode.Companion.SetMeasurePolicy)
        Stack.set_impl(composer, map, ComposeUiNode.Companion.SetResolvedCompositionLocals)
        Stack.set_impl(composer, hashCode, ComposeUiNode.Companion.SetCompositeKeyHash)
        Stack.reconcile_impl(composer, ComposeUiNode.Companion.ApplyOnDeactivatedNodeAssertion)
        Stack.set_impl(composer, modifier1, ComposeUiNode.Companion.SetModifier)
        // Indicator in the Material primary color alongside the offBackground color, the same
        // color as the column behind it.
        ProgressIndicatorKt.CircularProgressIndicator_LxG7B9w(
            0.0f,
            0,
            0,
            21,
            MaterialTheme.getColors(composer).getPrimary_0d7_KjU(),
            ThemeKt.getPinionColors(composer).offBackground,
            composer,
            null
        )
        composer.end(true)
    }
}

/**
 * Content slot for a subcomposed async image: while the painter is loading or has failed it shows
 * an 80-square placeholder, otherwise it draws the image content with SubcomposeAsyncImageContent;
 * profileWalletAsyncImageLambda wraps it.
 */
val walletAsyncImage: Function3<RealSubcomposeAsyncImageScope, GapComposer, Int, Unit> = { subcomposeAsyncImageScope: RealSubcomposeAsyncImageScope, composer: GapComposer, i: Int ->
    var i: Int = i
    if ((i and 6) == 0) {
        // Runs only when the caller left the scope bits unset (i and 6 is 0): they become 4 if
        // composer.changed sees a new scope and 2 if not.
        i = i or (if (composer.changed(subcomposeAsyncImageScope)) 4 else 2)
    }
    if ((i and 19) == 18 && composer.skipping) {
        // Skips only when i and 19 equals 18 and the composer is skipping; for example an
        // unchanged scope with 16 set gives 18 and skips, while a changed scope adds 4 instead of
        // 2, so the masked value is 16 and the body runs.
        composer.skipToGroupEnd()
    } else {
        // The painter state is read during composition, so when it moves from Loading to Success
        // or Error this slot recomposes and takes the other branch.
        val state = subcomposeAsyncImageScope.painter.state
        // Loading and Error share the placeholder box; every other state, such as Success, goes to
        // the else branch.
        if ((state is AsyncImagePainter.State.Loading) || (state is AsyncImagePainter.State.Error)) {
            // Each branch opens a replace group with its own key, so switching branches replaces
            // the emitted content instead of trying to reuse the other branch's slots.
            composer.startReplaceGroup(-697685984)
            val companion = Modifier.Companion
            // Placeholder is a fixed 80 by 80 square filled with offBackground.
            val modifier = ImageKt.background_bw27NRU(
                SizeKt.size_3ABfNKs(companion, 80f),
                ThemeKt.getPinionColors(composer).offBackground,
                ColorKt.RectangleShape
            )
            // Placeholder box shown while loading or after a failed load
            val policy = BoxKt.maybeCachedBoxMeasurePolicy(Alignment.Companion.TopStart, false)
            val hashCode = composer.compositeKeyHashCode.hashCode()
            val map = composer.currentCompositionLocalScope()
            val modifier1 = ZIndexModifierKt.materializeModifier(composer, modifier)
            val constructor = ComposeUiNode.Companion.Constructor
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(constructor)
            } else {
                composer.useNode()
            }
            Stack.set_impl(composer, policy, ComposeUiNode.Companion.SetMeasurePolicy)
            Stack.set_impl(composer, map, ComposeUiNode.Companion.SetResolvedCompositionLocals)
            Stack.set_impl(composer, hashCode, ComposeUiNode.Companion.SetCompositeKeyHash)
            Stack.reconcile_impl(composer, ComposeUiNode.Companion.ApplyOnDeactivatedNodeAssertion)
            Stack.set_impl(composer, modifier1, ComposeUiNode.Companion.SetModifier)
            val instance = BoxScopeInstance.INSTANCE
            val alignment = Alignment.Companion.Center
            // Error shows the ic_tab_profile drawable at size 40, centered with
            // BoxScopeInstance.align and tinted from DarkGray60, with no content description;
            // Loading shows a centered progress indicator instead.
            if (state is AsyncImagePainter.State.Error) {
                composer.startReplaceGroup(801704968)
                IconKt.Icon_ww6aTOc_2(
                    PainterResources_androidKt.painterResource(R.drawable.ic_tab_profile, composer, 6),
                    null,
                    instance.align(SizeKt.size_3ABfNKs(companion, 40f), alignment),
                    Color.`copy_wmQWz5c$default`(0.6f, app.pinion.ui.theme.ColorKt.DarkGray60),
                    composer,
                    3128,
                    0
                )
                composer.end(false)
            } else {
                composer.startReplaceGroup(802342545)
                // Unlike walletProgressBox this indicator keeps its default colors; only its
                // modifier is set, to center it in the box.
                ProgressIndicatorKt.CircularProgressIndicator_LxG7B9w(
                    0.0f, 0, 0, 30, 0L, 0L, composer,
                    instance.align(companion, alignment)
                )
                composer.end(false)
            }
            // Order of closing matters: end(true) closes the placeholder box node, then end(false)
            // closes the replace group opened for the Loading and Error branch.
            composer.end(true)
            composer.end(false)
        } else {
            composer.startReplaceGroup(-696217855)
            // i and 14 passes on just the flag bits that describe the scope argument.
            AsyncImageKt.SubcomposeAsyncImageContent(subcomposeAsyncImageScope, null, null, null, null, null, 0.0f, false, composer, i and 14, 255)
            composer.end(false)
        }
    }
}

/**
 * Full-width row with 16 padding at start and end that places the top-bar logo at the end and
 * centers it vertically; settingsWalletLogoRowLambda wraps it.
 */
val walletLogoRow: Function3<LazyItemScopeImpl, GapComposer, Int, Unit> = { lazyItemScope: LazyItemScopeImpl, composer: GapComposer, i: Int ->
    if ((i and 17) == 16 && composer.skipping) {
        composer.skipToGroupEnd()
    } else {
        val companion = Modifier.Companion
        val modifier = SizeKt.fillMaxWidth(companion, 1.0f)
        val f = 16f
        val modifier1 = OffsetKt.`padding_qDBjuR0$default`(modifier, f, 0.0f, f, 0.0f, 10)
        // End-aligned row layout node holding the logo
        val policy = RowKt.rowMeasurePolicy(Arrangement.End, Alignment.Companion.CenterVertically, composer, 54)
        val hashCode = composer.compositeKeyHashCode.hashCode()
        val map = composer.currentCompositionLocalScope()
        val modifier2 = ZIndexModifierKt.materializeModifier(composer, modifier1)
        val constructor = ComposeUiNode.Companion.Constructor
        composer.startReusableNode()
        if (composer.inserting) {
            composer.createNode(constructor)
        } else {
            composer.useNode()
        }
        Stack.set_impl(composer, policy, ComposeUiNode.Companion.SetMeasurePolicy)
        Stack.set_impl(composer, map, ComposeUiNode.Companion.SetResolvedCompositionLocals)
        Stack.set_impl(composer, hashCode, ComposeUiNode.Companion.SetCompositeKeyHash)
        Stack.reconcile_impl(composer, ComposeUiNode.Companion.ApplyOnDeactivatedNodeAssertion)
        Stack.set_impl(composer, modifier2, ComposeUiNode.Companion.SetModifier)
        // The logo has its own padding of 16 at start and end and 24 below, applied before its
        // 115.06 by 27 size, so with the row's end padding its end edge sits 32 in from the row's
        // end edge; the tint is the theme's material primary color.
        IconKt.Icon_ww6aTOc_2(
            PainterResources_androidKt.painterResource(R.drawable.logo_pinion_top_bar, composer, 6),
            "Pinion Icon",
            SizeKt.size_VpY3zN4(
                OffsetKt.`padding_qDBjuR0$default`(companion, f, 0.0f, f, 24f, 2),
                115.06f,
                27f
            ),
            ThemeKt.getPinionColors(composer).material.getPrimary_0d7_KjU(),
            composer,
            440,
            0
        )
        composer.end(true)
    }
}

/**
 * Row content for logout: a logout icon tinted Color.Red, an 8-wide gap and the label in buttonRed
 * at 14 sp semibold; the same R.string.settings_bt_logout text serves as the icon's content
 * description and the label. settingsWalletLogoutButtonLambda wraps it.
 */
val walletLogoutButton: Function3<RowScopeInstance, GapComposer, Int, Unit> = { rowScope: RowScopeInstance, composer: GapComposer, i: Int ->
    if ((i and 17) == 16 && composer.skipping) {
        composer.skipToGroupEnd()
    } else {
        // Icon, gap and label go into a Row node of their own, arranged from the start and
        // centered vertically, with no modifier beyond Modifier.Companion.
        val companion = Modifier.Companion
        // Row layout node holding the logout icon and label
        val policy = RowKt.rowMeasurePolicy(Arrangement.Start, Alignment.Companion.CenterVertically, composer, 48)
        val hashCode = composer.compositeKeyHashCode.hashCode()
        val map = composer.currentCompositionLocalScope()
        val modifier = ZIndexModifierKt.materializeModifier(composer, companion)
        val constructor = ComposeUiNode.Companion.Constructor
        composer.startReusableNode()
        if (composer.inserting) {
            composer.createNode(constructor)
        } else {
            composer.useNode()
        }
        Stack.set_impl(composer, policy, ComposeUiNode.Companion.SetMeasurePolicy)
        Stack.set_impl(composer, map, ComposeUiNode.Companion.SetResolvedCompositionLocals)
        Stack.set_impl(composer, hashCode, ComposeUiNode.Companion.SetCompositeKeyHash)
        Stack.reconcile_impl(composer, ComposeUiNode.Companion.ApplyOnDeactivatedNodeAssertion)
        Stack.set_impl(composer, modifier, ComposeUiNode.Companion.SetModifier)
        // Icon tint is the fixed Color.Red, while the label takes buttonRed from the theme, so the
        // two reds match only if buttonRed is set to that value.
        IconKt.Icon_ww6aTOc_2(
            PainterResources_androidKt.painterResource(R.drawable.icon_logout_android, composer, 6),
            StringResources_androidKt.stringResource(R.string.settings_bt_logout, composer),
            null,
            Color.Red,
            composer,
            3080,
            4
        )
        OffsetKt.Spacer(composer, SizeKt.width_3ABfNKs(companion, 8f))
        TextKt.Text__4IGK_g(
            StringResources_androidKt.stringResource(R.string.settings_bt_logout, composer),
            null,
            ThemeKt.getPinionColors(composer).buttonRed,
            TextUnitKt.getSp(14),
            FontWeight.SemiBold,
            null,
            0L,
            null,
            null,
            0L,
            0,
            false,
            0,
            0,
            null,
            null,
            composer,
            199680,
            0,
            131026
        )
        composer.end(true)
    }
}

/**
 * Empty full-width strip 16 high with rounded top corners, an elevation 8 shadow in DarkGray60 and
 * an offBackground fill; the node it creates has no children. walletLambda1706996467 wraps it.
 */
val walletShadowBox: Function3<LazyItemScopeImpl, GapComposer, Int, Unit> = { lazyItemScope: LazyItemScopeImpl, composer: GapComposer, i: Int ->
    if ((i and 17) == 16 && composer.skipping) {
        composer.skipToGroupEnd()
    } else {
        val darkGray60 = app.pinion.ui.theme.ColorKt.DarkGray60
        val f = 16f
        // Chain from outer to inner: shadow, background, clip, height, fillMaxWidth. All three
        // shapes are RoundedCornerShape with 16 at the two top corners and 0 at the bottom, so
        // shadow, fill and clip share one outline; changing one radius alone makes them differ.
        val modifier = SizeKt.fillMaxWidth(
            SizeKt.height_3ABfNKs(
                ClipKt.clip(
                    ImageKt.background_bw27NRU(
                        ClipKt.shadow_s4CzXII(
                            Modifier.Companion,
                            8f,
                            RoundedCornerShapeKt.`RoundedCornerShape_a9UjIt4$default`(f, f, 0.0f, 0.0f, 12),
                            true,
                            darkGray60,
                            darkGray60
                        ),
                        ThemeKt.getPinionColors(composer).offBackground,
                        RoundedCornerShapeKt.`RoundedCornerShape_a9UjIt4$default`(f, f, 0.0f, 0.0f, 12)
                    ),
                    RoundedCornerShapeKt.`RoundedCornerShape_a9UjIt4$default`(f, f, 0.0f, 0.0f, 12)
                ),
                f
            ),
            1.0f
        )
        // Empty box layout node with rounded top corners and a shadow
        val policy = BoxKt.maybeCachedBoxMeasurePolicy(Alignment.Companion.TopStart, false)
        val hashCode = composer.compositeKeyHashCode.hashCode()
        val map = composer.currentCompositionLocalScope()
        val modifier1 = ZIndexModifierKt.materializeModifier(composer, modifier)
        val constructor = ComposeUiNode.Companion.Constructor
        composer.startReusableNode()
        if (composer.inserting) {
            composer.createNode(constructor)
        } else {
            composer.useNode()
        }
        Stack.set_impl(composer, policy, ComposeUiNode.Companion.SetMeasurePolicy)
        Stack.set_impl(composer, map, ComposeUiNode.Companion.SetResolvedCompositionLocals)
        Stack.set_impl(composer, hashCode, ComposeUiNode.Companion.SetCompositeKeyHash)
        Stack.reconcile_impl(composer, ComposeUiNode.Companion.ApplyOnDeactivatedNodeAssertion)
        Stack.set_impl(composer, modifier1, ComposeUiNode.Companion.SetModifier)
        composer.end(true)
    }
}

/**
 * Full-width spacer 16 high painted with offBackground, so the gap shows that color instead of
 * being transparent; walletLambda663044247 wraps it.
 */
val walletSpacer16Background: Function3<LazyItemScopeImpl, GapComposer, Int, Unit> = { lazyItemScope: LazyItemScopeImpl, composer: GapComposer, i: Int ->
    if ((i and 17) == 16 && composer.skipping) {
        composer.skipToGroupEnd()
    } else {
        OffsetKt.Spacer(composer, ImageKt.background_bw27NRU(SizeKt.fillMaxWidth(SizeKt.height_3ABfNKs(Modifier.Companion, 16f), 1.0f), ThemeKt.getPinionColors(composer).offBackground, ColorKt.RectangleShape))
    }
}

/**
 * Section title for R.string.wallet_label_pending_transactions, built like
 * walletTransactionsTitle; walletLambda945028047 wraps it.
 */
val walletPendingTitle: Function3<LazyItemScopeImpl, GapComposer, Int, Unit> = { lazyItemScope: LazyItemScopeImpl, composer: GapComposer, i: Int ->
    if ((i and 17) == 16 && composer.skipping) {
        composer.skipToGroupEnd()
    } else {
        Logger.SectionTitleItem(StringResources_androidKt.stringResource(R.string.wallet_label_pending_transactions, composer), composer, 0)
    }
}

/**
 * Empty spacer 56 high, wrapped by walletLambda1314861585.
 */
val walletSpacer56: Function3<LazyItemScopeImpl, GapComposer, Int, Unit> = { lazyItemScope: LazyItemScopeImpl, composer: GapComposer, i: Int ->
    if ((i and 17) == 16 && composer.skipping) {
        composer.skipToGroupEnd()
    } else {
        OffsetKt.Spacer(composer, SizeKt.height_3ABfNKs(Modifier.Companion, 56f))
    }
}

/**
 * Content for a withdraw button's row: a 16-size ic_pix_filled icon tinted lightGray60 with no
 * content description, an 8-wide gap and the withdraw label at 16 sp. It emits straight into the
 * caller's row without a node of its own; walletLambda268147603 wraps it.
 */
val walletPixButton: Function3<RowScopeInstance, GapComposer, Int, Unit> = { rowScope: RowScopeInstance, composer: GapComposer, i: Int ->
    if ((i and 17) == 16 && composer.skipping) {
        composer.skipToGroupEnd()
    } else {
        IconKt.Icon_ww6aTOc_2(
            PainterResources_androidKt.painterResource(R.drawable.ic_pix_filled, composer, 6),
            null,
            SizeKt.size_3ABfNKs(Modifier.Companion, 16f),
            ThemeKt.getPinionColors(composer).lightGray60,
            composer,
            440,
            0
        )
        OffsetKt.Spacer(composer, SizeKt.width_3ABfNKs(Modifier.Companion, 8f))
        // uppercase(Locale.ROOT) keeps the case mapping the same on every device locale; under a
        // Turkish locale, for example, a lowercase i would otherwise become a dotted capital İ.
        TextKt.Text__4IGK_g(StringResources_androidKt.stringResource(R.string.button_withdraw_pix, composer).uppercase(Locale.ROOT), null, 0L, TextUnitKt.getSp(16), null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 3072, 0, 131062)
    }
}

/**
 * Same content as walletPixButton with the ic_paypal drawable and R.string.button_withdraw_paypal;
 * walletLambda811158908 wraps it, and the two stay alike only if edited together.
 */
val walletPaypalButton: Function3<RowScopeInstance, GapComposer, Int, Unit> = { rowScope: RowScopeInstance, composer: GapComposer, i: Int ->
    if ((i and 17) == 16 && composer.skipping) {
        composer.skipToGroupEnd()
    } else {
        IconKt.Icon_ww6aTOc_2(
            PainterResources_androidKt.painterResource(R.drawable.ic_paypal, composer, 6),
            null,
            SizeKt.size_3ABfNKs(Modifier.Companion, 16f),
            ThemeKt.getPinionColors(composer).lightGray60,
            composer,
            440,
            0
        )
        OffsetKt.Spacer(composer, SizeKt.width_3ABfNKs(Modifier.Companion, 8f))
        // Label upper-cased with Locale.ROOT for the same reason as in walletPixButton.
        TextKt.Text__4IGK_g(StringResources_androidKt.stringResource(R.string.button_withdraw_paypal, composer).uppercase(Locale.ROOT), null, 0L, TextUnitKt.getSp(16), null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 3072, 0, 131062)
    }
}

/**
 * Wrappers come after every lambda they wrap because the file's top-level vals initialize top to
 * bottom; a wrapper placed above its lambda would capture null.
 */
val walletLambda122209870: ComposableLambdaImpl = ComposableLambdaImpl(122209870, walletTransactionsTitle, false)

val walletLambda268147603: ComposableLambdaImpl = ComposableLambdaImpl(268147603, walletPixButton, false)

val walletLambda811158908: ComposableLambdaImpl = ComposableLambdaImpl(811158908, walletPaypalButton, false)

val walletLambda1314861585: ComposableLambdaImpl = ComposableLambdaImpl(1314861585, walletSpacer56, false)

val walletLambda1706996467: ComposableLambdaImpl = ComposableLambdaImpl(-1706996467, walletShadowBox, false)

val walletLambda945028047: ComposableLambdaImpl = ComposableLambdaImpl(-945028047, walletPendingTitle, false)

val walletLambda663044247: ComposableLambdaImpl = ComposableLambdaImpl(-663044247, walletSpacer16Background, false)
