/*
 * Builds one of sixteen Compose UI bodies for the settings and account-closing screens and picks
 * which one to emit from the classId given at construction. Most bodies show a single Text from a
 * string resource id held in the view model's dialogTitle or dialogMessage. The others build the
 * push and e-mail notification toggle column, a column holding a full-width OK button, text
 * buttons wired to confirmCancel or confirmClose, a Button wired to backButton, the view model's
 * arrow icon, or a featureFlag text. Every body first runs the same skip check on the change
 * flags, and every click or toggle callback is cached in the composer's remembered-value slot and
 * rebuilt only when the view model instance changes. Layout nodes are opened with
 * startReusableNode and closed with end(true) in strict nesting order, so each row must be closed
 * before its sibling or parent is.
 */
package app.pinion.ui.views.main

import androidx.compose.foundation.ImageKt
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnKt
import androidx.compose.foundation.layout.OffsetKt
import androidx.compose.foundation.layout.RowKt
import androidx.compose.foundation.layout.RowScopeInstance
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.foundation.shape.RoundedCornerShapeKt
import androidx.compose.material.CardKt
import androidx.compose.material.IconKt
import androidx.compose.material.MaterialTheme
import androidx.compose.material.SwitchKt
import androidx.compose.material.TextKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.Stack
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.ZIndexModifierKt
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.res.StringResources_androidKt
import androidx.compose.ui.unit.sp

import app.pinion.ui.components.ButtonDefaultsKt
import app.pinion.ui.theme.getPinionColors
import app.pinion.ui.views.settings.ComposableSingletonsCancelAccountReasonScreenKt
import app.pinion.ui.views.settings.ComposableSingletonsCancelAccountScreenKt
import app.pinion.viewmodel.SettingsViewModel

import br.com.pinion.R

import java.util.Locale

/**
 * Callable content body: settingsViewModel supplies every string id, switch state, icon and
 * callback, and classId selects the body; any classId outside 0 to 14 falls to the else branch,
 * which shows the dialogMessage text.
 */
class SettingsScreen5(
    val settingsViewModel: SettingsViewModel,
    val classId: Int
) : Function2<GapComposer, Int, Unit> {
    /**
     * Emits the UI for the selected body into composer; changed carries change flags whose low two
     * bits decide whether this call may be skipped.
     */
    override fun invoke(
        composer: GapComposer,
        changed: Int
    ) {
        // Each branch is self-contained, so adding a body means adding a new number here and
        // creating this class with that classId.
        when (this.classId) {
            0 -> {
                // When the low two bits of changed equal 2 and the composer reports skipping,
                // nothing is re-emitted and skipToGroupEnd keeps the output from the previous
                // pass; otherwise the body is composed again.
                if ((changed and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // dialogMessage.value is turned into text with stringResource, so it must hold
                    // a valid string resource id; the cast throws if the value is null or not an
                    // Int.
                    TextKt.Text__4IGK_g(
                        StringResources_androidKt.stringResource(
                            (settingsViewModel.dialogMessage.value as Int),
                            composer
                        ),
                        null, 0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
                        composer, 0, 0, 131070
                    )
                }
            }

            // Builds the notification settings column: a 24 high top gap, the push row, an 8 high
            // gap, then the e-mail row, each row ending in a Switch.
            1 -> {
                if ((changed and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // Notification settings: a column holding the push and e-mail toggle rows
                    val modifierCompanion = Modifier.Companion
                    // The column fills the full width, stacks from the top and aligns its children
                    // to the start edge.
                    val columnModifier = SizeKt.fillMaxWidth(modifierCompanion, 1.0F)
                    val columnPolicy = ColumnKt.columnMeasurePolicy(
                        Arrangement.Top,
                        Alignment.Start,
                        composer,
                        0
                    )
                    // The key hash, composition locals and materialized modifier are read from the
                    // composer before the node opens, because they describe the composer's current
                    // position and are then written onto the new or reused node.
                    val columnKeyHash = composer.compositeKeyHashCode.hashCode()
                    val columnLocals = composer.currentCompositionLocalScope()
                    val materializedColumn = ZIndexModifierKt.materializeModifier(composer, columnModifier)
                    val uiNode = ComposeUiNode.Companion
                    val constructor = uiNode.Constructor
                    // On the first pass the composer is inserting and creates a new layout node;
                    // on later passes useNode reuses the existing one, so the node keeps its
                    // identity across recompositions.
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(constructor)
                    } else {
                        composer.useNode()
                    }
                    // Writes the measure policy, locals, key hash and modifier onto the node just
                    // opened; each row below repeats this sequence in the same order.
                    Stack.set_impl(composer, columnPolicy, uiNode.SetMeasurePolicy)
                    Stack.set_impl(composer, columnLocals, uiNode.SetResolvedCompositionLocals)
                    Stack.set_impl(composer, columnKeyHash, uiNode.SetCompositeKeyHash)
                    Stack.reconcile_impl(composer, uiNode.ApplyOnDeactivatedNodeAssertion)
                    Stack.set_impl(composer, materializedColumn, uiNode.SetModifier)

                    // Top spacing row
                    val horizontalArrangement = Arrangement.Start
                    // This row only carries the spacer, with start arrangement and top alignment
                    // and a bare modifier.
                    val spacerRowPolicy = RowKt.rowMeasurePolicy(
                        horizontalArrangement,
                        Alignment.Top,
                        composer,
                        0
                    )
                    val spacerRowKeyHash = composer.compositeKeyHashCode.hashCode()
                    val spacerRowLocals = composer.currentCompositionLocalScope()
                    val materializedSpacerRow = ZIndexModifierKt.materializeModifier(composer, modifierCompanion)
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(constructor)
                    } else {
                        composer.useNode()
                    }
                    Stack.set_impl(composer, spacerRowPolicy, uiNode.SetMeasurePolicy)
                    Stack.set_impl(composer, spacerRowLocals, uiNode.SetResolvedCompositionLocals)
                    Stack.set_impl(composer, spacerRowKeyHash, uiNode.SetCompositeKeyHash)
                    Stack.reconcile_impl(composer, uiNode.ApplyOnDeactivatedNodeAssertion)
                    Stack.set_impl(composer, materializedSpacerRow, uiNode.SetModifier)
                    // A 24 high spacer sets the gap between the top of the column and the first
                    // toggle row.
                    OffsetKt.Spacer(composer, SizeKt.height_3ABfNKs(modifierCompanion, 24f))
                    // Closes the spacer row; if it were left open, the push row would be nested
                    // inside it instead of following it in the column.
                    composer.end(true)

                    // Push notifications row
                    val pushRowWidth = SizeKt.fillMaxWidth(modifierCompanion, 1.0F)
                    // The push row fills the width and gets the settings row background from the
                    // Pinion palette, clipped to rounded corners.
                    val pushRowBackground = getPinionColors(composer).settingsRowBackground
                    // smallSpacing is used three times: as the corner radius of both rows and as
                    // the height of the gap between them.
                    val smallSpacing = 8f
                    val pushRowBackgroundModifier = ImageKt.background_bw27NRU(
                        pushRowWidth,
                        pushRowBackground,
                        RoundedCornerShapeKt.RoundedCornerShape_0680j_4(smallSpacing)
                    )
                    // Only the start side gets the 16 padding; the other three sides are passed as
                    // zero, so the switch sits flush against the end edge.
                    val rowStartPadding = 16f
                    val pushRowModifier = OffsetKt.`padding_qDBjuR0$default`(
                        pushRowBackgroundModifier,
                        rowStartPadding,
                        0.0F,
                        0.0F,
                        0.0F,
                        14
                    )
                    val centerVertically = Alignment.CenterVertically
                    // Centers the label and switch vertically so the two line up even though they
                    // differ in height.
                    val pushRowPolicy = RowKt.rowMeasurePolicy(
                        horizontalArrangement,
                        centerVertically,
                        composer,
                        48
                    )
                    val pushRowKeyHash = composer.compositeKeyHashCode.hashCode()
                    val pushRowLocals = composer.currentCompositionLocalScope()
                    val materializedPushRow = ZIndexModifierKt.materializeModifier(composer, pushRowModifier)
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(constructor)
                    } else {
                        composer.useNode()
                    }
                    Stack.set_impl(composer, pushRowPolicy, uiNode.SetMeasurePolicy)
                    Stack.set_impl(composer, pushRowLocals, uiNode.SetResolvedCompositionLocals)
                    Stack.set_impl(composer, pushRowKeyHash, uiNode.SetCompositeKeyHash)
                    Stack.reconcile_impl(composer, uiNode.ApplyOnDeactivatedNodeAssertion)
                    Stack.set_impl(composer, materializedPushRow, uiNode.SetModifier)
                    val rowScope = RowScopeInstance.INSTANCE
                    // A weight of 1 makes the label take all width the switch does not need, which
                    // pushes the switch to the end of the row.
                    val pushLabelModifier = RowScopeInstance.`weight$default`(rowScope, modifierCompanion, 1.0F)
                    // Label text at 15 sp in the theme's onBackground color.
                    TextKt.Text__4IGK_g(
                        StringResources_androidKt.stringResource(
                            R.string.settings_notifications_push,
                            composer
                        ),
                        pushLabelModifier,
                        MaterialTheme.getColors(composer).getOnBackground_0d7_KjU(),
                        15.sp,
                        null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
                        composer, 3072, 0, 131056
                    )
                    // Switch colors combine four Pinion palette colors with CardKt.getMedium and
                    // CardKt.getHigh values; the e-mail row below builds the same set.
                    val pushCheckedThumbColor = getPinionColors(composer).switchCheckedThumbColor
                    val pushCheckedTrackColor = getPinionColors(composer).switchCheckedTrackColor
                    val pushCheckedTrackAlpha = CardKt.getMedium(0, composer)
                    val pushUncheckedTrackColor = getPinionColors(composer).switchUncheckedTrackColor
                    val colors = CardKt.colors_SQMK_m0(
                        pushCheckedThumbColor,
                        pushCheckedTrackColor,
                        pushCheckedTrackAlpha,
                        getPinionColors(composer).switchUncheckedThumbColor,
                        pushUncheckedTrackColor,
                        CardKt.getHigh(0, composer),
                        composer,
                        960
                    )
                    // The checked state comes straight from the view model, and the Switch keeps
                    // no state of its own, so the row always shows what pushNotifications holds.
                    val pushNotifications = settingsViewModel.pushNotifications.value
                    // Inside this group the toggle callback is cached: a new lambda is built only
                    // on the first pass (slot still Empty) or when a different view model instance
                    // arrives, so the Switch gets the same callback object on other passes.
                    composer.startReplaceGroup(5004770)
                    val pushModelChanged = composer.changedInstance(settingsViewModel)
                    var onPushChange = composer.rememberedValue()
                    if (pushModelChanged || onPushChange === Composer.Companion.Empty) {
                        // Passes the new checked value from the Switch on to the view model's
                        // togglePush.
                        onPushChange = { checked: Boolean ->
                            settingsViewModel.togglePush(checked)
                        }
                        composer.updateRememberedValue(onPushChange)
                    }
                    // Closes the group opened by startReplaceGroup; end(false) closes a group, not
                    // a layout node.
                    composer.end(false)
                    // A tap calls onPushChange with the new value, and the Switch shows it only
                    // after the view model updates pushNotifications.
                    SwitchKt.Switch(
                        pushNotifications,
                        onPushChange as Function1<Boolean, Unit>,
                        null,
                        false,
                        colors,
                        composer,
                        0,
                        28
                    )
                    // Closes the push row; the following spacer therefore belongs to the column
                    // and leaves an 8 high gap between the rows.
                    composer.end(true)
                    OffsetKt.Spacer(composer, SizeKt.height_3ABfNKs(modifierCompanion, smallSpacing))

                    // E-mail notifications row
                    val emailRowModifier = OffsetKt.`padding_qDBjuR0$default`(
                        ImageKt.background_bw27NRU(
                            SizeKt.fillMaxWidth(modifierCompanion, 1.0F),
                            getPinionColors(composer).settingsRowBackground,
                            RoundedCornerShapeKt.RoundedCornerShape_0680j_4(smallSpacing)
                        ),
                        rowStartPadding,
                        0.0F,
                        0.0F,
                        0.0F,
                        14
                    )
                    // Same measure policy as the push row, so both rows share start arrangement
                    // and vertical centering.
                    val emailRowPolicy = RowKt.rowMeasurePolicy(
                        horizontalArrangement,
                        centerVertically,
                        composer,
                        48
                    )
                    val emailRowKeyHash = composer.compositeKeyHashCode.hashCode()
                    val emailRowLocals = composer.currentCompositionLocalScope()
                    val materializedEmailRow = ZIndexModifierKt.materializeModifier(composer, emailRowModifier)
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(constructor)
                    } else {
                        composer.useNode()
                    }
                    Stack.set_impl(composer, emailRowPolicy, uiNode.SetMeasurePolicy)
                    Stack.set_impl(composer, emailRowLocals, uiNode.SetResolvedCompositionLocals)
                    Stack.set_impl(composer, emailRowKeyHash, uiNode.SetCompositeKeyHash)
                    Stack.reconcile_impl(composer, uiNode.ApplyOnDeactivatedNodeAssertion)
                    Stack.set_impl(composer, materializedEmailRow, uiNode.SetModifier)
                    // Same weight of 1 as the push label, so the e-mail switch lines up with the
                    // push switch at the end edge.
                    val emailLabelModifier = RowScopeInstance.`weight$default`(rowScope, modifierCompanion, 1.0F)
                    TextKt.Text__4IGK_g(
                        StringResources_androidKt.stringResource(
                            R.string.settings_notifications_email,
                            composer
                        ),
                        emailLabelModifier,
                        MaterialTheme.getColors(composer).getOnBackground_0d7_KjU(),
                        15.sp,
                        null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
                        composer, 3072, 0, 131056
                    )
                    val emailCheckedThumbColor = getPinionColors(composer).switchCheckedThumbColor
                    val emailCheckedTrackColor = getPinionColors(composer).switchCheckedTrackColor
                    val emailCheckedTrackAlpha = CardKt.getMedium(0, composer)
                    val emailUncheckedTrackColor = getPinionColors(composer).switchUncheckedTrackColor
                    // Builds the same switch colors as the push row, read again from the palette
                    // and the two CardKt values.
                    val colors2 = CardKt.colors_SQMK_m0(
                        emailCheckedThumbColor,
                        emailCheckedTrackColor,
                        emailCheckedTrackAlpha,
                        getPinionColors(composer).switchUncheckedThumbColor,
                        emailUncheckedTrackColor,
                        CardKt.getHigh(0, composer),
                        composer,
                        960
                    )
                    // The e-mail switch shows emailNotifications as held by the view model, the
                    // same way the push switch does.
                    val emailNotifications = settingsViewModel.emailNotifications.value
                    // Same caching rule as the push callback: the lambda is rebuilt only when the
                    // slot is Empty or the view model instance changed.
                    composer.startReplaceGroup(5004770)
                    val emailModelChanged = composer.changedInstance(settingsViewModel)
                    var onEmailChange = composer.rememberedValue()
                    if (emailModelChanged || onEmailChange === Composer.Companion.Empty) {
                        // Passes the new checked value on to the view model's toggleEmail.
                        onEmailChange = { checked: Boolean ->
                            settingsViewModel.toggleEmail(checked)
                        }
                        composer.updateRememberedValue(onEmailChange)
                    }
                    composer.end(false)
                    SwitchKt.Switch(
                        emailNotifications,
                        onEmailChange as Function1<Boolean, Unit>,
                        null,
                        false,
                        colors2,
                        composer,
                        0,
                        28
                    )
                    // Closes the e-mail row.
                    composer.end(true)
                    // Closes the column; four nodes were opened in this body (column, spacer row,
                    // push row, e-mail row) and they are closed in reverse nesting order by the
                    // four end(true) calls.
                    composer.end(true)
                }
            }

            // Builds a column centered vertically that holds a single full-width OK button.
            2 -> {
                if ((changed and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    val verticalArrangement = Arrangement.Center
                    val modifierCompanion = Modifier.Companion
                    val columnPolicy = ColumnKt.columnMeasurePolicy(
                        verticalArrangement,
                        Alignment.Start,
                        composer,
                        6
                    )
                    val columnKeyHash = composer.compositeKeyHashCode.hashCode()
                    val columnLocals = composer.currentCompositionLocalScope()
                    val materializedColumn = ZIndexModifierKt.materializeModifier(composer, modifierCompanion)
                    val uiNode = ComposeUiNode.Companion
                    val constructor = uiNode.Constructor
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(constructor)
                    } else {
                        composer.useNode()
                    }
                    Stack.set_impl(composer, columnPolicy, uiNode.SetMeasurePolicy)
                    Stack.set_impl(composer, columnLocals, uiNode.SetResolvedCompositionLocals)
                    Stack.set_impl(composer, columnKeyHash, uiNode.SetCompositeKeyHash)
                    Stack.reconcile_impl(composer, uiNode.ApplyOnDeactivatedNodeAssertion)
                    Stack.set_impl(composer, materializedColumn, uiNode.SetModifier)
                    // The button fills the full width of the column.
                    val buttonModifier = SizeKt.fillMaxWidth(modifierCompanion, 1.0F)
                    // Upper-casing with Locale.ROOT makes the result independent of the device
                    // locale; for example, a Turkish locale would otherwise turn i into a dotted
                    // capital.
                    val okText = StringResources_androidKt.stringResource(R.string.ok, composer)
                        .uppercase(Locale.ROOT)
                    // The click handler is a SettingsScreen6111 built with the view model, cached
                    // like the toggle callbacks and rebuilt only when the slot is Empty or the
                    // view model instance changed.
                    composer.startReplaceGroup(5004770)
                    val modelChanged = composer.changedInstance(settingsViewModel)
                    var onOk = composer.rememberedValue()
                    if (modelChanged || onOk === Composer.Companion.Empty) {
                        onOk = SettingsScreen6111(
                            settingsViewModel,
                            null,
                            0
                        )
                        composer.updateRememberedValue(onOk)
                    }
                    composer.end(false)
                    // PrimaryButton gets the upper-cased text, the cached handler and the
                    // full-width modifier, with the remaining arguments at their defaults.
                    ButtonDefaultsKt.PrimaryButton_cs0QleQ(
                        okText,
                        onOk as Function1<*, *>,
                        buttonModifier,
                        0L,
                        0L,
                        0L,
                        0.0F,
                        null,
                        false,
                        false,
                        null,
                        null,
                        null,
                        null,
                        composer,
                        384,
                        16376
                    )
                    // Closes the column opened at the start of this body.
                    composer.end(true)
                }
            }

            // Shows the label featureFlag: and, on the next line, the view model's featureFlag
            // turned into a string; a null value shows as the text null.
            3 -> {
                if ((changed and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    TextKt.Text__4IGK_g(
                        "featureFlag:\n" + settingsViewModel.featureFlag,
                        null, 0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
                        composer, 0, 0, 131070
                    )
                }
            }

            // Shows the dialogMessage string; output is the same as bodies 0, 10, 12 and the else
            // branch, and the same cast rule applies.
            4 -> {
                if ((changed and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    TextKt.Text__4IGK_g(
                        StringResources_androidKt.stringResource(
                            (settingsViewModel.dialogMessage.value as Int),
                            composer
                        ),
                        null, 0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
                        composer, 0, 0, 131070
                    )
                }
            }

            // Builds a text button that calls confirmCancel; its content is the shared composable
            // taken from ComposableSingletonsCancelAccountReasonScreenKt.
            5 -> {
                if ((changed and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // Caches the click lambda and rebuilds it only when the slot is Empty or the
                    // view model instance changed.
                    composer.startReplaceGroup(5004770)
                    val modelChanged = composer.changedInstance(settingsViewModel)
                    var onClick = composer.rememberedValue()
                    if (modelChanged || onClick === Composer.Companion.Empty) {
                        onClick = { settingsViewModel.confirmCancel() }
                        composer.updateRememberedValue(onClick)
                    }
                    composer.end(false)
                    CardKt.TextButton(
                        onClick as Function0<Unit>,
                        null,
                        false,
                        null,
                        ComposableSingletonsCancelAccountReasonScreenKt.`lambda$1656576434`,
                        composer,
                        805306368,
                        510
                    )
                }
            }

            // Builds a text button that calls confirmClose, with a different shared content
            // composable from the same cancel-account-reason holder.
            6 -> {
                if ((changed and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // Same caching rule as body 5, here for the confirmClose lambda.
                    composer.startReplaceGroup(5004770)
                    val modelChanged = composer.changedInstance(settingsViewModel)
                    var onClick = composer.rememberedValue()
                    if (modelChanged || onClick === Composer.Companion.Empty) {
                        onClick = { settingsViewModel.confirmClose() }
                        composer.updateRememberedValue(onClick)
                    }
                    composer.end(false)
                    CardKt.TextButton(
                        onClick as Function0<Unit>,
                        null,
                        false,
                        null,
                        ComposableSingletonsCancelAccountReasonScreenKt.`lambda$1379005620`,
                        composer,
                        805306368,
                        510
                    )
                }
            }

            // Shows the dialogTitle string; dialogTitle.value must be a valid string resource id,
            // and the cast throws if it is null or not an Int.
            7 -> {
                if ((changed and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    TextKt.Text__4IGK_g(
                        StringResources_androidKt.stringResource(
                            (settingsViewModel.dialogTitle.value as Int),
                            composer
                        ),
                        null, 0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
                        composer, 0, 0, 131070
                    )
                }
            }

            // Builds a filled Button that calls backButton; its content comes from
            // ComposableSingletonsCancelAccountScreenKt, not the reason screen's holder.
            8 -> {
                if ((changed and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // The backButton lambda is cached and rebuilt only when the slot is Empty or
                    // the view model instance changed.
                    composer.startReplaceGroup(5004770)
                    val modelChanged = composer.changedInstance(settingsViewModel)
                    var onClick = composer.rememberedValue()
                    if (modelChanged || onClick === Composer.Companion.Empty) {
                        onClick = { settingsViewModel.backButton() }
                        composer.updateRememberedValue(onClick)
                    }
                    composer.end(false)
                    CardKt.Button(
                        onClick as Function0<Unit>,
                        null,
                        false,
                        null,
                        null,
                        null,
                        null,
                        null,
                        ComposableSingletonsCancelAccountScreenKt.`lambda$558073172`,
                        composer,
                        805306368,
                        510
                    )
                }
            }

            // Shows the dialogTitle text with the same cast rule as body 7.
            9 -> {
                if ((changed and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    TextKt.Text__4IGK_g(
                        StringResources_androidKt.stringResource(
                            (settingsViewModel.dialogTitle.value as Int),
                            composer
                        ),
                        null, 0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
                        composer, 0, 0, 131070
                    )
                }
            }

            // Shows the dialogMessage text with the same cast rule as body 0.
            10 -> {
                if ((changed and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    TextKt.Text__4IGK_g(
                        StringResources_androidKt.stringResource(
                            (settingsViewModel.dialogMessage.value as Int),
                            composer
                        ),
                        null, 0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
                        composer, 0, 0, 131070
                    )
                }
            }

            // Shows the dialogTitle text with the same cast rule as body 7.
            11 -> {
                if ((changed and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    TextKt.Text__4IGK_g(
                        StringResources_androidKt.stringResource(
                            (settingsViewModel.dialogTitle.value as Int),
                            composer
                        ),
                        null, 0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
                        composer, 0, 0, 131070
                    )
                }
            }

            // Shows the dialogMessage text with the same cast rule as body 0.
            12 -> {
                if ((changed and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    TextKt.Text__4IGK_g(
                        StringResources_androidKt.stringResource(
                            (settingsViewModel.dialogMessage.value as Int),
                            composer
                        ),
                        null, 0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
                        composer, 0, 0, 131070
                    )
                }
            }

            // Draws the view model's arrowIcon using the Icon defaults for size and tint.
            13 -> {
                if ((changed and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // The icon passed in comes from arrowIcon on every pass, so changing that
                    // property changes what this body draws.
                    IconKt.Icon_ww6aTOc(
                        settingsViewModel.arrowIcon,
                        null,
                        null,
                        0L,
                        composer,
                        48,
                        12
                    )
                }
            }

            // Shows the dialogTitle string like bodies 7, 9 and 11, but reads intValue directly,
            // so no cast takes place.
            14 -> {
                if ((changed and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    TextKt.Text__4IGK_g(
                        StringResources_androidKt.stringResource(
                            settingsViewModel.dialogTitle.intValue,
                            composer
                        ),
                        null, 0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
                        composer, 0, 0, 131070
                    )
                }
            }

            else -> {
                // The else branch covers every classId outside 0 to 14, including negative values.
                if ((changed and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // Shows the dialogMessage text; the value must be a valid string resource id,
                    // and the cast throws if it is null or not an Int.
                    TextKt.Text__4IGK_g(
                        StringResources_androidKt.stringResource(
                            (settingsViewModel.dialogMessage.value as Int),
                            composer
                        ),
                        null, 0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
                        composer, 0, 0, 131070
                    )
                }
            }
        }
    }
}
