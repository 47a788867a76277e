/*
 * Emits one piece of the settings screen's Compose UI, chosen by classId, reading state from a
 * SettingsViewModel and passing clicks and toggles back to it. The composer calls invoke with
 * itself and a change-flags number. invoke first checks whether the whole group may be skipped,
 * then branches on classId. Most branches emit a single Text, Icon or button, while branch 1
 * builds a column of notification rows by hand, opening and closing layout nodes in strict
 * nesting. Every callback given to a button or switch is cached in the composition and rebuilt
 * only when the view model instance changes.
 */
package app.pinion.ui.views.main

import androidx.compose.animation.`Scale$$ExternalSyntheticOutline0`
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
import androidx.compose.runtime.AnchoredGroupPath
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerImpl
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.Modifier_jvmKt
import androidx.compose.ui.node.ComposeUiNode
import app.pinion.ui.theme.ThemeKt
import app.pinion.ui.views.settings.`ComposableSingletons$CancelAccountReasonScreenKt`
import app.pinion.ui.views.settings.`ComposableSingletons$CancelAccountScreenKt`
import app.pinion.viewmodel.SettingsViewModel
import app.pinion.viewmodel.`SettingsViewModel$$ExternalSyntheticLambda0`
import app.pinion.viewmodel.`SettingsViewModel$$ExternalSyntheticLambda1`
import br.com.pinion.R
import com.google.firebase.components.CycleDetector
import java.util.Locale
import kotlin.ExceptionsKt
import kotlinx.coroutines.tasks.TasksKt

// One composable slot of the settings screen; classId selects which content is emitted.
class SettingsScreenLambda(
    private val settingsViewModel: SettingsViewModel,
    private val classId: Int,
) : Function2<Any?, Any?, Any?> {

    /**
     * Both arguments arrive as Any? and are cast to ComposerImpl and Number, so any other argument
     * types throw ClassCastException. Each branch must match every group and node it starts with
     * an end before returning, or later groups are matched against the wrong slots.
     */
    override fun invoke(composer: Any?, num: Any?): Any? {
        val impl = composer as ComposerImpl
        // Only the low two bits of num are tested. When they equal 2 and the composer is skipping,
        // nothing needs to be emitted again and the group is skipped. For example, num = 2 or num
        // = 6 (6 and 3 = 2) can skip. num = 3, or a composer that is not skipping, goes on to emit
        // content.
        if (((num as Number).toInt() and 3) == 2 && impl.skipping) {
            impl.skipToGroupEnd()
            return Unit
        }
        // classId is fixed at construction, so one instance always emits the same branch. Values
        // with no branch of their own fall to else, which shows the dialog message just as
        // branches 0, 4, 10 and 12 do.
        when (classId) {
            0 -> {
                // The !! throws NullPointerException if dialogMessage holds null. The cast then
                // requires a Number, whose Int value is passed to CycleDetector.stringResource as
                // the resource id.
                val value = settingsViewModel.dialogMessage.value!!
                TextKt.Text__4IGK_g(CycleDetector.stringResource((value as Number).toInt(), impl), null, 0L,
                    0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, impl, 0, 0, 131070)
            }

            // Builds a full-width column holding a 24-unit spacer row and two rounded rows, each
            // with a label and a switch. Nodes nest in this order: column, spacer row, push row,
            // an 8-unit spacer, e-mail row. Each of the four end(true) calls in this branch closes
            // the innermost open node, and the last one closes the column.
            1 -> {
                val companion = Modifier.Companion
                val modifier = SizeKt.fillMaxWidth(companion, 1.0f)
                val policy = ColumnKt.columnMeasurePolicy(Arrangement.Top, Alignment.Companion.Start, impl, 0)
                val compoundKeyHash = impl.compoundKeyHash
                val map = impl.currentCompositionLocalScope()
                val modifier1 = Modifier_jvmKt.materializeModifier(impl, modifier)
                val constructor = ComposeUiNode.Companion.Constructor
                // Every node here follows the same order. It starts a reusable node, creates it on
                // first insertion or reuses the existing one otherwise, then sets the measure
                // policy, resolved composition locals, key hash and modifier. Only after that are
                // its children emitted.
                impl.startReusableNode()
                if (impl.inserting) {
                    impl.createNode(constructor)
                } else {
                    impl.useNode()
                }
                val setMeasurePolicy = ComposeUiNode.Companion.SetMeasurePolicy
                AnchoredGroupPath.set_impl(impl, policy, setMeasurePolicy)
                val setResolvedCompositionLocals = ComposeUiNode.Companion.SetResolvedCompositionLocals
                AnchoredGroupPath.set_impl(impl, map, setResolvedCompositionLocals)
                val setCompositeKeyHash = ComposeUiNode.Companion.SetCompositeKeyHash
                // This step runs only when inserting or when the remembered value differs from
                // compoundKeyHash, so an unchanged node skips it on recomposition.
                if (impl.inserting || impl.rememberedValue() != compoundKeyHash) {
                    `Scale$$ExternalSyntheticOutline0`.m(compoundKeyHash, impl, compoundKeyHash, setCompositeKeyHash)
                }
                val setModifier = ComposeUiNode.Companion.SetModifier
                AnchoredGroupPath.set_impl(impl, modifier1, setModifier)

                // Top spacer row
                val start = Arrangement.Start
                // This row uses the bare Modifier, and its only child is a Spacer that puts 24
                // units of vertical space above the first setting.
                val policy1 = RowKt.rowMeasurePolicy(start, Alignment.Companion.Top, impl, 0)
                val compoundKeyHash1 = impl.compoundKeyHash
                val map1 = impl.currentCompositionLocalScope()
                val modifier2 = Modifier_jvmKt.materializeModifier(impl, companion)
                impl.startReusableNode()
                if (impl.inserting) {
                    impl.createNode(constructor)
                } else {
                    impl.useNode()
                }
                AnchoredGroupPath.set_impl(impl, policy1, setMeasurePolicy)
                AnchoredGroupPath.set_impl(impl, map1, setResolvedCompositionLocals)
                if (impl.inserting || impl.rememberedValue() != compoundKeyHash1) {
                    `Scale$$ExternalSyntheticOutline0`.m(compoundKeyHash1, impl, compoundKeyHash1, setCompositeKeyHash)
                }
                AnchoredGroupPath.set_impl(impl, modifier2, setModifier)
                OffsetKt.Spacer(impl, SizeKt.height_3ABfNKs(companion, 24f))
                // Closes the spacer row only; the column stays open for the rows below.
                impl.end(true)

                // Push notifications row
                val modifier3 = SizeKt.fillMaxWidth(companion, 1.0f)
                // The row background is read from the Pinion theme on every composition, with
                // 8-unit rounded corners. f is reused below as the height of the gap between the
                // two setting rows.
                val settingsRowBackground = ThemeKt.getPinionColors(impl).settingsRowBackground
                val f = 8f
                val modifier4 = ImageKt.background_bw27NRU(modifier3, settingsRowBackground,
                    RoundedCornerShapeKt.RoundedCornerShape_0680j_4(f))
                val f1 = 16f
                // Only the leading padding value, 16, is given; the trailing 14 marks the other
                // three values as defaulted.
                val modifier5 = OffsetKt.`padding_qDBjuR0$default`(modifier4, f1, 0.0f, 0.0f, 0.0f, 14)
                val vertical = Alignment.Companion.CenterVertically
                // Children are laid out from the start and centred vertically, so the label and
                // switch share one baseline band.
                val policy2 = RowKt.rowMeasurePolicy(start, vertical, impl, 48)
                val compoundKeyHash2 = impl.compoundKeyHash
                val map2 = impl.currentCompositionLocalScope()
                val modifier6 = Modifier_jvmKt.materializeModifier(impl, modifier5)
                impl.startReusableNode()
                if (impl.inserting) {
                    impl.createNode(constructor)
                } else {
                    impl.useNode()
                }
                AnchoredGroupPath.set_impl(impl, policy2, setMeasurePolicy)
                AnchoredGroupPath.set_impl(impl, map2, setResolvedCompositionLocals)
                if (impl.inserting || impl.rememberedValue() != compoundKeyHash2) {
                    `Scale$$ExternalSyntheticOutline0`.m(compoundKeyHash2, impl, compoundKeyHash2, setCompositeKeyHash)
                }
                AnchoredGroupPath.set_impl(impl, modifier6, setModifier)
                val rowScope = RowScopeInstance.INSTANCE
                // A weight of 1 lets the label take all the width the switch leaves, which pushes
                // the switch to the row's end.
                val modifier7 = RowScopeInstance.`weight$default`(rowScope, companion, 1.0f)
                val pushNotificationsLabel = CycleDetector.stringResource(R.string.settings_notifications_push, impl)
                // The label is 15 sp in the theme's onBackground colour.
                val sp = ExceptionsKt.getSp(15)
                TextKt.Text__4IGK_g(pushNotificationsLabel, modifier7, MaterialTheme.getColors(impl).getOnBackground_0d7_KjU(), sp,
                    null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, impl, 3072, 0, 131056)
                val switchCheckedThumbColor = ThemeKt.getPinionColors(impl).switchCheckedThumbColor
                val switchCheckedTrackColor = ThemeKt.getPinionColors(impl).switchCheckedTrackColor
                val contentAlpha = CardKt.contentAlpha(0.74f, 0.6f, impl)
                val switchUncheckedTrackColor = ThemeKt.getPinionColors(impl).switchUncheckedTrackColor
                // Switch colours are rebuilt on every composition from theme values and
                // contentAlpha; nothing about them is remembered.
                val colors = CardKt.colors_SQMK_m0(switchCheckedThumbColor,
                    switchCheckedTrackColor, contentAlpha,
                    ThemeKt.getPinionColors(impl).switchUncheckedThumbColor, switchUncheckedTrackColor,
                    CardKt.getHigh(impl), impl, 960)
                val model = settingsViewModel
                // The checked state is read from the model on each composition and never held
                // here. A null or non-Boolean value throws at this cast.
                val pushNotifications = model.pushNotifications.value as Boolean
                // The callback lives in a replace group so it survives recomposition. On first
                // composition rememberedValue returns Composer.Empty, so a new callback is built
                // and stored. Afterwards it is reused unless changedInstance reports a different
                // view model instance.
                impl.startReplaceGroup(5004770)
                val changedInstance = impl.changedInstance(model)
                var pushOnChange = impl.rememberedValue()
                val empty = Composer.Companion.Empty
                if (changedInstance || pushOnChange === empty) {
                    // The Int argument, 1, is what separates this callback from the e-mail one,
                    // which is built with 2 on the same model.
                    pushOnChange = `SettingsViewModel$$ExternalSyntheticLambda1`(model, 1)
                    impl.updateRememberedValue(pushOnChange)
                }
                val pushFunction = pushOnChange as Function1<*, *>
                // end(false) closes the replace group, not a layout node.
                impl.end(false)
                // The Switch receives the cached callback and the theme colours; the other
                // arguments keep their defaults.
                SwitchKt.Switch(pushNotifications, pushFunction, null, false, colors, impl, 0, 28)
                // Closes the push row. The spacer that follows belongs to the column and separates
                // the two rows by 8 units.
                impl.end(true)
                OffsetKt.Spacer(impl, SizeKt.height_3ABfNKs(companion, f))

                // E-mail notifications row
                val modifier8 = OffsetKt.`padding_qDBjuR0$default`(ImageKt.background_bw27NRU(SizeKt.fillMaxWidth(companion,
                    1.0f), ThemeKt.getPinionColors(impl).settingsRowBackground,
                    RoundedCornerShapeKt.RoundedCornerShape_0680j_4(f)), f1, 0.0f, 0.0f, 0.0f, 14)
                // Node setup repeats the push row exactly. modifier8 gives this row the same full
                // width, theme background, 8-unit corners and 16-unit leading padding in a single
                // expression.
                val policy4 = RowKt.rowMeasurePolicy(start, vertical, impl, 48)
                val compoundKeyHash3 = impl.compoundKeyHash
                val map3 = impl.currentCompositionLocalScope()
                val modifier9 = Modifier_jvmKt.materializeModifier(impl, modifier8)
                impl.startReusableNode()
                if (impl.inserting) {
                    impl.createNode(constructor)
                } else {
                    impl.useNode()
                }
                AnchoredGroupPath.set_impl(impl, policy4, setMeasurePolicy)
                AnchoredGroupPath.set_impl(impl, map3, setResolvedCompositionLocals)
                if (impl.inserting || impl.rememberedValue() != compoundKeyHash3) {
                    `Scale$$ExternalSyntheticOutline0`.m(compoundKeyHash3, impl, compoundKeyHash3, setCompositeKeyHash)
                }
                AnchoredGroupPath.set_impl(impl, modifier9, setModifier)
                val modifier10 = RowScopeInstance.`weight$default`(rowScope, companion, 1.0f)
                val emailNotificationsLabel = CycleDetector.stringResource(R.string.settings_notifications_email, impl)
                val sp1 = ExceptionsKt.getSp(15)
                TextKt.Text__4IGK_g(emailNotificationsLabel, modifier10, MaterialTheme.getColors(impl).getOnBackground_0d7_KjU(),
                    sp1, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, impl, 3072, 0, 131056)
                val switchCheckedThumbColor1 = ThemeKt.getPinionColors(impl).switchCheckedThumbColor
                val switchCheckedTrackColor1 = ThemeKt.getPinionColors(impl).switchCheckedTrackColor
                val contentAlpha1 = CardKt.contentAlpha(0.74f, 0.6f, impl)
                val switchUncheckedTrackColor1 = ThemeKt.getPinionColors(impl).switchUncheckedTrackColor
                val colors1 = CardKt.colors_SQMK_m0(switchCheckedThumbColor1,
                    switchCheckedTrackColor1, contentAlpha1,
                    ThemeKt.getPinionColors(impl).switchUncheckedThumbColor, switchUncheckedTrackColor1,
                    CardKt.getHigh(impl), impl, 960)
                // The same cast rule applies here as for pushNotifications. The callback below
                // uses the same group key as the push row but is built with 2 instead of 1.
                val emailNotifications = model.emailNotifications.value as Boolean
                impl.startReplaceGroup(5004770)
                val changedInstance1 = impl.changedInstance(model)
                var emailOnChange = impl.rememberedValue()
                if (changedInstance1 || emailOnChange === empty) {
                    emailOnChange = `SettingsViewModel$$ExternalSyntheticLambda1`(model, 2)
                    impl.updateRememberedValue(emailOnChange)
                }
                val emailFunction = emailOnChange as Function1<*, *>
                impl.end(false)
                SwitchKt.Switch(emailNotifications, emailFunction, null, false, colors1, impl, 0, 28)
                // Closes the e-mail row.
                impl.end(true)
                // Closes the column opened at the start of this branch, leaving no node of branch
                // 1 open.
                impl.end(true)
            }

            // Emits a column centred vertically that holds a single full-width primary button.
            2 -> {
                val center = Arrangement.Center
                val companion = Modifier.Companion
                val policy = ColumnKt.columnMeasurePolicy(center, Alignment.Companion.Start, impl, 6)
                val compoundKeyHash = impl.compoundKeyHash
                val map = impl.currentCompositionLocalScope()
                val modifier = Modifier_jvmKt.materializeModifier(impl, companion)
                val constructor = ComposeUiNode.Companion.Constructor
                impl.startReusableNode()
                if (impl.inserting) {
                    impl.createNode(constructor)
                } else {
                    impl.useNode()
                }
                AnchoredGroupPath.set_impl(impl, policy, ComposeUiNode.Companion.SetMeasurePolicy)
                AnchoredGroupPath.set_impl(impl, map, ComposeUiNode.Companion.SetResolvedCompositionLocals)
                val setCompositeKeyHash = ComposeUiNode.Companion.SetCompositeKeyHash
                if (impl.inserting || impl.rememberedValue() != compoundKeyHash) {
                    `Scale$$ExternalSyntheticOutline0`.m(compoundKeyHash, impl, compoundKeyHash, setCompositeKeyHash)
                }
                AnchoredGroupPath.set_impl(impl, modifier, ComposeUiNode.Companion.SetModifier)
                val modifier1 = SizeKt.fillMaxWidth(companion, 1.0f)
                // Locale.ROOT keeps the upper-casing independent of the device locale. A label
                // such as ok always becomes OK, even under locales whose own casing rules treat
                // the letter i differently.
                val okLabel = CycleDetector.stringResource(R.string.ok, impl).uppercase(Locale.ROOT)
                impl.startReplaceGroup(5004770)
                val model = settingsViewModel
                val changedInstance = impl.changedInstance(model)
                var onClick = impl.rememberedValue()
                // The click handler follows the same caching rule as the switch callbacks: it is
                // rebuilt only on first composition or when the model instance changes. The cast
                // to Function1 throws if the stored value is anything else.
                if (changedInstance || onClick === Composer.Companion.Empty) {
                    onClick = `SettingsKt$SettingsScreen$6$1$1$1`(model, null, 0)
                    impl.updateRememberedValue(onClick)
                }
                val function = onClick as Function1<*, *>
                impl.end(false)
                // Only the label, the cached handler and the full-width modifier are passed; every
                // other button argument keeps its default.
                TasksKt.PrimaryButton_RSiAwYY(okLabel, function, modifier1, 0L, 0L, 0L, 0.0f, null, false, false,
                    null, null, null, impl, 384, 8184)
                impl.end(true)
            }

            3 -> {
                // Shows the literal prefix, a line break, then the string form of featureFlag. A
                // value abc would therefore appear as two lines, featureFlag: and abc.
                TextKt.Text__4IGK_g("featureFlag:\n" + settingsViewModel.featureFlag, null, 0L, 0L, null, null,
                    0L, null, null, 0L, 0, false, 0, 0, null, null, impl, 0, 0, 131070)
            }

            4 -> {
                // Same as branch 0, with the same null assertion and Number cast on dialogMessage.
                val value = settingsViewModel.dialogMessage.value!!
                TextKt.Text__4IGK_g(CycleDetector.stringResource((value as Number).toInt(), impl), null, 0L,
                    0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, impl, 0, 0, 131070)
            }

            5 -> {
                // The handler is cached as in branch 2, but as a no-argument Function0. Branches
                // 5, 6 and 8 differ only in the Int given to the model lambda and in the content
                // lambda shown inside the button.
                impl.startReplaceGroup(5004770)
                val model = settingsViewModel
                val changedInstance = impl.changedInstance(model)
                var onClick = impl.rememberedValue()
                if (changedInstance || onClick === Composer.Companion.Empty) {
                    onClick = `SettingsViewModel$$ExternalSyntheticLambda0`(model, 2)
                    impl.updateRememberedValue(onClick)
                }
                val function = onClick as Function0<*>
                impl.end(false)
                // TextButton gets the cached handler and a content lambda held in
                // ComposableSingletons$CancelAccountReasonScreenKt; all other arguments keep their
                // defaults.
                CardKt.TextButton(function, null, false, null,
                    `ComposableSingletons$CancelAccountReasonScreenKt`.`lambda$1656576434`, impl, 805306368,
                    510)
            }

            6 -> {
                impl.startReplaceGroup(5004770)
                val model = settingsViewModel
                val changedInstance = impl.changedInstance(model)
                var onClick = impl.rememberedValue()
                if (changedInstance || onClick === Composer.Companion.Empty) {
                    onClick = `SettingsViewModel$$ExternalSyntheticLambda0`(model, 3)
                    impl.updateRememberedValue(onClick)
                }
                val function = onClick as Function0<*>
                impl.end(false)
                // The same text button as in branch 5, with a different content lambda taken from
                // the same holder.
                CardKt.TextButton(function, null, false, null,
                    `ComposableSingletons$CancelAccountReasonScreenKt`.`lambda$1379005620`, impl, 805306368,
                    510)
            }

            7 -> {
                // dialogTitle.value goes straight to stringResource with no cast or null
                // assertion, unlike dialogMessage.
                TextKt.Text__4IGK_g(CycleDetector.stringResource(settingsViewModel.dialogTitle.value,
                    impl), null, 0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, impl,
                    0, 0, 131070)
            }

            8 -> {
                impl.startReplaceGroup(5004770)
                val model = settingsViewModel
                val changedInstance = impl.changedInstance(model)
                var onClick = impl.rememberedValue()
                if (changedInstance || onClick === Composer.Companion.Empty) {
                    onClick = `SettingsViewModel$$ExternalSyntheticLambda0`(model, 5)
                    impl.updateRememberedValue(onClick)
                }
                val function = onClick as Function0<*>
                impl.end(false)
                // A filled Button rather than a TextButton, whose content is taken from
                // ComposableSingletons$CancelAccountScreenKt.
                CardKt.Button(function, null, false, null, null, null, null, null,
                    `ComposableSingletons$CancelAccountScreenKt`.`lambda$558073172`, impl, 805306368, 510)
            }

            9 -> {
                // Same as branch 7.
                TextKt.Text__4IGK_g(CycleDetector.stringResource(settingsViewModel.dialogTitle.value,
                    impl), null, 0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, impl,
                    0, 0, 131070)
            }

            10 -> {
                val value = settingsViewModel.dialogMessage.value!!
                // Same as branch 0.
                TextKt.Text__4IGK_g(CycleDetector.stringResource((value as Number).toInt(), impl), null, 0L,
                    0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, impl, 0, 0, 131070)
            }

            11 -> {
                // Same as branch 7.
                TextKt.Text__4IGK_g(CycleDetector.stringResource(settingsViewModel.dialogTitle.value,
                    impl), null, 0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, impl,
                    0, 0, 131070)
            }

            12 -> {
                val value = settingsViewModel.dialogMessage.value!!
                // Same as branch 0.
                TextKt.Text__4IGK_g(CycleDetector.stringResource((value as Number).toInt(), impl), null, 0L,
                    0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, impl, 0, 0, 131070)
            }

            13 -> {
                // Draws settingsViewModel.arrowIcon with null as its content description and
                // default modifier and tint.
                IconKt.Icon_ww6aTOc(settingsViewModel.arrowIcon, null, null, 0L, impl, 48, 12)
            }

            14 -> {
                // Reads the title through intValue rather than value, as branches 7, 9 and 11 do;
                // the id then goes to stringResource the same way.
                TextKt.Text__4IGK_g(CycleDetector.stringResource(settingsViewModel.dialogTitle.intValue,
                    impl), null, 0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, impl,
                    0, 0, 131070)
            }

            else -> {
                // Any classId outside 0 to 14, negatives included, lands here and shows the dialog
                // message under the same null and Number rules as branch 0.
                val value = settingsViewModel.dialogMessage.value!!
                TextKt.Text__4IGK_g(CycleDetector.stringResource((value as Number).toInt(), impl), null, 0L,
                    0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, impl, 0, 0, 131070)
            }
        }
        // Unit is returned both after the skip and after any branch, since invoke must return a
        // value.
        return Unit
    }
}
