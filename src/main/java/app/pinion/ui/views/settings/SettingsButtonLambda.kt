/*
 * Renders the small composable bodies used by the settings screens' dialog buttons and image
 * slots: button labels, a themed divider, and the placeholder shown while a profile picture loads
 * or fails. invoke casts its arguments to a composer and an integer of changed flags. It then asks
 * whether the composer may skip: if so, it jumps to the group end; if not, it emits UI. The
 * companion holds one instance for each classId from 0 to 7. The ComposableSingletons objects wrap
 * these in ComposableLambdaImpl, so instances are shared and keep no state beyond classId.
 */
package app.pinion.ui.views.settings

import androidx.compose.foundation.ImageKt
import androidx.compose.foundation.layout.BoxKt
import androidx.compose.foundation.layout.BoxScopeInstance
import androidx.compose.foundation.layout.OffsetKt
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.material.CardKt
import androidx.compose.material.IconKt
import androidx.compose.material.ProgressIndicatorKt
import androidx.compose.material.TextKt
import androidx.compose.material.Typography
import androidx.compose.material.TypographyKt
import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.Stack
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.ZIndexModifierKt
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.res.PainterResources_androidKt
import androidx.compose.ui.res.StringResources_androidKt
import androidx.compose.ui.text.TextStyle

import app.pinion.ui.theme.ColorKt
import app.pinion.ui.theme.ThemeKt

import br.com.pinion.R

import coil.compose.AsyncImageKt
import coil.compose.AsyncImagePainter
import coil.compose.RealSubcomposeAsyncImageScope

// Shared body of several three-argument composable lambdas; classId selects which one runs.
class SettingsButtonLambda(val classId: Int) : Function3<Any, Any, Any, Any> {
    /**
     * Only the image branches (classId 6, plus any id not matched before the final branch) read
     * receiver, casting it to RealSubcomposeAsyncImageScope; the label and divider branches ignore
     * it. An argument of the wrong type fails with ClassCastException. Every branch returns Unit.
     */
    override operator fun invoke(receiver: Any, composerArg: Any, changedArg: Any): Any {
        when (classId) {
            0 -> {
                val composer = composerArg as GapComposer
                val changed = (changedArg as Number).toInt()
                // Skips only when the flags masked with 0x11 equal 16 and the composer reports
                // skipping. For example, changed 16 may skip, while 17 (masked 17) or 0 (masked 0)
                // always recompose the label. skipToGroupEnd keeps the earlier output instead of
                // emitting it again.
                if ((changed and 0x11) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // The text is the ok string resource, resolved for the current locale, in the
                    // default text style.
                    TextKt.Text__4IGK_g(StringResources_androidKt.stringResource(R.string.ok, composer), null, 0L,
                            0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
                }
                return Unit
            }
            1 -> {
                val composer = composerArg as GapComposer
                val changed = (changedArg as Number).toInt()
                if ((changed and 0x11) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // A literal "OK", not a resource, so it stays the same in every locale.
                    TextKt.Text__4IGK_g("OK", null, 0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                            null, composer, 6, 0, 131070)
                }
                return Unit
            }
            2 -> {
                val composer = composerArg as GapComposer
                val changed = (changedArg as Number).toInt()
                if ((changed and 0x11) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // Cancel label from the dialog_cancel_button resource in the default style, as
                    // the counterpart of the red confirm label in branch 3.
                    TextKt.Text__4IGK_g(StringResources_androidKt.stringResource(R.string.dialog_cancel_button,
                            composer), null, 0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
                            composer, 0, 0, 131070)
                }
                return Unit
            }
            3 -> {
                val composer = composerArg as GapComposer
                val changed = (changedArg as Number).toInt()
                if ((changed and 0x11) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // The confirm label copies the theme's button typography with its color set to
                    // Color.Red, so it differs visibly from the plain cancel label.
                    TextKt.Text__4IGK_g(StringResources_androidKt.stringResource(R.string.dialog_confirm_button,
                            composer), null, 0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                            TextStyle.`copy_p1EtxEg$default`((composer.consume(TypographyKt.LocalTypography) as Typography).button,
                            Color.Red, 0L, null, null, 0L, 0, 0L, null, null, 16777214), composer, 0, 0, 65534)
                }
                return Unit
            }
            4 -> {
                val composer = composerArg as GapComposer
                val changed = (changedArg as Number).toInt()
                if ((changed and 0x11) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // Draws the same literal "OK" as branch 1; the two differ only in classId.
                    TextKt.Text__4IGK_g("OK", null, 0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                            null, composer, 6, 0, 131070)
                }
                return Unit
            }
            5 -> {
                val composer = composerArg as GapComposer
                val changed = (changedArg as Number).toInt()
                if ((changed and 0x11) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // The divider color comes from the Pinion theme colors, not from Material, so
                    // it follows that theme's palette.
                    val changePasswordDivider = ThemeKt.getPinionColors(composer).changePasswordDivider
                    val modifier = SizeKt.fillMaxWidth(SizeKt.fillMaxWidth(Modifier, 1.0f), 1.0f)
                    val horizontalPadding = 16f
                    val verticalPadding = 24f
                    // Padding runs start 16, top 24, end 16, bottom 24 around a full-width
                    // divider, which spaces it apart from the password fields above and below.
                    CardKt.Divider_oMI9zvI(OffsetKt.padding_qDBjuR0(modifier, horizontalPadding, verticalPadding,
                            horizontalPadding, verticalPadding), changePasswordDivider, 1f, 0.0f, composer, 384, 8)
                }
                return Unit
            }
            6 -> {
                val scope = receiver as RealSubcomposeAsyncImageScope
                val composer = composerArg as GapComposer
                var changed = (changedArg as Number).toInt()
                // When the caller left the scope's change bits unset, this derives them: 4 when
                // composer.changed sees a scope that differs from the last composition, 2 when it
                // is the same.
                if ((changed and 6) == 0) {
                    changed = changed or (if (composer.changed(scope)) 4 else 2)
                }
                // Worked example: changed 16 with an unchanged scope becomes 18, masked with 0x13
                // gives 18, so it may skip. A new scope gives 20, masked to 16, so the image body
                // runs again.
                if ((changed and 0x13) == 18 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    val state = scope.painter.state
                    // Any painter state other than Loading or Error, including Coil's Empty state,
                    // goes to the real image content. Only those two states get the placeholder
                    // box.
                    if (state !is AsyncImagePainter.State.Loading && state !is AsyncImagePainter.State.Error) {
                        // Content and placeholder each open a replace group with a different key,
                        // and each must close with end(false), so a state change swaps one slot
                        // for the other.
                        composer.startReplaceGroup(691033372)
                        AsyncImageKt.SubcomposeAsyncImageContent(scope, null, null, null, null, null, 0.0f, false,
                                composer, changed and 0xe, 255)
                        composer.end(false)
                    } else {
                        composer.startReplaceGroup(689691382)
                        val companion = Modifier
                        // The placeholder is a 100-unit square filled with LightGray20 in a
                        // rectangle shape, so loading and error keep the size of the image slot.
                        val modifier = ImageKt.background_bw27NRU(SizeKt.size_3ABfNKs(companion, 100f),
                                ColorKt.LightGray20, androidx.compose.ui.graphics.ColorKt.RectangleShape)
                        // Default alignment is TopStart. The child inside sets its own position
                        // with align(Center), so the icon or spinner sits in the middle.
                        val policy = BoxKt.maybeCachedBoxMeasurePolicy(Alignment.TopStart, false)
                        val hashCode = composer.compositeKeyHashCode.hashCode()
                        val map = composer.currentCompositionLocalScope()
                        val materialized = ZIndexModifierKt.materializeModifier(composer, modifier)
                        val constructor = ComposeUiNode.Constructor
                        // A node is emitted in a fixed order: start a reusable node; create it on
                        // first insertion, or reuse the existing one; then set measure policy,
                        // composition locals, key hash and modifier. The setters act on this node,
                        // so they must follow its creation, and a later end(true) must match this
                        // start.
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
                        val boxScope = BoxScopeInstance.INSTANCE
                        // An Error state shows a 70-unit profile icon tinted DarkGray20. A Loading
                        // state shows a centered circular progress indicator instead.
                        val isError = state is AsyncImagePainter.State.Error
                        val alignment = Alignment.Center
                        if (isError) {
                            composer.startReplaceGroup(-1107644891)
                            val iconModifier = boxScope.align(SizeKt.size_3ABfNKs(companion, 70f), alignment)
                            IconKt.Icon_ww6aTOc_2(PainterResources_androidKt.painterResource(R.drawable.ic_tab_profile,
                                    composer, 6), null, iconModifier, ColorKt.DarkGray20, composer, 3128, 0)
                            composer.end(false)
                        } else {
                            composer.startReplaceGroup(-1106957435)
                            ProgressIndicatorKt.CircularProgressIndicator_LxG7B9w(0.0f, 0, 0, 30, 0L, 0L, composer,
                                    boxScope.align(companion, alignment))
                            composer.end(false)
                        }
                        // end(true) closes the Box node opened above, then end(false) closes the
                        // placeholder's replace group. Swapping these or dropping either would
                        // unbalance the composer's groups.
                        composer.end(true)
                        composer.end(false)
                    }
                }
                return Unit
            }
            else -> {
                // Runs for classId 7 and for any other id not matched above. It matches branch 6
                // except for its replace-group keys.
                val scope = receiver as RealSubcomposeAsyncImageScope
                val composer = composerArg as GapComposer
                var changed = (changedArg as Number).toInt()
                if ((changed and 6) == 0) {
                    changed = changed or (if (composer.changed(scope)) 4 else 2)
                }
                if ((changed and 0x13) == 18 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    val state = scope.painter.state
                    if (state !is AsyncImagePainter.State.Loading && state !is AsyncImagePainter.State.Error) {
                        composer.startReplaceGroup(-1799460173)
                        AsyncImageKt.SubcomposeAsyncImageContent(scope, null, null, null, null, null, 0.0f, false,
                                composer, changed and 0xe, 255)
                        composer.end(false)
                    } else {
                        composer.startReplaceGroup(-1800704141)
                        val companion = Modifier
                        val modifier = ImageKt.background_bw27NRU(SizeKt.size_3ABfNKs(companion, 100f),
                                ColorKt.LightGray20, androidx.compose.ui.graphics.ColorKt.RectangleShape)
                        val policy = BoxKt.maybeCachedBoxMeasurePolicy(Alignment.TopStart, false)
                        val hashCode = composer.compositeKeyHashCode.hashCode()
                        val map = composer.currentCompositionLocalScope()
                        val materialized = ZIndexModifierKt.materializeModifier(composer, modifier)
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
                        val boxScope = BoxScopeInstance.INSTANCE
                        val isError = state is AsyncImagePainter.State.Error
                        val alignment = Alignment.Center
                        if (isError) {
                            composer.startReplaceGroup(-1025112350)
                            val iconModifier = boxScope.align(SizeKt.size_3ABfNKs(companion, 70f), alignment)
                            IconKt.Icon_ww6aTOc_2(PainterResources_androidKt.painterResource(R.drawable.ic_tab_profile,
                                    composer, 6), null, iconModifier, ColorKt.DarkGray20, composer, 3128, 0)
                            composer.end(false)
                        } else {
                            composer.startReplaceGroup(-1024522916)
                            ProgressIndicatorKt.CircularProgressIndicator_LxG7B9w(0.0f, 0, 0, 30, 0L, 0L, composer,
                                    boxScope.align(companion, alignment))
                            composer.end(false)
                        }
                        // Here too the node closes before its enclosing replace group.
                        composer.end(true)
                        composer.end(false)
                    }
                }
                return Unit
            }
        }
    }

    /**
     * One shared instance per classId 0–7. Ids 1 and 4 draw identical "OK" text, and ids 6 and 7
     * draw the same image slot.
     */
    companion object {
        @JvmField val CANCEL_REASON_OK_LABEL = SettingsButtonLambda(1)
        @JvmField val CANCEL_LABEL = SettingsButtonLambda(2)
        @JvmField val CONFIRM_LABEL = SettingsButtonLambda(3)
        @JvmField val CANCEL_ACCOUNT_OK_LABEL = SettingsButtonLambda(4)
        @JvmField val PASSWORD_DIVIDER = SettingsButtonLambda(5)
        @JvmField val PROFILE_IMAGE_STATE_CONTENT = SettingsButtonLambda(6)
        @JvmField val SECOND_PROFILE_IMAGE_STATE_CONTENT = SettingsButtonLambda(7)
        @JvmField val INSTANCE = SettingsButtonLambda(0)
    }
}
