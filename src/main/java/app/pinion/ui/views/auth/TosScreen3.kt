/*
 * Supplies the bodies of several composable lambdas from one class: terms-of-service buttons,
 * chain and group mission cards, a flash-mode icon, VrfType cards, form exit buttons, map markers,
 * settings buttons and two top bars. The constructors store three untyped slots (scope, viewModel,
 * showWarningDialog) plus classId, and invoke uses classId to pick a body that casts the slots
 * back to the types that body needs. Compose calls invoke with a composer and change flags. Each
 * body first checks whether it may skip, then emits layout nodes, caches click handlers in
 * remembered slots and calls shared components. Inside a body, every group or node that is started
 * must be ended in the same order, or later slots shift.
 */
package app.pinion.ui.views.auth

import android.content.Context
import android.graphics.Bitmap
import androidx.compose.foundation.ImageKt
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxKt
import androidx.compose.foundation.layout.ColumnKt
import androidx.compose.foundation.layout.OffsetKt
import androidx.compose.foundation.layout.RowKt
import androidx.compose.foundation.layout.RowScopeInstance
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.foundation.layout.VerticalAlignElement
import androidx.compose.foundation.shape.RoundedCornerShapeKt
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.CardKt
import androidx.compose.material.IconKt
import androidx.compose.material.ProgressIndicatorKt
import androidx.compose.material.TextKt
import androidx.compose.material.icons.outlined.FlashAutoKt
import androidx.compose.material.icons.outlined.FlashOffKt
import androidx.compose.material.icons.outlined.FlashOnKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.`GapComposer$$ExternalSyntheticLambda0`
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.ParcelableSnapshotMutableIntState
import androidx.compose.runtime.Stack
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.ZIndexModifierKt
import androidx.compose.ui.draw.ClipKt
import androidx.compose.ui.graphics.AndroidImageBitmap
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.LinearGradient
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt
import androidx.compose.ui.res.PainterResources_androidKt
import androidx.compose.ui.res.StringResources_androidKt
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.TextUnitKt
import androidx.core.widget.EdgeEffectCompat
import androidx.media3.datasource.BitmapUtil
import androidx.navigation.NavHostController
import androidx.navigation.Navigator
import androidx.navigation.compose.NavHostControllerKt
import app.pinion.model.ChainMission
import app.pinion.model.Mission
import app.pinion.model.MissionGroup
import app.pinion.model.form.Form
import app.pinion.ui.components.ButtonDefaultsKt
import app.pinion.ui.components.CardComponentsKt
import app.pinion.ui.components.ChainCardKt
import app.pinion.ui.components.`ComposableSingletons$MissionDetailButtonContainerKt`
import app.pinion.ui.components.DefaultMissionIconsKt
import app.pinion.ui.components.TopBarKt
import app.pinion.ui.theme.Gradient
import app.pinion.ui.theme.ThemeKt
import app.pinion.ui.views.main.`ComposableSingletons$RankingKt`
import app.pinion.ui.views.main.`MapViewKt$$ExternalSyntheticLambda0`
import app.pinion.ui.views.settings.`CancelAccountReasonScreenKt$CancelAccountReasonScreen$3$$ExternalSyntheticLambda3`
import app.pinion.ui.views.settings.`ComposableSingletons$CancelAccountReasonScreenKt`
import app.pinion.ui.views.vrf.`ComposableSingletons$VrfPhoneKt`
import app.pinion.ui.views.vrf.`VrfPhoneKt$$ExternalSyntheticLambda0`
import app.pinion.utils.HasherKt
import app.pinion.utils.VrfPhoneSteps
import app.pinion.utils.VrfStatus
import app.pinion.utils.VrfType
import app.pinion.viewmodel.FormViewModel
import app.pinion.viewmodel.LoginViewModel
import app.pinion.viewmodel.MicroRouterViewModel
import app.pinion.viewmodel.ProfileViewModel
import app.pinion.viewmodel.SettingsViewModel
import app.pinion.viewmodel.VrfPhoneViewModel
import br.com.pinion.R
import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.compose.MarkerState
import kotlin.jvm.internal.SpreadBuilder
import kotlin.text.`Regex$$ExternalSyntheticLambda0`
import kotlinx.coroutines.CoroutineScope

// Composable lambda bodies shared by several screens; classId selects which one runs.
class `TosKt$TosScreen$3` : Function2<Any?, Any?, Any?> {
    /**
     * The three slots are Any? because what they hold depends on classId. Branch 7 reads a
     * MutableState from showWarningDialog and a NavHostController from viewModel. Branch 3 reads a
     * Bitmap? from showWarningDialog and a MissionGroup from viewModel. Branch 10 reads a Context
     * from showWarningDialog. The field names describe none of these uses. If a slot holds a type
     * other than the one its branch casts to, the cast throws ClassCastException the first time
     * invoke runs that branch.
     */
    val scope: Any?
    val viewModel: Any?
    val showWarningDialog: Any?
    val classId: Int

    /**
     * General constructor. It is the only way to build branches that have no dedicated constructor
     * below, so the caller must put each value in the slot that the chosen branch casts. Nothing
     * here checks that classId and slot contents agree.
     */
    constructor(classId: Int, scope: Any?, viewModel: Any?, showWarningDialog: Any?) {
        this.classId = classId
        this.scope = scope
        this.viewModel = viewModel
        this.showWarningDialog = showWarningDialog
    }

    /**
     * Sets classId 7, the mission marker body. The state holding a List<Mission>? goes into
     * showWarningDialog, the controller into viewModel and the coroutine scope into scope,
     * matching the casts in branch 7.
     */
    constructor(state: MutableState<*>, controller: NavHostController, scope: CoroutineScope) {
        this.classId = 7
        this.showWarningDialog = state
        this.scope = scope
        this.viewModel = controller
    }

    /**
     * Sets classId 4. The controller is stored in scope, state in showWarningDialog and state1 in
     * viewModel. Branch 4 hands them to its click lambda in the order showWarningDialog,
     * viewModel, controller, so state comes before state1.
     */
    constructor(controller: NavHostController, state: MutableState<*>, state1: MutableState<*>) {
        this.classId = 4
        this.scope = controller
        this.showWarningDialog = state
        this.viewModel = state1
    }

    /**
     * Sets classId 6, the form exit buttons. The form view model goes into viewModel, the scope
     * into scope and the dialog state into showWarningDialog, matching the casts in branch 6.
     */
    constructor(formViewModel: FormViewModel, scope: CoroutineScope, mutableState: MutableState<*>) {
        this.classId = 6
        this.viewModel = formViewModel
        this.scope = scope
        this.showWarningDialog = mutableState
    }

    /**
     * Body for classId 11: a single Button whose content is a shared singleton lambda. Its click
     * handler captures the SettingsViewModel in scope, the MicroRouterViewModel in viewModel and
     * the NavHostController in showWarningDialog. The handler is rebuilt only when one of those
     * three instances changes; otherwise the remembered handler is passed again.
     */
    private fun cancelAccountReasonContent(composerArg: Any?, flags: Any?): Any? {
        val composer = composerArg as GapComposer
        // Skip check shared by every branch. With flags of 2 or 6, the low two bits equal 2, so if
        // the composer also reports skipping, the earlier output is kept and nothing below runs.
        // With flags of 0, 1 or 3, the body always composes.
        if (((flags as Number).toInt() and 3) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            // The replace group brackets the remember lookup so it reads the same slot on each
            // recomposition. It must be closed by the end(false) below before the Button is
            // emitted.
            composer.startReplaceGroup(-1746271574)
            val settingsViewModel = scope as SettingsViewModel
            val changedInstance = composer.changedInstance(settingsViewModel)
            val routerViewModel = viewModel as MicroRouterViewModel
            val changed = changedInstance or composer.changedInstance(routerViewModel)
            val controller = showWarningDialog as NavHostController
            val changedAll = changed or composer.changedInstance(controller)
            var onClick = composer.rememberedValue()
            // Composer.Empty marks a slot that was never written. The first composition therefore
            // always builds the handler, even when no instance reports a change.
            if (changedAll || onClick == Composer.Empty) {
                onClick = `CancelAccountReasonScreenKt$CancelAccountReasonScreen$3$$ExternalSyntheticLambda3`(
                    settingsViewModel, routerViewModel, controller, 1
                )
                composer.updateRememberedValue(onClick)
            }
            val function = onClick as Function0<Unit>
            // Closes the replace group opened above. The Button that follows is emitted outside
            // it.
            composer.end(false)
            CardKt.Button(
                function, null, false, null, null, null, null, null,
                `ComposableSingletons$CancelAccountReasonScreenKt`.`_lambda$_947302675`, composer, 805306368, 510
            )
        }
        return Unit
    }

    /**
     * Dispatches on classId to one of thirteen bodies: 0 through 11, plus the else branch for any
     * other value. Every path returns Unit. composerArg must be a GapComposer and flags a Number,
     * or the casts at the top of each branch throw.
     */
    override operator fun invoke(composerArg: Any?, flags: Any?): Any? {
        val companion = Modifier
        // Read once so that every branch can compare its remembered slots with the never-written
        // marker.
        val empty = Composer.Empty

        when (this.classId) {
            0 -> {
                val composer = composerArg as GapComposer
                if (((flags as Number).toInt() and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // Branch 0 draws two stacked buttons. First comes a full-width warning button
                    // with the reject text and 24 of horizontal padding. Then a 12-high spacer.
                    // Last comes a full-width cancel button with 16 sp text and 24 of padding on
                    // every side.
                    val s = StringResources_androidKt.stringResource(R.string.tos_button_reject, composer)
                    composer.startReplaceGroup(-1633490746)
                    val coroutineScope = scope as CoroutineScope
                    val changedInstance = composer.changedInstance(coroutineScope)
                    val model = viewModel as LoginViewModel
                    val changed = changedInstance or composer.changedInstance(model)
                    // The reject handler captures the CoroutineScope in scope and the
                    // LoginViewModel in viewModel. A new instance of either replaces the cached
                    // handler. Otherwise the same handler object is handed to the button on every
                    // recomposition.
                    var onReject = composer.rememberedValue()
                    if (changed || onReject == empty) {
                        onReject = `TosKt$TosScreen$3$1$1`(coroutineScope, model, null, 0)
                        composer.updateRememberedValue(onReject)
                    }
                    val function = onReject as Function1<Any?, Any?>
                    composer.end(false)
                    // The same 24 is used in two ways: as horizontal-only padding on the reject
                    // button and as all-side padding on the cancel button. The cancel button
                    // therefore also gets 24 above and below.
                    val padding = 24f
                    ButtonDefaultsKt.WarningButton_Ohi90J4(
                        s,
                        function,
                        SizeKt.fillMaxWidth(OffsetKt.`padding_VpY3zN4$default`(companion, padding, 0.0f, 2), 1.0f),
                        0L,
                        0L,
                        false,
                        0.0f,
                        null,
                        false,
                        composer,
                        384,
                        504
                    )
                    // Vertical gap between the reject and cancel buttons.
                    OffsetKt.Spacer(composer, SizeKt.height_3ABfNKs(companion, 12f))
                    val modifier = SizeKt.fillMaxWidth(OffsetKt.padding_3ABfNKs(companion, padding), 1.0f)
                    val s1 = StringResources_androidKt.stringResource(R.string.cancel, composer)
                    val sp = TextUnitKt.getSp(16)
                    composer.startReplaceGroup(5004770)
                    var onCancel = composer.rememberedValue()
                    // The cancel handler is remembered with no keys. It is created on first
                    // composition and keeps the MutableState it captured then, so a different
                    // state object passed later is not seen by this handler.
                    if (onCancel == empty) {
                        onCancel = `TosKt$TosScreen$3$2$1`(showWarningDialog as MutableState<*>, null, 0)
                        composer.updateRememberedValue(onCancel)
                    }
                    val function1 = onCancel as Function1<Any?, Any?>
                    composer.end(false)
                    // The cancel button uses the shared primary style with a 16 sp label and the
                    // padded full-width modifier built above.
                    ButtonDefaultsKt.PrimaryButton_cs0QleQ(
                        s1, function1, modifier, 0L, sp, 0L, 0.0f, null, false, false, null, null, null, null, composer, 24960, 16360
                    )
                }

                return Unit
            }
            1 -> {
                val composer = composerArg as GapComposer
                if (((flags as Number).toInt() and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // Branch 1 draws a chain mission card. It is a column with SpaceBetween
                    // arrangement on a gradient from the Gradient's start color to its end color,
                    // clipped to 8-radius rounded corners. It holds the header, the mission
                    // carousel and the steps.
                    val verticalArrangement = Arrangement.SpaceBetween
                    val shape = RoundedCornerShapeKt.RoundedCornerShape_0680j_4(8f)
                    val colors = arrayOfNulls<Color>(2)
                    val gradient = scope as Gradient
                    val startColor = gradient.startColor
                    colors[0] = Color(startColor)
                    colors[1] = Color(gradient.endColor)
                    // Both color entries are filled before the list is built, so the gradient
                    // always gets two non-null colors: start first, end second.
                    val list = BitmapUtil.listOf(*colors)
                    val modifier = ImageKt.`background$default`(LinearGradient(list), shape)
                    val policy1 = ColumnKt.columnMeasurePolicy(verticalArrangement, Alignment.Companion.Start, composer, 6)
                    // The composite key hash, the current composition locals and the materialized
                    // modifier are read before the node starts. They are applied to the node right
                    // after it is created or reused. Every node in this class follows this same
                    // sequence.
                    val hashCode = composer.compositeKeyHashCode.hashCode()
                    val map = composer.currentCompositionLocalScope()
                    val modifier1 = ZIndexModifierKt.materializeModifier(composer, modifier)
                    val constructor = ComposeUiNode.Companion.Constructor
                    // createNode runs only while the composer is inserting, that is, the first
                    // time this position composes. On recomposition the existing node is taken
                    // with useNode, and the setters below apply the current values to it.
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(constructor)
                    } else {
                        composer.useNode()
                    }
                    // The setters run in a fixed order: measure policy, composition locals, key
                    // hash, the deactivated-node reconcile step, then modifier. Every node in this
                    // class uses this order, so new nodes should follow it.
                    Stack.set_impl(composer, policy1, ComposeUiNode.Companion.SetMeasurePolicy)
                    Stack.set_impl(composer, map, ComposeUiNode.Companion.SetResolvedCompositionLocals)
                    Stack.set_impl(composer, hashCode, ComposeUiNode.Companion.SetCompositeKeyHash)
                    Stack.reconcile_impl(composer, ComposeUiNode.Companion.ApplyOnDeactivatedNodeAssertion)
                    Stack.set_impl(composer, modifier1, ComposeUiNode.Companion.SetModifier)
                    // viewModel holds the ChainMission in this branch. Its title, totals and
                    // mission list feed all three children.
                    val mission = viewModel as ChainMission
                    // The chain header gets only the title, total points and total pay. The
                    // time-to-live, estimated-time, status and featured arguments are passed as
                    // null here, unlike the group header in branch 3.
                    CardComponentsKt.CardHeader(
                        mission.title,
                        null,
                        null,
                        mission.totalPoints,
                        mission.totalPay,
                        null,
                        null,
                        composer,
                        0,
                        230
                    )
                    // In this branch showWarningDialog holds the carousel's Function1 callback,
                    // not a state. Steps is called with true, while the group card in branch 3
                    // passes false.
                    ChainCardKt.MissionsCarousel(mission, showWarningDialog as Function1<Any?, Any?>, composer, 0)
                    CardComponentsKt.Steps(mission.missions, true, composer, 48)
                    // Closes the card's column node. end(true) closes a node group; end(false)
                    // closes a plain replace group.
                    composer.end(true)
                }

                return Unit
            }
            2 -> {
                val composer = composerArg as GapComposer
                if (((flags as Number).toInt() and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // Branch 2 chooses the flash icon. When scope equals "photo", the int state in
                    // viewModel decides: 0 gives auto, 1 gives on, and any other value, such as 2
                    // or -1, gives off. Any other scope, including null, uses the Boolean state in
                    // showWarningDialog: true gives on, false gives off.
                    var flashIcon: ImageVector?
                    if ((scope as String?) == "photo") {
                        // Reading intValue during composition subscribes this body to the state,
                        // so a change of flash mode recomposes it.
                        val intValue = (viewModel as ParcelableSnapshotMutableIntState).intValue
                        if (intValue != 0) {
                            if (intValue != 1) {
                                flashIcon = FlashOffKt.getFlashOff()
                            } else {
                                flashIcon = FlashOnKt.getFlashOn()
                            }
                        } else {
                            // The auto icon is cached in a shared static field. Only the first
                            // request with mode 0 builds it; later requests return the stored
                            // vector.
                            flashIcon = FlashAutoKt._flashAuto
                            if (flashIcon == null) {
                                // The icon has a 24 by 24 default size on a 24 by 24 viewport, so
                                // the path coordinates below are in viewport units. The three
                                // closed subpaths are added as one path with a solid black fill.
                                val builder = ImageVector.Builder(
                                    "Outlined.FlashAuto", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96
                                )
                                val color = SolidColor(Color.Black)
                                val pathBuilder = SpreadBuilder(1, false)
                                pathBuilder.moveTo(3.0f, 2.0f)
                                pathBuilder.verticalLineToRelative(12.0f)
                                pathBuilder.horizontalLineToRelative(3.0f)
                                pathBuilder.verticalLineToRelative(9.0f)
                                pathBuilder.lineToRelative(7.0f, -12.0f)
                                pathBuilder.lineTo(9.0f, 11.0f)
                                pathBuilder.lineToRelative(4.0f, -9.0f)
                                pathBuilder.lineTo(3.0f, 2.0f)
                                pathBuilder.close()
                                pathBuilder.moveTo(19.0f, 2.0f)
                                pathBuilder.horizontalLineToRelative(-2.0f)
                                pathBuilder.lineToRelative(-3.2f, 9.0f)
                                pathBuilder.horizontalLineToRelative(1.9f)
                                pathBuilder.lineToRelative(0.7f, -2.0f)
                                pathBuilder.horizontalLineToRelative(3.2f)
                                pathBuilder.lineToRelative(0.7f, 2.0f)
                                pathBuilder.horizontalLineToRelative(1.9f)
                                pathBuilder.lineTo(19.0f, 2.0f)
                                pathBuilder.close()
                                pathBuilder.moveTo(16.85f, 7.65f)
                                pathBuilder.lineTo(18.0f, 4.0f)
                                pathBuilder.lineToRelative(1.15f, 3.65f)
                                pathBuilder.horizontalLineToRelative(-2.3f)
                                pathBuilder.close()
                                ImageVector.Builder.`addPath_oIyEayM$default`(builder, pathBuilder.list, color)
                                flashIcon = builder.build()
                                // Storing the built vector back in the shared field is what makes
                                // the null check above find it on later calls.
                                FlashAutoKt._flashAuto = flashIcon
                            }
                        }
                    } else if ((showWarningDialog as MutableState<*>).value as Boolean) {
                        flashIcon = FlashOnKt.getFlashOn()
                    } else {
                        flashIcon = FlashOffKt.getFlashOff()
                    }
                    // The content description is the same fixed text for all three icons.
                    IconKt.Icon_ww6aTOc(flashIcon, "Flash Mode", null, 0L, composer, 48, 12)
                }

                return Unit
            }
            3 -> {
                val composer = composerArg as GapComposer
                if (((flags as Number).toInt() and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // Branch 3 draws a mission group card. It is a column on a gradient clipped to
                    // 10-radius corners, holding a header, a 75-high map area inset 16 on each
                    // side and clipped to the same radius, and then the group's steps.
                    val cornerRadius = 10f
                    val shape = RoundedCornerShapeKt.RoundedCornerShape_0680j_4(cornerRadius)
                    val colors = arrayOfNulls<Color>(2)
                    val gradient = scope as Gradient
                    val startColor = gradient.startColor
                    colors[0] = Color(startColor)
                    colors[1] = Color(gradient.endColor)
                    val list = BitmapUtil.listOf(*colors)
                    val modifier = ImageKt.`background$default`(LinearGradient(list), shape)
                    val policy1 = ColumnKt.columnMeasurePolicy(Arrangement.Top, Alignment.Companion.Start, composer, 0)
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
                    val setMeasurePolicy = ComposeUiNode.Companion.SetMeasurePolicy
                    Stack.set_impl(composer, policy1, setMeasurePolicy)
                    val setResolvedCompositionLocals = ComposeUiNode.Companion.SetResolvedCompositionLocals
                    Stack.set_impl(composer, map, setResolvedCompositionLocals)
                    val setCompositeKeyHash = ComposeUiNode.Companion.SetCompositeKeyHash
                    Stack.set_impl(composer, hashCode, setCompositeKeyHash)
                    val applyOnDeactivatedNodeAssertion = ComposeUiNode.Companion.ApplyOnDeactivatedNodeAssertion
                    Stack.reconcile_impl(composer, applyOnDeactivatedNodeAssertion)
                    val setModifier = ComposeUiNode.Companion.SetModifier
                    Stack.set_impl(composer, modifier1, setModifier)
                    // viewModel holds the MissionGroup. Title, time fields, totals, status,
                    // featured flag and missions are all read from it.
                    val group = viewModel as MissionGroup
                    val title = group.title
                    val timeToLiveFormatted = group.timeToLiveFormatted
                    val estimatedTimeFormatted = group.estimatedTimeFormatted
                    val totalPoints = group.totalPoints
                    val totalPay = group.totalPay
                    val status = group.status
                    // The status argument has three states. A null status stays null, "accepted"
                    // gives true, and any other text, for example "pending", gives false. featured
                    // is passed through unchanged.
                    CardComponentsKt.CardHeader(
                        title,
                        timeToLiveFormatted,
                        estimatedTimeFormatted,
                        totalPoints,
                        totalPay,
                        if (status != null) status == "accepted" else null,
                        group.featured,
                        composer,
                        0,
                        32
                    )
                    // showWarningDialog holds the map Bitmap, which may be null. The image case
                    // and the spinner case each sit in their own replace group with a different
                    // key, so switching from spinner to image replaces that content instead of
                    // reusing the other case's slots.
                    val bitmap = showWarningDialog as Bitmap?
                    if (bitmap != null) {
                        composer.startReplaceGroup(71018593)
                        // The bitmap is wrapped as an AndroidImageBitmap on each composition and
                        // shown full width, 75 high, with the same clip as the card.
                        ImageKt.Image_5h_nEew(
                            AndroidImageBitmap(bitmap),
                            "Map snapshot",
                            ClipKt.clip(
                                OffsetKt.`padding_VpY3zN4$default`(
                                    SizeKt.height_3ABfNKs(SizeKt.fillMaxWidth(companion, 1.0f), 75f), 16f, 0.0f, 2
                                ),
                                RoundedCornerShapeKt.RoundedCornerShape_0680j_4(cornerRadius)
                            ),
                            composer,
                            24624,
                            232
                        )
                        composer.end(false)
                    } else {
                        // Loading indicator while the map snapshot is not ready yet
                        composer.startReplaceGroup(71479160)
                        // The placeholder box has the same width, height, padding and clip as the
                        // image, so the card keeps its size when the bitmap arrives.
                        val modifier2 = ClipKt.clip(
                            OffsetKt.`padding_VpY3zN4$default`(
                                SizeKt.height_3ABfNKs(SizeKt.fillMaxWidth(companion, 1.0f), 75f), 16f, 0.0f, 2
                            ),
                            RoundedCornerShapeKt.RoundedCornerShape_0680j_4(cornerRadius)
                        )
                        // The box centers its single child, the progress indicator.
                        val policy2 = BoxKt.maybeCachedBoxMeasurePolicy(Alignment.Companion.Center, false)
                        val hashCode1 = composer.compositeKeyHashCode.hashCode()
                        val map1 = composer.currentCompositionLocalScope()
                        val modifier3 = ZIndexModifierKt.materializeModifier(composer, modifier2)
                        composer.startReusableNode()
                        if (composer.inserting) {
                            composer.createNode(constructor)
                        } else {
                            composer.useNode()
                        }
                        Stack.set_impl(composer, policy2, setMeasurePolicy)
                        Stack.set_impl(composer, map1, setResolvedCompositionLocals)
                        Stack.set_impl(composer, hashCode1, setCompositeKeyHash)
                        Stack.reconcile_impl(composer, applyOnDeactivatedNodeAssertion)
                        Stack.set_impl(composer, modifier3, setModifier)
                        // The spinner is tinted with the theme's cardsText color, the same color
                        // used for card text elsewhere in this class.
                        ProgressIndicatorKt.CircularProgressIndicator_LxG7B9w(
                            0.0f, 0, 0, 29, ThemeKt.getPinionColors(composer).cardsText, 0L, composer, null
                        )
                        // Two ends in this order: end(true) closes the Box node, then end(false)
                        // closes the replace group for the spinner case.
                        composer.end(true)
                        composer.end(false)
                    }

                    // Steps comes after either the image or the spinner, with the flag set to
                    // false for group cards.
                    CardComponentsKt.Steps(group.missions, false, composer, 48)
                    // Closes the card's column node. The image or spinner replace group has
                    // already been closed on both paths.
                    composer.end(true)
                }

                return Unit
            }
            4 -> {
                val composer = composerArg as GapComposer
                if (((flags as Number).toInt() and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // Branch 4 is a column with 8 padding holding one full-width Button. The
                    // Button's content is a shared singleton lambda.
                    val modifier = OffsetKt.padding_3ABfNKs(companion, 8f)
                    val policy1 = ColumnKt.columnMeasurePolicy(Arrangement.Center, Alignment.Companion.Start, composer, 6)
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
                    Stack.set_impl(composer, policy1, ComposeUiNode.Companion.SetMeasurePolicy)
                    Stack.set_impl(composer, map, ComposeUiNode.Companion.SetResolvedCompositionLocals)
                    Stack.set_impl(composer, hashCode, ComposeUiNode.Companion.SetCompositeKeyHash)
                    Stack.reconcile_impl(composer, ComposeUiNode.Companion.ApplyOnDeactivatedNodeAssertion)
                    Stack.set_impl(composer, modifier1, ComposeUiNode.Companion.SetModifier)
                    val modifier2 = SizeKt.fillMaxWidth(companion, 1.0f)
                    composer.startReplaceGroup(-1746271574)
                    val controller = scope as NavHostController
                    val changedInstance = composer.changedInstance(controller)
                    var onClick = composer.rememberedValue()
                    // Only the controller is checked for changes. The two MutableStates from
                    // showWarningDialog and viewModel are captured when the handler is built, and
                    // a new state object on its own does not rebuild the handler.
                    if (changedInstance || onClick == empty) {
                        onClick = `GapComposer$$ExternalSyntheticLambda0`(
                            12, showWarningDialog as MutableState<*>, viewModel as MutableState<*>, controller
                        )
                        composer.updateRememberedValue(onClick)
                    }
                    val function = onClick as Function0<Unit>
                    composer.end(false)
                    CardKt.Button(
                        function,
                        modifier2,
                        false,
                        null,
                        null,
                        null,
                        null,
                        null,
                        `ComposableSingletons$MissionDetailButtonContainerKt`.`lambda$371590704`,
                        composer,
                        805306416,
                        508
                    )
                    // Closes the padded column node that holds the button.
                    composer.end(true)
                }

                return Unit
            }
            5 -> {
                val composer = composerArg as GapComposer
                if (((flags as Number).toInt() and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // Branch 5 draws a VrfType card as nested layouts. An outer row on a 10-radius
                    // gradient holds a 64-wide icon column and a weighted text column. The text
                    // column holds a title row and a row with the message and estimated time.
                    // viewModel holds the VrfType string and showWarningDialog an optional
                    // VrfStatus.
                    val spacing = 10f
                    val shape = RoundedCornerShapeKt.RoundedCornerShape_0680j_4(spacing)
                    val colors = arrayOfNulls<Color>(2)
                    val gradient = scope as Gradient
                    val startColor = gradient.startColor
                    colors[0] = Color(startColor)
                    colors[1] = Color(gradient.endColor)
                    val list = BitmapUtil.listOf(*colors)
                    val modifier = ImageKt.`background$default`(LinearGradient(list), shape)
                    val centerVertically = Alignment.Companion.CenterVertically
                    // The outer row centers its children vertically, so the icon column and the
                    // text column share a center line.
                    val policy1 = RowKt.rowMeasurePolicy(Arrangement.Start, centerVertically, composer, 48)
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
                    val setMeasurePolicy = ComposeUiNode.Companion.SetMeasurePolicy
                    Stack.set_impl(composer, policy1, setMeasurePolicy)
                    val setResolvedCompositionLocals = ComposeUiNode.Companion.SetResolvedCompositionLocals
                    Stack.set_impl(composer, map, setResolvedCompositionLocals)
                    val setCompositeKeyHash = ComposeUiNode.Companion.SetCompositeKeyHash
                    Stack.set_impl(composer, hashCode, setCompositeKeyHash)
                    val applyOnDeactivatedNodeAssertion = ComposeUiNode.Companion.ApplyOnDeactivatedNodeAssertion
                    Stack.reconcile_impl(composer, applyOnDeactivatedNodeAssertion)
                    val setModifier = ComposeUiNode.Companion.SetModifier
                    Stack.set_impl(composer, modifier1, setModifier)
                    val instance = RowScopeInstance.INSTANCE
                    val centerHorizontally = Alignment.Companion.CenterHorizontally
                    val center = Arrangement.Center

                    // Icon column
                    val modifier2 = SizeKt.width_3ABfNKs(SizeKt.fillMaxHeight(VerticalAlignElement(), 1.0f), 64f)
                    // The value 8 is used as start-only padding on the icon column and as all-side
                    // padding on the text column.
                    val iconPadding = 8f
                    val modifier3 = OffsetKt.`padding_qDBjuR0$default`(modifier2, iconPadding, 0.0f, 0.0f, 0.0f, 14)
                    // The icon column centers the icon both ways inside its 64-wide, full-height
                    // area.
                    val policy2 = ColumnKt.columnMeasurePolicy(center, centerHorizontally, composer, 54)
                    val hashCode1 = composer.compositeKeyHashCode.hashCode()
                    val map1 = composer.currentCompositionLocalScope()
                    val modifier4 = ZIndexModifierKt.materializeModifier(composer, modifier3)
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(constructor)
                    } else {
                        composer.useNode()
                    }
                    Stack.set_impl(composer, policy2, setMeasurePolicy)
                    Stack.set_impl(composer, map1, setResolvedCompositionLocals)
                    Stack.set_impl(composer, hashCode1, setCompositeKeyHash)
                    Stack.reconcile_impl(composer, applyOnDeactivatedNodeAssertion)
                    Stack.set_impl(composer, modifier4, setModifier)
                    val vrfType = viewModel as String
                    // The string in viewModel is read once here. The same value is passed to
                    // getVrfInfo three more times below, for the title, the message and the
                    // estimated time.
                    DefaultMissionIconsKt.GetVrfIcon_iJQMabo(vrfType, 0L, composer, 0)
                    // Closes the icon column node. The outer row stays open for the text column.
                    composer.end(true)

                    // Text column
                    val modifier5 = RowScopeInstance.`weight$default`(
                        instance,
                        OffsetKt.padding_3ABfNKs(companion, iconPadding).then(SizeKt.FillWholeMaxSize),
                        1.0f
                    )
                    val spaceBetween = Arrangement.SpaceBetween
                    val start = Alignment.Companion.Start
                    // The text column uses SpaceBetween, so the title row sits at the top and the
                    // message row at the bottom of the weighted area.
                    val policy3 = ColumnKt.columnMeasurePolicy(spaceBetween, start, composer, 54)
                    val hashCode2 = composer.compositeKeyHashCode.hashCode()
                    val map2 = composer.currentCompositionLocalScope()
                    val modifier6 = ZIndexModifierKt.materializeModifier(composer, modifier5)
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(constructor)
                    } else {
                        composer.useNode()
                    }
                    Stack.set_impl(composer, policy3, setMeasurePolicy)
                    Stack.set_impl(composer, map2, setResolvedCompositionLocals)
                    Stack.set_impl(composer, hashCode2, setCompositeKeyHash)
                    Stack.reconcile_impl(composer, applyOnDeactivatedNodeAssertion)
                    Stack.set_impl(composer, modifier6, setModifier)

                    // Title row
                    val modifier7 = SizeKt.fillMaxWidth(SizeKt.`wrapContentHeight$default`(companion), 1.0f)
                    val top = Alignment.Companion.Top
                    val policy4 = RowKt.rowMeasurePolicy(spaceBetween, top, composer, 6)
                    val hashCode3 = composer.compositeKeyHashCode.hashCode()
                    val map3 = composer.currentCompositionLocalScope()
                    val modifier8 = ZIndexModifierKt.materializeModifier(composer, modifier7)
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(constructor)
                    } else {
                        composer.useNode()
                    }
                    Stack.set_impl(composer, policy4, setMeasurePolicy)
                    Stack.set_impl(composer, map3, setResolvedCompositionLocals)
                    Stack.set_impl(composer, hashCode3, setCompositeKeyHash)
                    Stack.reconcile_impl(composer, applyOnDeactivatedNodeAssertion)
                    Stack.set_impl(composer, modifier8, setModifier)
                    val modifier9 = RowScopeInstance.`weight$default`(
                        instance, SizeKt.`wrapContentWidth$default`(companion, 2), 1.0f
                    )
                    // The title is a string resource id taken from getVrfInfo and resolved against
                    // the current resources. It is drawn in bold at 16 sp in the cardsText color.
                    val s1 = StringResources_androidKt.stringResource(
                        VrfType.Companion.getVrfInfo(vrfType).titleRes, composer
                    )
                    val weight = FontWeight.Bold
                    val sp = TextUnitKt.getSp(16)
                    TextKt.Text__4IGK_g(
                        s1, modifier9, ThemeKt.getPinionColors(composer).cardsText, sp, weight,
                        null, 0L, null, null, 0L, 2, false, 2, 0, null, null, composer, 199680, 3120, 120784
                    )
                    // The outer replace group opens whether or not a status exists, and the inner
                    // one only when it does. A null status and a non-Pending status therefore both
                    // draw no icon. Only VrfStatus.Pending draws the pending icon at the end of
                    // the title row.
                    composer.startReplaceGroup(-1832690917)
                    val status = showWarningDialog as VrfStatus?
                    if (status != null) {
                        composer.startReplaceGroup(-1832689889)
                        if (status == VrfStatus.Pending) {
                            CardComponentsKt.PendingIcon(0, composer)
                        }
                        composer.end(false)
                    }
                    // Closes the outer status group. The inner group was already closed inside the
                    // non-null path.
                    composer.end(false)
                    // Closes the title row node.
                    composer.end(true)

                    // Message and estimated time row
                    val modifier10 = SizeKt.fillMaxWidth(SizeKt.`wrapContentHeight$default`(companion), 1.0f)
                    val policy5 = RowKt.rowMeasurePolicy(spaceBetween, top, composer, 6)
                    val hashCode4 = composer.compositeKeyHashCode.hashCode()
                    val map4 = composer.currentCompositionLocalScope()
                    val modifier11 = ZIndexModifierKt.materializeModifier(composer, modifier10)
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(constructor)
                    } else {
                        composer.useNode()
                    }
                    Stack.set_impl(composer, policy5, setMeasurePolicy)
                    Stack.set_impl(composer, map4, setResolvedCompositionLocals)
                    Stack.set_impl(composer, hashCode4, setCompositeKeyHash)
                    Stack.reconcile_impl(composer, applyOnDeactivatedNodeAssertion)
                    Stack.set_impl(composer, modifier11, setModifier)
                    val spaceAround = Arrangement.SpaceAround
                    // The left column takes all remaining width through weight 1 at full height.
                    // It spaces the message and the time row with SpaceAround.
                    val modifier12 = SizeKt.fillMaxHeight(
                        RowScopeInstance.`weight$default`(instance, companion, 1.0f), 1.0f
                    )
                    val policy6 = ColumnKt.columnMeasurePolicy(spaceAround, start, composer, 54)
                    val hashCode5 = composer.compositeKeyHashCode.hashCode()
                    val map5 = composer.currentCompositionLocalScope()
                    val modifier13 = ZIndexModifierKt.materializeModifier(composer, modifier12)
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(constructor)
                    } else {
                        composer.useNode()
                    }
                    Stack.set_impl(composer, policy6, setMeasurePolicy)
                    Stack.set_impl(composer, map5, setResolvedCompositionLocals)
                    Stack.set_impl(composer, hashCode5, setCompositeKeyHash)
                    Stack.reconcile_impl(composer, applyOnDeactivatedNodeAssertion)
                    Stack.set_impl(composer, modifier13, setModifier)
                    // The message text gets a top padding of 2 and wraps its width.
                    val modifier14 = SizeKt.`wrapContentWidth$default`(
                        OffsetKt.`padding_qDBjuR0$default`(companion, 0.0f, 2f, 0.0f, 0.0f, 13), 2
                    )
                    // The message is another resource id from getVrfInfo, drawn at 12 sp in normal
                    // weight.
                    val s2 = StringResources_androidKt.stringResource(
                        VrfType.Companion.getVrfInfo(vrfType).messageRes, composer
                    )
                    val weight1 = FontWeight.Normal
                    val sp1 = TextUnitKt.getSp(12)
                    TextKt.Text__4IGK_g(
                        s2, modifier14, ThemeKt.getPinionColors(composer).cardsText, sp1, weight1,
                        null, 0L, null, null, 0L, 2, false, 3, 0, null, null, composer, 199728, 3120, 120784
                    )
                    // A plain row with no modifier that wraps the estimated-time group below.
                    val policy7 = RowKt.rowMeasurePolicy(spaceBetween, top, composer, 6)
                    val hashCode6 = composer.compositeKeyHashCode.hashCode()
                    val map6 = composer.currentCompositionLocalScope()
                    val modifier15 = ZIndexModifierKt.materializeModifier(composer, companion)
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(constructor)
                    } else {
                        composer.useNode()
                    }
                    Stack.set_impl(composer, policy7, setMeasurePolicy)
                    Stack.set_impl(composer, map6, setResolvedCompositionLocals)
                    Stack.set_impl(composer, hashCode6, setCompositeKeyHash)
                    Stack.reconcile_impl(composer, applyOnDeactivatedNodeAssertion)
                    Stack.set_impl(composer, modifier15, setModifier)
                    // Replace group around the estimated-time row. It is closed by the end(false)
                    // that follows that row's node end.
                    composer.startReplaceGroup(1372287753)
                    // estimatedTime is used as text directly, not as a resource id like the title
                    // and message.
                    val estimatedTime = VrfType.Companion.getVrfInfo(vrfType).estimatedTime
                    // The time row gets end padding of 10, the same value used for the card's
                    // corner radius.
                    val modifier16 = OffsetKt.`padding_qDBjuR0$default`(companion, 0.0f, 0.0f, spacing, 0.0f, 11)
                    val policy8 = RowKt.rowMeasurePolicy(spaceBetween, top, composer, 6)
                    val hashCode7 = composer.compositeKeyHashCode.hashCode()
                    val map7 = composer.currentCompositionLocalScope()
                    val modifier17 = ZIndexModifierKt.materializeModifier(composer, modifier16)
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(constructor)
                    } else {
                        composer.useNode()
                    }
                    Stack.set_impl(composer, policy8, setMeasurePolicy)
                    Stack.set_impl(composer, map7, setResolvedCompositionLocals)
                    Stack.set_impl(composer, hashCode7, setCompositeKeyHash)
                    Stack.reconcile_impl(composer, applyOnDeactivatedNodeAssertion)
                    Stack.set_impl(composer, modifier17, setModifier)
                    // The clock icon and the time text share the cardsText color. The icon is 12
                    // high with a small end gap before the text.
                    val cardsText = ThemeKt.getPinionColors(composer).cardsText
                    IconKt.Icon_ww6aTOc_2(
                        PainterResources_androidKt.painterResource(R.drawable.ic_card_estimated, composer, 6),
                        "estimated time",
                        OffsetKt.`padding_qDBjuR0$default`(SizeKt.height_3ABfNKs(companion, 12f), 0.0f, 0.0f, 1f, 0.0f, 11),
                        cardsText,
                        composer,
                        440,
                        0
                    )
                    val sp2 = TextUnitKt.getSp(10)
                    val weight2 = FontWeight.Medium
                    TextKt.Text__4IGK_g(
                        estimatedTime, null, ThemeKt.getPinionColors(composer).cardsText, sp2, weight2,
                        null, 0L, null, null, 0L, 0, false, 1, 0, null, null, composer, 199680, 3072, 122834
                    )
                    // The ends must follow the opening order: the time row node, then its replace
                    // group, then the plain row, then the left column. A missing or extra end
                    // shifts every slot that follows.
                    composer.end(true)
                    composer.end(false)
                    composer.end(true)
                    composer.end(true)
                    // A second, centered column at the end of the message row. It is started and
                    // closed without children.
                    val modifier18 = SizeKt.`wrapContentWidth$default`(SizeKt.fillMaxHeight(companion, 1.0f), 3)
                    val policy9 = ColumnKt.columnMeasurePolicy(center, centerHorizontally, composer, 54)
                    val hashCode8 = composer.compositeKeyHashCode.hashCode()
                    val map8 = composer.currentCompositionLocalScope()
                    val modifier19 = ZIndexModifierKt.materializeModifier(composer, modifier18)
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(constructor)
                    } else {
                        composer.useNode()
                    }
                    Stack.set_impl(composer, policy9, setMeasurePolicy)
                    Stack.set_impl(composer, map8, setResolvedCompositionLocals)
                    Stack.set_impl(composer, hashCode8, setCompositeKeyHash)
                    Stack.reconcile_impl(composer, applyOnDeactivatedNodeAssertion)
                    Stack.set_impl(composer, modifier19, setModifier)
                    // These four node ends close, in order: the trailing column, the message row,
                    // the text column and the outer gradient row.
                    composer.end(true)
                    composer.end(true)
                    composer.end(true)
                    composer.end(true)
                }

                return Unit
            }
            6 -> {
                val composer = composerArg as GapComposer
                if (((flags as Number).toInt() and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // Branch 6 stacks the form exit buttons in a column with Center arrangement.
                    // An optional save-for-later button comes first, then cancel, then abort.
                    val policy1 = ColumnKt.columnMeasurePolicy(Arrangement.Center, Alignment.Companion.Start, composer, 6)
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
                    Stack.set_impl(composer, policy1, ComposeUiNode.Companion.SetMeasurePolicy)
                    Stack.set_impl(composer, map, ComposeUiNode.Companion.SetResolvedCompositionLocals)
                    Stack.set_impl(composer, hashCode, ComposeUiNode.Companion.SetCompositeKeyHash)
                    Stack.reconcile_impl(composer, ComposeUiNode.Companion.ApplyOnDeactivatedNodeAssertion)
                    Stack.set_impl(composer, modifier, ComposeUiNode.Companion.SetModifier)
                    // This group opens and closes whether or not the save button is shown, so the
                    // cancel and abort slots after it stay at the same position in both cases.
                    composer.startReplaceGroup(-1474992091)
                    val model = viewModel as FormViewModel
                    // A null form, or a canResume that is null or false, hides the save button.
                    // Only canResume == true shows it, together with its 10-high spacer.
                    val form = model.form.value as Form?
                    val canResume = if (form != null) form.canResume == true else false
                    val state = showWarningDialog as MutableState<*>
                    // "Save for later" is only offered when the form can be resumed
                    if (canResume) {
                        val elevation = ButtonDefaults.elevation_R_JCAzs(0f, 0.0f, 0.0f, 0.0f, 0.0f, composer, 6, 30)
                        val modifier1 = SizeKt.fillMaxWidth(companion, 1.0f)
                        val s = StringResources_androidKt.stringResource(R.string.form_save_for_later, composer)
                        val sp = TextUnitKt.getSp(16)
                        composer.startReplaceGroup(-1746271574)
                        val coroutineScope = scope as CoroutineScope
                        // changed compares the state by equality, while changedInstance compares
                        // the scope and the model by identity. A change in any of the three
                        // rebuilds the save handler.
                        val changed = composer.changedInstance(coroutineScope) or composer.changed(state) or
                            composer.changedInstance(model)
                        var onSave = composer.rememberedValue()
                        if (changed || onSave == empty) {
                            onSave = `WaitlistKt$WaitlistScreen$3$1$8$1`(coroutineScope, state, model, null, 2)
                            composer.updateRememberedValue(onSave)
                        }
                        val function = onSave as Function1<Any?, Any?>
                        composer.end(false)
                        ButtonDefaultsKt.PrimaryButton_cs0QleQ(
                            s, function, modifier1, 0L, sp, 0L, 0.0f, elevation,
                            false, false, null, null, null, null, composer, 24960, 16232
                        )
                        OffsetKt.Spacer(composer, SizeKt.height_3ABfNKs(companion, 10f))
                    }
                    composer.end(false)
                    val modifier1 = SizeKt.fillMaxWidth(companion, 1.0f)
                    val s = StringResources_androidKt.stringResource(R.string.cancel, composer)
                    val sp = TextUnitKt.getSp(16)
                    // The cancel handler is rebuilt only when the dialog state changes. It is
                    // drawn with the secondary button style at 16 sp.
                    composer.startReplaceGroup(5004770)
                    val changed = composer.changed(state)
                    var onCancel = composer.rememberedValue()
                    if (changed || onCancel == empty) {
                        onCancel = `TosKt$TosScreen$3$2$1`(state, null, 4)
                        composer.updateRememberedValue(onCancel)
                    }
                    val function = onCancel as Function1<Any?, Any?>
                    composer.end(false)
                    ButtonDefaultsKt.SecondaryButton_KaHsJgA(
                        s, function, modifier1, sp, 0.0f, 0L, 0L, 0L, false, false, composer, 3456, 1008
                    )
                    OffsetKt.Spacer(composer, SizeKt.height_3ABfNKs(companion, 10f))
                    val s1 = StringResources_androidKt.stringResource(R.string.form_abort_mission, composer)
                    composer.startReplaceGroup(-1633490746)
                    // The abort handler is rebuilt when the dialog state or the form view model
                    // changes. It uses the warning style, the same style as the reject button in
                    // branch 0.
                    val changedAbort = composer.changed(state) or composer.changedInstance(model)
                    var onAbort = composer.rememberedValue()
                    if (changedAbort || onAbort == empty) {
                        onAbort = `TosKt$TosScreen$3$1$1`(state, model, null, 10)
                        composer.updateRememberedValue(onAbort)
                    }
                    val function1 = onAbort as Function1<Any?, Any?>
                    composer.end(false)
                    ButtonDefaultsKt.WarningButton_Ohi90J4(
                        s1,
                        function1,
                        SizeKt.fillMaxWidth(companion, 1.0f),
                        0L,
                        0L,
                        false,
                        0.0f,
                        null,
                        false,
                        composer,
                        384,
                        504
                    )
                    // Closes the column node whose children are the buttons and spacers above.
                    composer.end(true)
                }

                return Unit
            }
            7 -> {
                val composer = composerArg as GapComposer
                if (((flags as Number).toInt() and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // Branch 7 places one map marker for each mission in the list held by the
                    // state. A null list emits nothing. Reading value during composition
                    // subscribes the body to the state, so a new list recomposes the markers.
                    val missions = (showWarningDialog as MutableState<*>).value as List<Mission>?
                    if (missions != null) {
                        composer.startReplaceGroup(495850074)
                        for (mission in missions) {
                            // Each mission gets its own replace group. The group opens and closes
                            // even when the mission is skipped for having no location, so
                            // iterations stay aligned.
                            composer.startReplaceGroup(495851447)
                            val location = mission.location
                            // A mission is skipped when its location is null or empty. Otherwise
                            // element 0 is used as latitude and element 1 as longitude.
                            if (location != null && !location.isEmpty()) {
                                val position = LatLng(
                                    (location[0] as Number).toDouble(),
                                    (location[1] as Number).toDouble()
                                )
                                val markerState = MarkerState(position)
                                // The pin descriptor is rebuilt from the blue pin vector resource
                                // on every composition of the marker, using the Context read from
                                // LocalContext.
                                val descriptor = HasherKt.bitmapDescriptorFromVector(
                                    composer.consume(AndroidCompositionLocals_androidKt.LocalContext) as Context,
                                    R.drawable.ic_map_pin_blue
                                )
                                val title = mission.title.toString()
                                composer.startReplaceGroup(-1746271574)
                                val coroutineScope = scope as CoroutineScope
                                // The click handler is keyed on the scope, this mission and the
                                // controller. A marker whose mission object is replaced gets a new
                                // handler that captures the new mission.
                                val changed = composer.changedInstance(coroutineScope) or composer.changedInstance(mission)
                                val controller = viewModel as NavHostController
                                val changedAll = changed or composer.changedInstance(controller)
                                var onClick = composer.rememberedValue()
                                if (changedAll || onClick == empty) {
                                    onClick = `MapViewKt$$ExternalSyntheticLambda0`(3, coroutineScope, mission, controller)
                                    composer.updateRememberedValue(onClick)
                                }
                                val function = onClick as Function1<Any?, Any?>
                                composer.end(false)
                                EdgeEffectCompat.Marker_qld6geY(
                                    markerState,
                                    null,
                                    0.0f,
                                    0L,
                                    descriptor,
                                    0L,
                                    null,
                                    title,
                                    false,
                                    null,
                                    function,
                                    null,
                                    null,
                                    composer,
                                    0,
                                    0,
                                    227262
                                )
                            }

                            composer.end(false)
                        }

                        composer.end(false)
                    }
                }

                return Unit
            }
            8 -> {
                val composer = composerArg as GapComposer
                if (((flags as Number).toInt() and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // Branch 8 draws a TopBar with a shared singleton title lambda and the title
                    // text held in scope, which may be null. The back handler is built from the
                    // ProfileViewModel and NavHostController, and the controller is also passed to
                    // the bar.
                    val impl = `ComposableSingletons$RankingKt`.`lambda$1120598967`
                    composer.startReplaceGroup(-1633490746)
                    val model = viewModel as ProfileViewModel
                    val changedInstance = composer.changedInstance(model)
                    val controller = showWarningDialog as NavHostController
                    val changed = changedInstance or composer.changedInstance(controller)
                    var onBack = composer.rememberedValue()
                    // The back handler is rebuilt only when the ProfileViewModel or the controller
                    // instance changes.
                    if (changed || onBack == empty) {
                        onBack = `Regex$$ExternalSyntheticLambda0`(11, model, controller)
                        composer.updateRememberedValue(onBack)
                    }
                    val function = onBack as Function0<Unit>
                    composer.end(false)
                    TopBarKt.TopBar_8Un_QVk(
                        impl, 0.0f, 0L, scope as String?, null, true, function, controller, null, null, composer, 196614, 790
                    )
                }

                return Unit
            }
            9 -> {
                val composer = composerArg as GapComposer
                if (((flags as Number).toInt() and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // Branch 9 is a single full-width save button with zero elevation and a 16 sp
                    // label, followed by a 10-high spacer.
                    val elevation = ButtonDefaults.elevation_R_JCAzs(0f, 0.0f, 0.0f, 0.0f, 0.0f, composer, 6, 30)
                    val modifier = SizeKt.fillMaxWidth(companion, 1.0f)
                    val s = StringResources_androidKt.stringResource(R.string.button_save, composer)
                    val sp = TextUnitKt.getSp(16)
                    composer.startReplaceGroup(-1746271574)
                    val coroutineScope = scope as CoroutineScope
                    val changedInstance = composer.changedInstance(coroutineScope)
                    val model = viewModel as SettingsViewModel
                    val changed = changedInstance or composer.changedInstance(model)
                    var onSave = composer.rememberedValue()
                    // The handler also captures the MutableState in showWarningDialog, but only a
                    // new scope or SettingsViewModel instance rebuilds it.
                    if (changed || onSave == empty) {
                        onSave = `WaitlistKt$WaitlistScreen$3$1$8$1`(
                            coroutineScope, showWarningDialog as MutableState<*>, model, null, 4
                        )
                        composer.updateRememberedValue(onSave)
                    }
                    val function = onSave as Function1<Any?, Any?>
                    composer.end(false)
                    ButtonDefaultsKt.PrimaryButton_cs0QleQ(
                        s,
                        function,
                        modifier,
                        0L,
                        sp,
                        0L,
                        0.0f,
                        elevation,
                        false,
                        false,
                        null,
                        null,
                        null,
                        null,
                        composer,
                        24960,
                        16232
                    )
                    OffsetKt.Spacer(composer, SizeKt.height_3ABfNKs(companion, 10f))
                }

                return Unit
            }
            10 -> {
                val composer = composerArg as GapComposer
                if (((flags as Number).toInt() and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // Branch 10 places a marker for each mission in the MissionGroup held in
                    // scope. Each position is read from the list in viewModel at the same index,
                    // so that list must hold at least as many LatLng entries as there are
                    // missions, or the lookup throws. Here the Context comes from
                    // showWarningDialog, not from LocalContext.
                    val iterator = (scope as MissionGroup).missions.iterator()
                    var index = 0
                    while (iterator.hasNext()) {
                        val mission = iterator.next() as Mission
                        val nextIndex = index + 1
                        // With three missions, indices 0, 1 and 2 are read in order. The markers
                        // get tags 0, 1 and 2 and their positions from entries 0, 1 and 2.
                        val position = (viewModel as ArrayList<*>)[index] as LatLng
                        val markerState = MarkerState(position)
                        val descriptor = HasherKt.bitmapDescriptorFromVector(
                            showWarningDialog as Context,
                            R.drawable.ic_map_pin_blue
                        )
                        // The marker tag is the mission's index in the group, and the marker title
                        // is the mission address.
                        val tag: Int = index
                        val address = mission.address
                        composer.startReplaceGroup(1849434622)
                        // Both handlers are remembered with no keys. Each iteration creates its
                        // pair on first composition and reuses it afterwards.
                        var onInfoWindowClick = composer.rememberedValue()
                        if (onInfoWindowClick == empty) {
                            onInfoWindowClick = `LoginKt$$ExternalSyntheticLambda11`(26)
                            composer.updateRememberedValue(onInfoWindowClick)
                        }
                        val function = onInfoWindowClick as Function1<Any?, Any?>
                        composer.end(false)
                        composer.startReplaceGroup(1849434622)
                        var onClick = composer.rememberedValue()
                        if (onClick == empty) {
                            onClick = `LoginKt$$ExternalSyntheticLambda11`(27)
                            composer.updateRememberedValue(onClick)
                        }
                        val function1 = onClick as Function1<Any?, Any?>
                        composer.end(false)
                        EdgeEffectCompat.Marker_qld6geY(
                            markerState,
                            null,
                            0.0f,
                            0L,
                            descriptor,
                            0L,
                            tag,
                            address,
                            false,
                            function,
                            function1,
                            null,
                            null,
                            composer,
                            0,
                            221184,
                            209854
                        )
                        // The index moves forward only after the marker is emitted, so the tag and
                        // the position lookup above both use the current mission's index.
                        index = nextIndex
                    }
                }

                return Unit
            }
            // classId 11 delegates to the helper above, which uses the same skip check and returns
            // Unit.
            11 -> return cancelAccountReasonContent(composerArg, flags)
            else -> {
                val composer = composerArg as GapComposer
                if (((flags as Number).toInt() and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // Any classId not listed above draws the VrfPhone TopBar on a transparent
                    // background.
                    val transparent = Color.Transparent
                    // The route title comes from the controller stored in viewModel. When there
                    // is no current entry or destination, the route is null.
                    val entry = (viewModel as NavHostController).impl
                        .`getCurrentBackStackEntry$navigation_runtime_release`()
                    val destination = entry?.destination
                    // The destination value is cast to String?, so a value of any other type would
                    // throw here rather than fall back to null.
                    val route = if (destination != null) destination.impl.layoutNodes as String? else null
                    val impl = `ComposableSingletons$VrfPhoneKt`.`lambda$641791599`
                    composer.startReplaceGroup(-1746271574)
                    val steps = scope as VrfPhoneSteps
                    // The VrfPhoneSteps in scope is compared by its ordinal. Moving to a different
                    // step rebuilds the back handler even when the controller and the model are
                    // unchanged.
                    val changedSteps = composer.changed(steps.ordinal)
                    val controller = viewModel as NavHostController
                    val changed = changedSteps or composer.changedInstance(controller)
                    val model = showWarningDialog as VrfPhoneViewModel
                    val changedAll = changed or composer.changedInstance(model)
                    var onBack = composer.rememberedValue()
                    if (changedAll || onBack == empty) {
                        // The back handler captures the current step, the controller and the
                        // VrfPhoneViewModel from showWarningDialog.
                        onBack = `VrfPhoneKt$$ExternalSyntheticLambda0`(steps, controller, model, 1)
                        composer.updateRememberedValue(onBack)
                    }
                    val function = onBack as Function0<Unit>
                    composer.end(false)
                    // The route, possibly null, goes in the same title position that branch 8
                    // fills from scope. The controller is also passed to the bar.
                    TopBarKt.TopBar_8Un_QVk(
                        impl, 0.0f, transparent, route, null, true, function, controller, null, null, composer, 196998, 786
                    )
                }

                return Unit
            }
        }
    }
}
