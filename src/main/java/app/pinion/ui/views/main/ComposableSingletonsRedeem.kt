/*
 * Holds composable lambdas that each take a composer and change flags and render a fixed string
 * resource, most as one Material Text styled from the LocalColors and LocalTypography theme
 * locals. Each lambda first tests its flags, and when the masked value shows no change and the
 * composer is skipping, it jumps to the group end and emits nothing. notificationsScreenName also
 * builds a Box node itself, emits its children inside it and closes it with composer.end(true).
 * Wrapper files in this package reuse these lambdas through ComposableLambdaImpl, and redeemLambda
 * does so here.
 */
package app.pinion.ui.views.main

import androidx.compose.foundation.layout.BoxKt
import androidx.compose.foundation.layout.OffsetKt
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.material.Colors
import androidx.compose.material.ColorsKt
import androidx.compose.material.TextKt
import androidx.compose.material.Typography
import androidx.compose.material.TypographyKt
import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.Stack
import androidx.compose.runtime.internal.ComposableLambdaImpl
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.ZIndexModifierKt
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.res.StringResources_androidKt
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.TextUnitKt

import br.com.pinion.R

/**
 * Screen title: R.string.redeem_screen_name in the theme's primary color with the h5 style, both
 * read through composer.consume, so they follow whatever theme is provided above this call.
 */
val redeemScreenName: Function2<GapComposer, Int, Unit> = { composer: GapComposer, i: Int ->
    if ((i and 3) == 2 && composer.skipping) {
        // Reached only when i and 3 equals 2 and the composer is skipping; for example i = 2
        // skips, while i = 3 gives 3 and the title is emitted again.
        composer.skipToGroupEnd()
    } else {
        TextKt.Text__4IGK_g(
            StringResources_androidKt.stringResource(R.string.redeem_screen_name, composer),
            null,
            (composer.consume(ColorsKt.LocalColors) as Colors).getPrimary_0d7_KjU(),
            0L,
            null,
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
            (composer.consume(TypographyKt.LocalTypography) as Typography).h5,
            composer,
            0,
            0,
            65530
        )
    }
}

/**
 * Full-width bold text of R.string.error in the onBackground color, taking just the font size from
 * subtitle1 rather than the whole subtitle1 style; the missions, profile, ranking and settings
 * wrappers all share this one lambda.
 */
val redeemErrorText: Function2<GapComposer, Int, Unit> = { composer: GapComposer, i: Int ->
    if ((i and 3) == 2 && composer.skipping) {
        composer.skipToGroupEnd()
    } else {
        // The style argument is null, so other subtitle1 attributes are not carried over;
        // TextAlign(3) applies across the full width granted by fillMaxWidth.
        TextKt.Text__4IGK_g(
            StringResources_androidKt.stringResource(R.string.error, composer),
            SizeKt.fillMaxWidth(Modifier.Companion, 1.0f),
            (composer.consume(ColorsKt.LocalColors) as Colors).getOnBackground_0d7_KjU(),
            (composer.consume(TypographyKt.LocalTypography) as Typography).subtitle1.spanStyle.fontSize,
            FontWeight.Bold,
            null,
            0L,
            null,
            TextAlign(3),
            0L,
            0,
            false,
            0,
            0,
            null,
            null,
            composer,
            196656,
            0,
            130512
        )
    }
}

/**
 * Differs from redeemScreenName only in its string, R.string.ranking_screen_name;
 * rankingScreenNameLambda wraps it.
 */
val rankingScreenName: Function2<GapComposer, Int, Unit> = { composer: GapComposer, i: Int ->
    if ((i and 3) == 2 && composer.skipping) {
        composer.skipToGroupEnd()
    } else {
        TextKt.Text__4IGK_g(
            StringResources_androidKt.stringResource(R.string.ranking_screen_name, composer),
            null,
            (composer.consume(ColorsKt.LocalColors) as Colors).getPrimary_0d7_KjU(),
            0L,
            null,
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
            (composer.consume(TypographyKt.LocalTypography) as Typography).h5,
            composer,
            0,
            0,
            65530
        )
    }
}

/**
 * Declared after redeemScreenName because top-level vals in one file initialize top to bottom;
 * placed above it, this wrapper would capture a lambda that is still null.
 */
val redeemLambda: ComposableLambdaImpl = ComposableLambdaImpl(2096484088, redeemScreenName, false)

/**
 * Text with every styling argument left empty, so its color and style come from LocalContentColor
 * and LocalTextStyle of the surrounding composition; settingsLogoutMessageLambda wraps it.
 */
val redeemLogoutMessage: Function2<GapComposer, Int, Unit> = { composer: GapComposer, i: Int ->
    if ((i and 3) == 2 && composer.skipping) {
        composer.skipToGroupEnd()
    } else {
        TextKt.Text__4IGK_g(
            StringResources_androidKt.stringResource(R.string.settings_logout_dialog_msg, composer),
            null,
            0L,
            0L,
            null,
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
            0,
            0,
            131070
        )
    }
}

/**
 * Default-styled text of R.string.settings_logout_dialog_title, wrapped by
 * settingsLogoutTitleLambda.
 */
val redeemLogoutTitle: Function2<GapComposer, Int, Unit> = { composer: GapComposer, i: Int ->
    if ((i and 3) == 2 && composer.skipping) {
        composer.skipToGroupEnd()
    } else {
        TextKt.Text__4IGK_g(
            StringResources_androidKt.stringResource(R.string.settings_logout_dialog_title, composer),
            null,
            0L,
            0L,
            null,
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
            0,
            0,
            131070
        )
    }
}

/**
 * Default-styled text of R.string.forgot_password_screen_name, wrapped by
 * settingsForgotPasswordLambda.
 */
val forgotPasswordScreenName: Function2<GapComposer, Int, Unit> = { composer: GapComposer, i: Int ->
    if ((i and 3) == 2 && composer.skipping) {
        composer.skipToGroupEnd()
    } else {
        TextKt.Text__4IGK_g(
            StringResources_androidKt.stringResource(R.string.forgot_password_screen_name, composer),
            null,
            0L,
            0L,
            null,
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
            0,
            0,
            131070
        )
    }
}

/**
 * Default-styled text of R.string.change_password_logout_dialog_message, wrapped by
 * settingsChangePasswordLambda.
 */
val changePasswordLogoutMessage: Function2<GapComposer, Int, Unit> = { composer: GapComposer, i: Int ->
    if ((i and 3) == 2 && composer.skipping) {
        composer.skipToGroupEnd()
    } else {
        TextKt.Text__4IGK_g(
            StringResources_androidKt.stringResource(R.string.change_password_logout_dialog_message, composer),
            null,
            0L,
            0L,
            null,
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
            0,
            0,
            131070
        )
    }
}

/**
 * Primary-colored h5 title like redeemScreenName, showing R.string.settings_screen_name;
 * settingsScreenNameLambda wraps it.
 */
val settingsScreenName: Function2<GapComposer, Int, Unit> = { composer: GapComposer, i: Int ->
    if ((i and 3) == 2 && composer.skipping) {
        composer.skipToGroupEnd()
    } else {
        TextKt.Text__4IGK_g(
            StringResources_androidKt.stringResource(R.string.settings_screen_name, composer),
            null,
            (composer.consume(ColorsKt.LocalColors) as Colors).getPrimary_0d7_KjU(),
            0L,
            null,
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
            (composer.consume(TypographyKt.LocalTypography) as Typography).h5,
            composer,
            0,
            0,
            65530
        )
    }
}

/**
 * Builds a Box by hand and emits the notifications title and a spacer into it; both become the
 * Box's children only because they are emitted between the node setup and composer.end(true).
 */
val notificationsScreenName: Function2<GapComposer, Int, Unit> = { composer: GapComposer, i: Int ->
    if ((i and 3) == 2 && composer.skipping) {
        composer.skipToGroupEnd()
    } else {
        val companion = Modifier.Companion
        // Box layout node holding the title and the spacer below it
        val policy = BoxKt.maybeCachedBoxMeasurePolicy(Alignment.Companion.TopStart, false)
        // The composite key hash names this call's place in the composition and is stored on the
        // node below.
        val hashCode = composer.compositeKeyHashCode.hashCode()
        val map = composer.currentCompositionLocalScope()
        // materializeModifier resolves composed modifier elements against this composition before
        // the result is set on the node.
        val modifier = ZIndexModifierKt.materializeModifier(composer, companion)
        val constructor = ComposeUiNode.Companion.Constructor
        // On first composition composer.inserting is true and a new node is made from the
        // constructor; on recomposition useNode takes the existing node, so its layout state
        // carries over.
        composer.startReusableNode()
        if (composer.inserting) {
            composer.createNode(constructor)
        } else {
            composer.useNode()
        }
        // Each set_impl hands one value to the node through an updater from
        // ComposeUiNode.Companion; the modifier is applied last, after locals and key hash are
        // present.
        Stack.set_impl(composer, policy, ComposeUiNode.Companion.SetMeasurePolicy)
        Stack.set_impl(composer, map, ComposeUiNode.Companion.SetResolvedCompositionLocals)
        Stack.set_impl(composer, hashCode, ComposeUiNode.Companion.SetCompositeKeyHash)
        Stack.reconcile_impl(composer, ComposeUiNode.Companion.ApplyOnDeactivatedNodeAssertion)
        Stack.set_impl(composer, modifier, ComposeUiNode.Companion.SetModifier)
        // Title with 24 bottom padding from the padding call, in the primary color with the h6
        // style.
        TextKt.Text__4IGK_g(
            StringResources_androidKt.stringResource(R.string.notifications_screen_name, composer),
            OffsetKt.`padding_qDBjuR0$default`(companion, 0.0f, 0.0f, 0.0f, 24f, 7),
            (composer.consume(ColorsKt.LocalColors) as Colors).getPrimary_0d7_KjU(),
            0L,
            null,
            null,
            0L,
            null,
            null,
            TextUnitKt.getSp(48),
            0,
            false,
            0,
            0,
            null,
            (composer.consume(TypographyKt.LocalTypography) as Typography).h6,
            composer,
            48,
            6,
            64504
        )
        // Box layers its children at TopStart rather than stacking them, so this 48-high spacer
        // sets a minimum height for the Box, whose height is the larger of the padded text and 48.
        OffsetKt.Spacer(composer, SizeKt.height_3ABfNKs(companion, 48f))
        // Closes the node opened by startReusableNode; each start needs this matching end or the
        // composer's groups fall out of balance.
        composer.end(true)
    }
}

/**
 * Same layout as redeemErrorText, full width, bold, subtitle1 font size and onBackground color,
 * with R.string.pinion as its text; settingsPinionTitleLambda wraps it.
 */
val pinionTitle: Function2<GapComposer, Int, Unit> = { composer: GapComposer, i: Int ->
    if ((i and 3) == 2 && composer.skipping) {
        composer.skipToGroupEnd()
    } else {
        TextKt.Text__4IGK_g(
            StringResources_androidKt.stringResource(R.string.pinion, composer),
            SizeKt.fillMaxWidth(Modifier.Companion, 1.0f),
            (composer.consume(ColorsKt.LocalColors) as Colors).getOnBackground_0d7_KjU(),
            (composer.consume(TypographyKt.LocalTypography) as Typography).subtitle1.spanStyle.fontSize,
            FontWeight.Bold,
            null,
            0L,
            null,
            TextAlign(3),
            0L,
            0,
            false,
            0,
            0,
            null,
            null,
            composer,
            196656,
            0,
            130512
        )
    }
}
