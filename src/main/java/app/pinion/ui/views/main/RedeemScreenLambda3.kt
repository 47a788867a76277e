/*
 * Provides the redeem screen's composable content blocks through one Function2 that receives a
 * composer and its changed flags. The constructor used fixes classId, and invoke dispatches on it
 * to emit a top bar, a row with back and advance buttons, a full-size camera preview with a close
 * button, or a column with an OK button. The four fields are shared slots whose contents depend on
 * the constructor, and invoke casts them back to the types that constructor stored. Each branch
 * caches its click handlers in the composer's remembered slots and rebuilds a handler only when
 * one of its inputs changes.
 */
package app.pinion.ui.views.main

import android.content.Context
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.PreviewView
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxKt
import androidx.compose.foundation.layout.BoxScopeInstance
import androidx.compose.foundation.layout.ColumnKt
import androidx.compose.foundation.layout.OffsetKt
import androidx.compose.foundation.layout.RowKt
import androidx.compose.foundation.layout.RowScopeInstance
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.FloatingActionButtonKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.Stack
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.ZIndexModifierKt
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.res.StringResources_androidKt
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView_androidKt
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleOwner
import androidx.navigation.NavHostController
import app.pinion.repository.MissionsRepositoryOutline
import app.pinion.ui.components.ButtonDefaultsKt
import app.pinion.ui.components.GpsOffCardClickAction
import app.pinion.ui.components.TopBarKt
import app.pinion.ui.theme.ThemeKt
import app.pinion.ui.views.auth.TosScreen2execute
import app.pinion.ui.views.auth.TosScreenConfirmAction
import app.pinion.ui.views.form.fields.BarcodeScannerCloseAction
import app.pinion.ui.views.form.fields.BarcodeScannerOverlayComposableSingletons
import app.pinion.viewmodel.MicroRouterViewModel
import app.pinion.viewmodel.SettingsViewModel
import br.com.pinion.R
import com.google.common.util.concurrent.ListenableFuture
import kotlinx.coroutines.CoroutineScope

/**
 * Several composable lambdas share this class; [classId] selects which one runs.
 */
class RedeemScreenLambda3 : Function2<Any?, Any?, Any?> {
    /**
     * Fixed by the constructor: 0 for the top bar, 1 for the button row, 2 for the camera preview,
     * 3 for the OK column. invoke sends any value other than 0, 1 or 2 to the OK column.
     */
    val classId: Int
    /**
     * Each slot's content depends on the constructor, not on its name. For example, with classId
     * 2, showCamera holds the close callback and rootNavController holds the ImageAnalysis. A cast
     * in invoke that disagrees with the constructor throws ClassCastException.
     */
    val showCamera: Any?
    val currentRoute: Any?
    val cameraProviderFeature: Any?
    val rootNavController: Any?

    constructor(
        showCameraState: MutableState<*>,
        actionState: MutableState<*>,
        backState: MutableState<*>,
        onAdvance: Function0<*>
    ) {
        // Button-row slots: showCamera keeps the show-camera state, currentRoute the action state,
        // cameraProviderFeature the back state and rootNavController the advance callback.
        classId = 1
        showCamera = showCameraState
        currentRoute = actionState
        cameraProviderFeature = backState
        rootNavController = onAdvance
    }

    /**
     * OK-column slots: currentRoute holds the settings view model, cameraProviderFeature the
     * coroutine scope, showCamera the micro-router view model and rootNavController the nav
     * controller.
     */
    constructor(
        settingsViewModel: SettingsViewModel,
        scope: CoroutineScope,
        microRouterViewModel: MicroRouterViewModel,
        navController: NavHostController
    ) {
        classId = 3
        currentRoute = settingsViewModel
        cameraProviderFeature = scope
        showCamera = microRouterViewModel
        rootNavController = navController
    }

    /**
     * Camera-preview slots: cameraProviderFeature holds the provider future, currentRoute the
     * lifecycle owner, rootNavController the ImageAnalysis and showCamera the close callback.
     */
    constructor(
        cameraProviderFuture: ListenableFuture<*>,
        lifecycleOwner: LifecycleOwner,
        imageAnalysis: ImageAnalysis,
        onClose: Function0<*>
    ) {
        classId = 2
        cameraProviderFeature = cameraProviderFuture
        currentRoute = lifecycleOwner
        rootNavController = imageAnalysis
        showCamera = onClose
    }

    /**
     * Top-bar slots: currentRoute holds the route string, cameraProviderFeature the provider
     * future, rootNavController the nav controller and showCamera the show-camera state.
     */
    constructor(
        route: String,
        cameraProviderFuture: ListenableFuture<*>,
        navController: NavHostController,
        showCameraState: MutableState<*>
    ) {
        classId = 0
        currentRoute = route
        cameraProviderFeature = cameraProviderFuture
        rootNavController = navController
        showCamera = showCameraState
    }

    /**
     * param1 must be the GapComposer and _param2 a Number carrying the changed flags; each branch
     * casts both before use.
     */
    override fun invoke(param1: Any?, _param2: Any?): Any? {
        when (classId) {
            0 -> {
                // Top bar
                val composer = param1 as GapComposer
                // Content is skipped only when the low two flag bits equal 2 and the composer can
                // skip. Flags 6 (binary 110) give 2 and may skip, while flags 7 give 3 and always
                // emit. Every branch repeats this check.
                if (((_param2 as Number).toInt() and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    val title = RedeemComposableSingletons.topBarTitle
                    // The replace group brackets rememberedValue and updateRememberedValue so that
                    // this handler always sits in the same slot. The group is closed with
                    // end(false) before the top bar is emitted.
                    composer.startReplaceGroup(-1746271574)
                    val future = cameraProviderFeature as ListenableFuture<*>
                    val futureChanged = composer.changedInstance(future)
                    val controller = rootNavController as NavHostController
                    // changedInstance compares by identity. The left-click handler is rebuilt when
                    // a different future or controller instance arrives, or on first composition,
                    // while the slot still holds Composer.Empty.
                    val changed = futureChanged or composer.changedInstance(controller)
                    var remembered = composer.rememberedValue()
                    if (changed || remembered === Composer.Empty) {
                        remembered = RedeemScreen4ClickListener(
                            showCamera as MutableState<*>,
                            future,
                            controller,
                            1
                        )
                        composer.updateRememberedValue(remembered)
                    }
                    val onLeftClick = remembered as Function0<*>
                    composer.end(false)
                    // The title comes from RedeemComposableSingletons, and the route string and
                    // nav controller come straight from the slots. The cached
                    // RedeemScreen4ClickListener is passed as the left-click action.
                    TopBarKt.TopBar_8Un_QVk(
                        title,
                        0.0f,
                        0L,
                        currentRoute as String,
                        null,
                        true,
                        onLeftClick,
                        rootNavController as NavHostController,
                        null,
                        null,
                        composer,
                        196614,
                        790
                    )
                }
            }

            1 -> {
                // Row with the back/cancel and advance/yes buttons
                val composer = param1 as GapComposer
                if (((_param2 as Number).toInt() and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    val companion = Modifier.Companion
                    val spacing = 16f
                    // Insets the row 16 dp at start and end and 23 dp at the bottom, then fills
                    // the full width; the same 16 dp later sets the gap between the two buttons.
                    val modifier = SizeKt.fillMaxWidth(
                        OffsetKt.`padding_qDBjuR0$default`(companion, spacing, 0.0f, spacing, 23f, 2),
                        1.0f
                    )
                    val policy = RowKt.rowMeasurePolicy(Arrangement.Start, Alignment.Top, composer, 0)
                    val hashCode = composer.compositeKeyHashCode.hashCode()
                    val localMap = composer.currentCompositionLocalScope()
                    val materialized = ZIndexModifierKt.materializeModifier(composer, modifier)
                    val constructor = ComposeUiNode.Constructor
                    // Emits the row's layout node. A new node is created only while inserting;
                    // otherwise the existing one is reused. The measure policy, composition
                    // locals, key hash and modifier are then written to it. The node stays open
                    // for the buttons and is closed by end(true) at the end of the branch.
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(constructor)
                    } else {
                        composer.useNode()
                    }
                    Stack.set_impl(composer, policy, ComposeUiNode.SetMeasurePolicy)
                    Stack.set_impl(composer, localMap, ComposeUiNode.SetResolvedCompositionLocals)
                    Stack.set_impl(composer, hashCode, ComposeUiNode.SetCompositeKeyHash)
                    Stack.reconcile_impl(composer, ComposeUiNode.ApplyOnDeactivatedNodeAssertion)
                    Stack.set_impl(composer, materialized, ComposeUiNode.SetModifier)
                    val rowScope = RowScopeInstance.INSTANCE
                    // Both buttons get weight 1, so they share the width left after padding and
                    // the spacer. On a 360 dp row that is 360 − 32 − 16 = 312 dp, or 156 dp each.
                    val backModifier = RowScopeInstance.`weight$default`(rowScope, companion, 1.0f)
                    val showCameraState = showCamera as MutableState<*>
                    // The labels follow showCamera, which must hold a Boolean: true gives Cancel
                    // and Yes, false gives Back and Advance.
                    val backText = if (showCameraState.value as Boolean)
                        MissionsRepositoryOutline.groupedStringResource(
                            composer, -1889830881, R.string.cancel, composer, false
                        )
                    else
                        MissionsRepositoryOutline.groupedStringResource(
                            composer, -1889733727, R.string.back, composer, false
                        )
                    val backFontSize = 16.sp
                    composer.startReplaceGroup(-1633490746)
                    val actionState = currentRoute as MutableState<*>
                    val actionChanged = composer.changed(actionState)
                    val backState = cameraProviderFeature as MutableState<*>
                    val backChanged = actionChanged or composer.changed(backState)
                    var backRemembered = composer.rememberedValue()
                    val empty = Composer.Empty
                    // The back handler is rebuilt when the composer sees a changed action state or
                    // back state, or on first composition; otherwise the TosScreen2execute made
                    // earlier is reused.
                    if (backChanged || backRemembered === empty) {
                        backRemembered = TosScreen2execute(actionState, backState, null, 6)
                        composer.updateRememberedValue(backRemembered)
                    }
                    val onBackClick = backRemembered as Function1<*, *>
                    composer.end(false)
                    ButtonDefaultsKt.SecondaryButton_KaHsJgA(
                        backText, onBackClick, backModifier, backFontSize, 0.0f, 0L, 0L, 0L, false,
                        false, composer, 3072, 1008
                    )
                    OffsetKt.Spacer(composer, SizeKt.width_3ABfNKs(companion, spacing))
                    val elevation = ButtonDefaults.elevation_R_JCAzs(
                        0.0f, 0.0f, 0.0f, 0.0f, 0.0f, composer, 6, 30
                    )
                    val advanceModifier = RowScopeInstance.`weight$default`(rowScope, companion, 1.0f)
                    val advanceText = if (showCameraState.value as Boolean)
                        MissionsRepositoryOutline.groupedStringResource(
                            composer, -1889107806, R.string.yes, composer, false
                        )
                    else
                        MissionsRepositoryOutline.groupedStringResource(
                            composer, -1889013442, R.string.advance, composer, false
                        )
                    val advanceFontSize = 16.sp
                    // This group uses the same key as the back-handler group. The composer tells
                    // them apart by position, so each keeps its own remembered handler.
                    composer.startReplaceGroup(-1633490746)
                    val actionChangedAgain = composer.changed(actionState)
                    val onAdvance = rootNavController as Function0<*>
                    val advanceChanged = actionChangedAgain or composer.changed(onAdvance)
                    var advanceRemembered = composer.rememberedValue()
                    if (advanceChanged || advanceRemembered === empty) {
                        // Rebuilt when the action state or the advance callback changes; the
                        // GpsOffCardClickAction built from both becomes the advance button's click
                        // action.
                        advanceRemembered = GpsOffCardClickAction(actionState, onAdvance, null, 1)
                        composer.updateRememberedValue(advanceRemembered)
                    }
                    val onAdvanceClick = advanceRemembered as Function1<*, *>
                    composer.end(false)
                    ButtonDefaultsKt.PrimaryButton_cs0QleQ(
                        advanceText, onAdvanceClick, advanceModifier, 0L, advanceFontSize, 0L, 0.0f, elevation,
                        false, false, null, null, null, null, composer, 24576, 16232
                    )
                    // Closes the row node opened above, after the two buttons and the spacer have
                    // been emitted as its children.
                    composer.end(true)
                }
            }

            2 -> {
                // Camera preview with a close button in the top end corner
                val composer = param1 as GapComposer
                if (((_param2 as Number).toInt() and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    val companion = Modifier.Companion
                    // FillWholeMaxSize sizes both the box and the AndroidView inside it, so the
                    // preview covers the whole box.
                    val element = SizeKt.FillWholeMaxSize
                    // Children are placed at the top start by default; the close button overrides
                    // this with its own TopEnd alignment.
                    val policy = BoxKt.maybeCachedBoxMeasurePolicy(Alignment.TopStart, false)
                    val hashCode = composer.compositeKeyHashCode.hashCode()
                    val localMap = composer.currentCompositionLocalScope()
                    val materialized = ZIndexModifierKt.materializeModifier(composer, element)
                    val constructor = ComposeUiNode.Constructor
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(constructor)
                    } else {
                        composer.useNode()
                    }
                    Stack.set_impl(composer, policy, ComposeUiNode.SetMeasurePolicy)
                    Stack.set_impl(composer, localMap, ComposeUiNode.SetResolvedCompositionLocals)
                    Stack.set_impl(composer, hashCode, ComposeUiNode.SetCompositeKeyHash)
                    Stack.reconcile_impl(composer, ComposeUiNode.ApplyOnDeactivatedNodeAssertion)
                    Stack.set_impl(composer, materialized, ComposeUiNode.SetModifier)
                    val boxScope = BoxScopeInstance.INSTANCE
                    composer.startReplaceGroup(-1224400529)
                    val future = cameraProviderFeature as ListenableFuture<*>
                    val futureChanged = composer.changedInstance(future)
                    val owner = currentRoute as LifecycleOwner
                    val ownerChanged = futureChanged or composer.changedInstance(owner)
                    val analysis = rootNavController as ImageAnalysis
                    val changed = ownerChanged or composer.changedInstance(analysis)
                    var factoryRemembered = composer.rememberedValue()
                    val empty = Composer.Empty
                    // The factory lambda is rebuilt when the future, the lifecycle owner or the
                    // ImageAnalysis is a different instance, or on first composition.
                    if (changed || factoryRemembered === empty) {
                        // Creates the preview view and binds the camera to the lifecycle owner
                        factoryRemembered = { context: Context ->
                            val previewView = PreviewView(context)
                            future.addListener({
                                // The listener runs on the main executor only after the future has
                                // completed, so get() returns the provider without blocking; a
                                // failed future makes get() throw here.
                                val cameraProvider = future.get() as ProcessCameraProvider
                                val preview = Preview.Builder().build()
                                preview.setSurfaceProvider(previewView.surfaceProvider)
                                // Binds the back camera with both the preview and the analysis use
                                // case to the owner, so preview and analysis run only while the
                                // owner's lifecycle is started.
                                cameraProvider.bindToLifecycle(
                                    owner,
                                    CameraSelector.DEFAULT_BACK_CAMERA,
                                    preview,
                                    analysis
                                )
                            }, ContextCompat.getMainExecutor(context))
                            previewView
                        }
                        composer.updateRememberedValue(factoryRemembered)
                    }
                    val factory = factoryRemembered as Function1<*, *>
                    composer.end(false)
                    // AndroidView calls the factory to create the PreviewView and fills the box
                    // with it.
                    AndroidView_androidKt.AndroidView(factory, element, null, composer, 48, 4)
                    // Pins the close button to the box's top end, 16 dp in from the edges and 36
                    // dp square.
                    val fabModifier = SizeKt.size_3ABfNKs(
                        OffsetKt.padding_3ABfNKs(boxScope.align(companion, Alignment.TopEnd), 16f),
                        36f
                    )
                    // The button's background and content colours come from the theme's primary
                    // and onPrimary.
                    val primaryColor = ThemeKt.getPinionColors(composer).material.getPrimary_0d7_KjU()
                    val onPrimaryColor = ThemeKt.getPinionColors(composer).material.getOnPrimary_0d7_KjU()
                    composer.startReplaceGroup(-1633490746)
                    val futureChangedAgain = composer.changedInstance(future)
                    val onClose = showCamera as Function0<*>
                    val closeChanged = futureChangedAgain or composer.changed(onClose)
                    var closeRemembered = composer.rememberedValue()
                    // The close handler captures the close callback and the provider future. It is
                    // rebuilt when either changes, with the future compared by identity and the
                    // callback through composer.changed.
                    if (closeChanged || closeRemembered === empty) {
                        closeRemembered = BarcodeScannerCloseAction(onClose, future, 2)
                        composer.updateRememberedValue(closeRemembered)
                    }
                    val onCloseClick = closeRemembered as Function0<*>
                    composer.end(false)
                    FloatingActionButtonKt.FloatingActionButton_bogVsAg(
                        onCloseClick, fabModifier, null, primaryColor,
                        onPrimaryColor, null,
                        BarcodeScannerOverlayComposableSingletons.fabContent, composer, 12582912
                    )
                    // Closes the box node after the preview and the close button.
                    composer.end(true)
                }
            }

            else -> {
                // Column with the OK button
                val composer = param1 as GapComposer
                if (((_param2 as Number).toInt() and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    val companion = Modifier.Companion
                    // The column has 8 dp padding on every side, centres its children vertically
                    // and aligns them at the start.
                    val modifier = OffsetKt.padding_3ABfNKs(companion, 8f)
                    val policy = ColumnKt.columnMeasurePolicy(Arrangement.Center, Alignment.Start, composer, 6)
                    val hashCode = composer.compositeKeyHashCode.hashCode()
                    val localMap = composer.currentCompositionLocalScope()
                    val materialized = ZIndexModifierKt.materializeModifier(composer, modifier)
                    val constructor = ComposeUiNode.Constructor
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(constructor)
                    } else {
                        composer.useNode()
                    }
                    Stack.set_impl(composer, policy, ComposeUiNode.SetMeasurePolicy)
                    Stack.set_impl(composer, localMap, ComposeUiNode.SetResolvedCompositionLocals)
                    Stack.set_impl(composer, hashCode, ComposeUiNode.SetCompositeKeyHash)
                    Stack.reconcile_impl(composer, ComposeUiNode.ApplyOnDeactivatedNodeAssertion)
                    Stack.set_impl(composer, materialized, ComposeUiNode.SetModifier)
                    val buttonModifier = SizeKt.fillMaxWidth(companion, 1.0f)
                    val okText = StringResources_androidKt.stringResource(R.string.ok, composer)
                    composer.startReplaceGroup(-1224400529)
                    val settingsViewModel = currentRoute as SettingsViewModel
                    val settingsChanged = composer.changedInstance(settingsViewModel)
                    val scope = cameraProviderFeature as CoroutineScope
                    val scopeChanged = settingsChanged or composer.changedInstance(scope)
                    val microRouterViewModel = showCamera as MicroRouterViewModel
                    val routerChanged = scopeChanged or composer.changedInstance(microRouterViewModel)
                    val controller = rootNavController as NavHostController
                    // The OK handler is rebuilt when any of the settings view model, scope,
                    // micro-router view model or nav controller is a different instance, or on
                    // first composition.
                    val changed = routerChanged or composer.changedInstance(controller)
                    var remembered = composer.rememberedValue()
                    if (changed || remembered === Composer.Empty) {
                        // The arguments go in this order: settings view model, scope, nav
                        // controller, micro-router view model, then null.
                        remembered = TosScreenConfirmAction(settingsViewModel, scope, controller, microRouterViewModel, null)
                        composer.updateRememberedValue(remembered)
                    }
                    val onOkClick = remembered as Function1<*, *>
                    composer.end(false)
                    // The OK button fills the column width and uses the cached
                    // TosScreenConfirmAction as its click action.
                    ButtonDefaultsKt.PrimaryButton_cs0QleQ(
                        okText, onOkClick, buttonModifier, 0L, 0L, 0L, 0.0f, null, false,
                        false, null, null, null, null, composer, 384, 16376
                    )
                    composer.end(true)
                }
            }
        }
        // Every classId path reaches this return, so callers always receive Unit.
        return Unit
    }
}
