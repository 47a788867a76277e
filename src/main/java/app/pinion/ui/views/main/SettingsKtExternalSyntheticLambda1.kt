/*
 * Wraps one of four composable bodies in a two-argument function object that takes a composer and
 * changed flags, and picks the body from classId. Each constructor fills four untyped slots, and
 * invoke casts them back to the types its branch expects. Branches 0 and 2 and the default branch
 * hand their slots straight to screen or graph composables. Branch 1 builds a layout node inline.
 * It remembers a position callback, emits the node, runs the content inside it and then attaches a
 * context menu with a remembered dismiss callback.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.pinion.ui.views.main

import androidx.compose.foundation.layout.maybeCachedBoxMeasurePolicy
import androidx.compose.foundation.text.contextmenu.provider.BasicTextContextMenuProvider
import androidx.compose.material.`SwitchKt$$ExternalSyntheticLambda4`
import androidx.compose.runtime.Composer
import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.Updater
import androidx.compose.runtime.internal.ComposableLambdaImpl
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.materializeModifier
import androidx.compose.ui.node.ComposeUiNode
import androidx.lifecycle.ViewModel
import androidx.navigation.NavHostController
import app.pinion.model.Notification
import app.pinion.navigation.RootNavGraph
import app.pinion.repository.PushLocalRepository
import app.pinion.ui.views.auth.TosKtExternalSyntheticLambda0
import app.pinion.viewmodel.LoginViewModel
import app.pinion.viewmodel.MicroRouterViewModel
import app.pinion.viewmodel.MissionsViewModel
import app.pinion.viewmodel.ProfileDataPointsViewModel
import app.pinion.viewmodel.SettingsViewModel

// Shared composable lambda: 0 settings screen, 1 box with context menu, 2 root nav graph, else notification detail.
public class SettingsKtExternalSyntheticLambda1 : Function2<Any?, Any?, Any?> {
    /**
     * Chooses the branch in invoke. The first constructor fixes it at 1, while the second takes
     * whatever the caller passes.
     */
    public val classId: Int
    /**
     * What first through fourth hold depends on classId. In branch 0, for example, they hold a
     * NavHostController, a MicroRouterViewModel, a LoginViewModel and a SettingsViewModel, in that
     * order.
     */
    public val first: Any?
    public val second: Any?
    public val third: Any?
    public val fourth: Any?

    public constructor(modifier: Modifier, mutableState: MutableState<*>, content: ComposableLambdaImpl, basicTextContextMenuProvider: BasicTextContextMenuProvider) {
        // Branch 1 is the only branch whose casts match the slot types this constructor stores.
        this.classId = 1
        this.first = modifier
        this.second = mutableState
        this.third = content
        this.fourth = basicTextContextMenuProvider
    }

    /**
     * With 0 this feeds the settings screen and with 2 the root nav graph. Any other value gives
     * the notification detail, which expects a Notification in third and a no-argument callback in
     * fourth.
     */
    public constructor(navHostController: NavHostController, viewModel: ViewModel, third: Any?, fourth: Any?, flags: Int, classId: Int) {
        this.classId = classId
        this.first = navHostController
        this.second = viewModel
        this.third = third
        this.fourth = fourth
    }

    /**
     * composerObj must be a GapComposer, or the cast throws. changedObj is read only in branch 1,
     * and the other branches pass a fixed updateChangedFlags(1) instead.
     */
    override fun invoke(composerObj: Any?, changedObj: Any?): Any? {
        when (this.classId) {
            0 -> {
                val composer = composerObj as GapComposer
                // The flags come from a constant rather than from changedObj, so the settings
                // screen gets the same value on every call.
                val changedFlags = updateChangedFlags(1)
                val loginViewModel = this.third as LoginViewModel
                val settingsViewModel = this.fourth as SettingsViewModel
                SettingsScreen(this.first as NavHostController, this.second as MicroRouterViewModel, loginViewModel, settingsViewModel, composer, changedFlags)
                return Unit
            }
            1 -> {
                val composer = composerObj as GapComposer
                val changed = changedObj as Int
                // With changed = 2, the first argument is 0 and the second is false, so the body
                // may be skipped. Any value with bit 0 set passes 1 and runs the body.
                if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                    // Composer.Empty marks a slot that has never been written. The callback is
                    // therefore built once and stored, and later recompositions reuse the same
                    // instance.
                    var positionedCallback = composer.rememberedValue()
                    val empty = Composer.Empty
                    val mutableState = this.second as MutableState<*>
                    if (positionedCallback === empty) {
                        positionedCallback = `SwitchKt$$ExternalSyntheticLambda4`(mutableState, 7)
                        composer.updateRememberedValue(positionedCallback)
                    }
                    @Suppress("UNCHECKED_CAST")
                    val onPositioned = positionedCallback as (LayoutCoordinates) -> Unit
                    // The caller's modifier gets the remembered callback appended, so the shared
                    // MutableState is updated whenever this node is positioned.
                    val modifier = (this.first as Modifier).onGloballyPositioned(onPositioned)
                    // Top-start alignment. The true value makes the box pass its minimum
                    // constraints down to its children.
                    val measurePolicy = maybeCachedBoxMeasurePolicy(Alignment.TopStart, true)
                    val keyHash = composer.compositeKeyHashCode.hashCode()
                    val localMap = composer.currentCompositionLocalScope()
                    val materialized = composer.materializeModifier(modifier)
                    val factory = ComposeUiNode.Constructor
                    // Every Updater write below applies to the node opened here. They must come
                    // after createNode or useNode and before end(true).
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    Updater<ComposeUiNode>(composer).set(measurePolicy, ComposeUiNode.SetMeasurePolicy)
                    Updater<ComposeUiNode>(composer).set(localMap, ComposeUiNode.SetResolvedCompositionLocals)
                    Updater<ComposeUiNode>(composer).set(keyHash, ComposeUiNode.SetCompositeKeyHash)
                    Updater<ComposeUiNode>(composer).reconcile(ComposeUiNode.ApplyOnDeactivatedNodeAssertion)
                    Updater<ComposeUiNode>(composer).set(materialized, ComposeUiNode.SetModifier)
                    (this.third as ComposableLambdaImpl).invoke(composer, 0)
                    // Remembered slots are read by position, so this read must stay after the
                    // first one and after the content.
                    var dismissCallback = composer.rememberedValue()
                    if (dismissCallback === empty) {
                        dismissCallback = TosKtExternalSyntheticLambda0(mutableState, 8)
                        composer.updateRememberedValue(dismissCallback)
                    }
                    @Suppress("UNCHECKED_CAST")
                    val onDismiss = dismissCallback as () -> Unit
                    (this.fourth as BasicTextContextMenuProvider).ContextMenu(onDismiss, composer, 6)
                    // Closes the reusable node started above. Leaving this out would leave the
                    // group unbalanced.
                    composer.end(true)
                } else {
                    // Skipping keeps the group's previous output without running the body again.
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            2 -> {
                val composer = composerObj as GapComposer
                val changedFlags = updateChangedFlags(1)
                val pushLocalRepository = this.fourth as PushLocalRepository
                RootNavGraph(this.first as NavHostController, this.second as MicroRouterViewModel, this.third as ProfileDataPointsViewModel, pushLocalRepository, composer, changedFlags)
                return Unit
            }
            else -> {
                val composer = composerObj as GapComposer
                val changedFlags = updateChangedFlags(1)
                val notification = this.third as Notification
                @Suppress("UNCHECKED_CAST")
                val onBack = this.fourth as Function0<Unit>
                NotificationDetailScreen(this.first as NavHostController, this.second as MissionsViewModel, notification, onBack, composer, changedFlags)
                return Unit
            }
        }
    }
}
