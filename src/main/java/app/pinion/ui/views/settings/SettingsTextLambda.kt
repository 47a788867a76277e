/*
 * Renders the two-argument composable bodies for the settings screens: screen titles, dialog text,
 * a text-field placeholder, the reset dialog's picture and message column, and several bodies that
 * compose nothing. invoke casts the composer and the changed flags and lets the composer skip when
 * the flags allow; otherwise it emits text, or a Column built node by node. Titles read the
 * primary color and h5 style from the Material composition locals, while the reset-dialog text
 * reads the Pinion theme colors. The companion holds one instance per classId, shared through the
 * ComposableSingletons objects.
 */
package app.pinion.ui.views.settings

import androidx.compose.foundation.ImageKt
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnKt
import androidx.compose.foundation.layout.OffsetKt
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.material.Colors
import androidx.compose.material.ColorsKt
import androidx.compose.material.TextKt
import androidx.compose.material.Typography
import androidx.compose.material.TypographyKt
import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.Stack
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.ZIndexModifierKt
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.res.PainterResources_androidKt
import androidx.compose.ui.res.StringResources_androidKt
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.TextUnitKt

import app.pinion.ui.theme.ThemeKt

import br.com.pinion.R

// Shared body of several two-argument composable lambdas; classId selects which one runs.
class SettingsTextLambda(val classId: Int) : Function2<Any, Any, Any> {
    /**
     * Each branch returns Unit. An id outside 0–17 falls through to the final branch, the
     * reset-dialog text column.
     */
    override operator fun invoke(composerArg: Any, changedArg: Any): Any {
        when (classId) {
            0 -> {
                val composer = composerArg as GapComposer
                // Skips only when the flags masked with 3 equal 2 and the composer reports
                // skipping. For example, changed 2 or 6 may skip, while 0, 1 or 3 always draw.
                if (((changedArg as Number).toInt() and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // Label text from pix_key_type_label in the default style; the companion
                    // exposes this branch as INSTANCE.
                    TextKt.Text__4IGK_g(StringResources_androidKt.stringResource(R.string.pix_key_type_label,
                            composer), null, 0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
                            composer, 0, 0, 131070)
                }
                return Unit
            }
            1 -> {
                val composer = composerArg as GapComposer
                if (((changedArg as Number).toInt() and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // Placeholder text for the cancel-reason field, read from a resource so it
                    // follows the locale.
                    val placeholder = StringResources_androidKt.stringResource(R.string.cancel_reason_screen_place_holder,
                            composer)
                    val body1 = (composer.consume(TypographyKt.LocalTypography) as Typography).body1
                    // The color is onBackground from LocalColors and the style is body1 from
                    // LocalTypography, so the hint follows the active Material theme.
                    TextKt.Text__4IGK_g(placeholder, null,
                            (composer.consume(ColorsKt.LocalColors) as Colors).getOnBackground_0d7_KjU(), 0L, null,
                            null, 0L, null, null, 0L, 0, false, 0, 0, null, body1, composer, 0, 0, 65530)
                }
                return Unit
            }
            2 -> {
                val composer = composerArg as GapComposer
                if (((changedArg as Number).toInt() and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // Screen title in the primary color with h5 style. Branch 4 shows the same
                    // string in the default style.
                    TextKt.Text__4IGK_g(StringResources_androidKt.stringResource(R.string.cancel_account_reason_screen_name,
                            composer), null, (composer.consume(ColorsKt.LocalColors) as Colors).getPrimary_0d7_KjU(),
                            0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                            (composer.consume(TypographyKt.LocalTypography) as Typography).h5, composer, 0, 0, 65530)
                }
                return Unit
            }
            3 -> {
                val composer = composerArg as GapComposer
                if (((changedArg as Number).toInt() and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // Body text of the cancel-account confirmation dialog, default style.
                    TextKt.Text__4IGK_g(StringResources_androidKt.stringResource(R.string.cancel_account_confirmation_dialog,
                            composer), null, 0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
                            composer, 0, 0, 131070)
                }
                return Unit
            }
            4 -> {
                val composer = composerArg as GapComposer
                if (((changedArg as Number).toInt() and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // Same resource as branch 2 but with no color or style, as used for a dialog
                    // title.
                    TextKt.Text__4IGK_g(StringResources_androidKt.stringResource(R.string.cancel_account_reason_screen_name,
                            composer), null, 0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
                            composer, 0, 0, 131070)
                }
                return Unit
            }
            5 -> {
                val composer = composerArg as GapComposer
                if (((changedArg as Number).toInt() and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // Cancel-account screen title in the primary color with h5 style.
                    TextKt.Text__4IGK_g(StringResources_androidKt.stringResource(R.string.cancel_account_screen_name,
                            composer), null, (composer.consume(ColorsKt.LocalColors) as Colors).getPrimary_0d7_KjU(),
                            0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                            (composer.consume(TypographyKt.LocalTypography) as Typography).h5, composer, 0, 0, 65530)
                }
                return Unit
            }
            6 -> {
                val composer = composerArg as GapComposer
                // This branch only runs the skip check and emits nothing either way. Ids 8, 10,
                // 11, 12 and 14 behave the same, so calling any of them adds no UI.
                if (((changedArg as Number).toInt() and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            7 -> {
                val composer = composerArg as GapComposer
                if (((changedArg as Number).toInt() and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // Data-and-privacy screen title in the primary color with h5 style.
                    TextKt.Text__4IGK_g(StringResources_androidKt.stringResource(R.string.data_privacy_screen_title,
                            composer), null, (composer.consume(ColorsKt.LocalColors) as Colors).getPrimary_0d7_KjU(),
                            0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                            (composer.consume(TypographyKt.LocalTypography) as Typography).h5, composer, 0, 0, 65530)
                }
                return Unit
            }
            8 -> {
                val composer = composerArg as GapComposer
                // Composes nothing, like branch 6.
                if (((changedArg as Number).toInt() and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            9 -> {
                val composer = composerArg as GapComposer
                if (((changedArg as Number).toInt() and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // Edit-profile screen title in the primary color with h5 style.
                    TextKt.Text__4IGK_g(StringResources_androidKt.stringResource(R.string.edit_profile_screen_name,
                            composer), null, (composer.consume(ColorsKt.LocalColors) as Colors).getPrimary_0d7_KjU(),
                            0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                            (composer.consume(TypographyKt.LocalTypography) as Typography).h5, composer, 0, 0, 65530)
                }
                return Unit
            }
            10 -> {
                val composer = composerArg as GapComposer
                if (((changedArg as Number).toInt() and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            11 -> {
                val composer = composerArg as GapComposer
                if (((changedArg as Number).toInt() and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            12 -> {
                val composer = composerArg as GapComposer
                if (((changedArg as Number).toInt() and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            13 -> {
                val composer = composerArg as GapComposer
                if (((changedArg as Number).toInt() and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // Pix key screen title in the default text style, unlike the other screen
                    // titles, which use primary h5.
                    TextKt.Text__4IGK_g(StringResources_androidKt.stringResource(R.string.pix_key_screen_name,
                            composer), null, 0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
                            composer, 0, 0, 131070)
                }
                return Unit
            }
            14 -> {
                val composer = composerArg as GapComposer
                if (((changedArg as Number).toInt() and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            15 -> {
                val composer = composerArg as GapComposer
                if (((changedArg as Number).toInt() and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // App-name text from R.string.pinion in the default style.
                    TextKt.Text__4IGK_g(StringResources_androidKt.stringResource(R.string.pinion, composer), null,
                            0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0,
                            131070)
                }
                return Unit
            }
            16 -> {
                val composer = composerArg as GapComposer
                if (((changedArg as Number).toInt() and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    val companion = Modifier
                    // The Column fills the available width, and the center arrangement and
                    // alignment put the picture in the middle both ways.
                    val modifier = SizeKt.fillMaxWidth(companion, 1.0f)
                    val horizontal = Alignment.CenterHorizontally
                    val policy = ColumnKt.columnMeasurePolicy(Arrangement.Center, horizontal, composer, 54)
                    val hashCode = composer.compositeKeyHashCode.hashCode()
                    val map = composer.currentCompositionLocalScope()
                    val materialized = ZIndexModifierKt.materializeModifier(composer, modifier)
                    val constructor = ComposeUiNode.Constructor
                    // The Column node must exist, with its measure policy, composition locals, key
                    // hash and modifier set, before the Image is emitted, so the Image becomes its
                    // child. end(true) below closes it.
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(constructor)
                    } else {
                        composer.useNode()
                    }
                    Stack.set_impl(composer, policy, ComposeUiNode.SetMeasurePolicy)
                    Stack.set_impl(composer, map, ComposeUiNode.SetResolvedCompositionLocals)
                    Stack.set_impl(composer, hashCode, ComposeUiNode.SetCompositeKeyHash)
                    Stack.reconcile_impl(composer, ComposeUiNode.ApplyOnDeactivatedNodeAssertion)
                    Stack.set_impl(composer, materialized, ComposeUiNode.SetModifier)
                    // Uses the dark drawable when the system is in dark theme and the light one
                    // otherwise. The image has 16 of top padding only and scales with
                    // ContentScale.Fit, keeping its aspect ratio.
                    ImageKt.Image(PainterResources_androidKt.painterResource(if (ImageKt.isSystemInDarkTheme(composer))
                            R.drawable.onboarding_settings_reset_dialog_dark
                            else R.drawable.onboarding_settings_reset_dialog, composer, 0), "",
                            OffsetKt.`padding_qDBjuR0$default`(companion, 0.0f, 16f, 0.0f, 0.0f, 13), null,
                            ContentScale.Fit, 0.0f, null, composer, 25016, 104)
                    // Closes the Column node. No replace group wraps it here, so one end call is
                    // enough.
                    composer.end(true)
                }
                return Unit
            }
            17 -> {
                val composer = composerArg as GapComposer
                if (((changedArg as Number).toInt() and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // Tutorials screen title from onboarding_settings_screen_name in the primary
                    // color with h5 style.
                    TextKt.Text__4IGK_g(StringResources_androidKt.stringResource(R.string.onboarding_settings_screen_name,
                            composer), null, (composer.consume(ColorsKt.LocalColors) as Colors).getPrimary_0d7_KjU(),
                            0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                            (composer.consume(TypographyKt.LocalTypography) as Typography).h5, composer, 0, 0, 65530)
                }
                return Unit
            }
            else -> {
                // Runs for classId 18 and for any id not matched above: the reset dialog's title
                // and message.
                val composer = composerArg as GapComposer
                if (((changedArg as Number).toInt() and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    val companion = Modifier
                    // This Column has no size modifier, so it wraps its content, centering each
                    // child horizontally.
                    val policy = ColumnKt.columnMeasurePolicy(Arrangement.Center,
                            Alignment.CenterHorizontally, composer, 54)
                    val hashCode = composer.compositeKeyHashCode.hashCode()
                    val map = composer.currentCompositionLocalScope()
                    val materialized = ZIndexModifierKt.materializeModifier(composer, companion)
                    val constructor = ComposeUiNode.Constructor
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(constructor)
                    } else {
                        composer.useNode()
                    }
                    Stack.set_impl(composer, policy, ComposeUiNode.SetMeasurePolicy)
                    Stack.set_impl(composer, map, ComposeUiNode.SetResolvedCompositionLocals)
                    Stack.set_impl(composer, hashCode, ComposeUiNode.SetCompositeKeyHash)
                    Stack.reconcile_impl(composer, ComposeUiNode.ApplyOnDeactivatedNodeAssertion)
                    Stack.set_impl(composer, materialized, ComposeUiNode.SetModifier)
                    // The same 16 spacing sits above the title and below the message, so the text
                    // block is framed evenly.
                    val spacing = 16f
                    OffsetKt.Spacer(composer, SizeKt.height_3ABfNKs(companion, spacing))
                    val title = StringResources_androidKt.stringResource(R.string.onboarding_settings_reset_dialog_title,
                            composer)
                    // The title is 16 sp and bold, colored with onSurface from the Pinion theme's
                    // material colors rather than LocalColors.
                    val titleSize = TextUnitKt.getSp(16)
                    val weight = FontWeight.Bold
                    TextKt.Text__4IGK_g(title, null, ThemeKt.getPinionColors(composer).material.getOnSurface_0d7_KjU(),
                            titleSize, weight, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 199680, 0,
                            131026)
                    // A 10-unit gap separates the title from the message.
                    OffsetKt.Spacer(composer, SizeKt.height_3ABfNKs(companion, 10f))
                    // The message gets 12 of horizontal padding, so it sits narrower than the
                    // title.
                    val messageModifier = OffsetKt.`padding_VpY3zN4$default`(companion, 12f, 0.0f, 2)
                    val message = StringResources_androidKt.stringResource(R.string.onboarding_settings_reset_dialog_message,
                            composer)
                    // The message is 12 sp, smaller than the 16 sp title, with the same onSurface
                    // color.
                    val messageSize = TextUnitKt.getSp(12)
                    TextKt.Text__4IGK_g(message, messageModifier,
                            ThemeKt.getPinionColors(composer).material.getOnSurface_0d7_KjU(), messageSize, null, null, 0L,
                            null, null, 0L, 0, false, 0, 0, null, null, composer, 3120, 0, 131056)
                    OffsetKt.Spacer(composer, SizeKt.height_3ABfNKs(companion, spacing))
                    // Closes the Column node opened for this branch; it must pair with
                    // startReusableNode above.
                    composer.end(true)
                }
                return Unit
            }
        }
    }

    /**
     * One shared instance per classId 0–18. INSTANCE holds id 0, which draws the Pix key type
     * label.
     */
    companion object {
        @JvmField val CANCEL_REASON_PLACEHOLDER = SettingsTextLambda(1)
        @JvmField val CANCEL_REASON_TITLE = SettingsTextLambda(2)
        @JvmField val CANCEL_CONFIRMATION_TEXT = SettingsTextLambda(3)
        @JvmField val CANCEL_REASON_DIALOG_TITLE = SettingsTextLambda(4)
        @JvmField val CANCEL_ACCOUNT_TITLE = SettingsTextLambda(5)
        @JvmField val CHANGE_PASSWORD_EMPTY = SettingsTextLambda(6)
        @JvmField val DATA_PRIVACY_TITLE = SettingsTextLambda(7)
        @JvmField val EDIT_PROFILE_SECOND_EMPTY = SettingsTextLambda(8)
        @JvmField val EDIT_PROFILE_TITLE = SettingsTextLambda(9)
        @JvmField val EDIT_PROFILE_FIRST_EMPTY = SettingsTextLambda(10)
        @JvmField val EDIT_PROFILE_THIRD_EMPTY = SettingsTextLambda(11)
        @JvmField val EDIT_PROFILE_FOURTH_EMPTY = SettingsTextLambda(12)
        @JvmField val PIX_KEY_TITLE = SettingsTextLambda(13)
        @JvmField val INSTANCE = SettingsTextLambda(0)
        @JvmField val PIX_KEY_EMPTY = SettingsTextLambda(14)
        @JvmField val APP_NAME_TEXT = SettingsTextLambda(15)
        @JvmField val RESET_DIALOG_IMAGE = SettingsTextLambda(16)
        @JvmField val TUTORIALS_TITLE = SettingsTextLambda(17)
        @JvmField val RESET_DIALOG_TEXT = SettingsTextLambda(18)
    }
}
