/*
 * Packs two captured values and an integer selector into one two-argument function object, so one
 * class can serve as many different lambdas. invoke switches on the selector. Most branches cast
 * the captured values to a screen's view model, navigation controller, item or callbacks, then
 * call that composable with the composer passed as the first argument. Branch 25 builds or reuses
 * a map node and pushes its properties onto it. Any selector outside 0 to 26 treats the call as
 * one step of filling an array with coroutine context elements. The constructor used decides which
 * field holds which value, so the selector and the constructor must agree with the casts in
 * invoke.
 */
package app.pinion.ui.views.auth

import androidx.camera.camera2.impl.Camera2ImplConfigKt
import androidx.camera.core.Logger
import androidx.camera.core.imagecapture.FileUtil
import androidx.camera.core.impl.CameraCaptureCallbacks
import androidx.compose.runtime.AbstractApplier
import androidx.compose.runtime.Composer
import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.Stack
import androidx.compose.ui.platform.CompositionLocalsKt
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.LayoutDirection
import androidx.core.view.inputmethod.EditorInfoCompat
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.navigation.NavHostController

import app.pinion.model.OtherWalletTransaction
import app.pinion.model.PendingWalletTransaction
import app.pinion.model.SuccessfulWalletTransaction
import app.pinion.ui.views.prelogin.SplashKt
import app.pinion.ui.views.settings.DataAndPrivacyScreenKt
import app.pinion.ui.views.settings.PixKeyKt
import app.pinion.ui.views.settings.TutorialsKt
import app.pinion.ui.views.vrf.VrfDocumentsKt
import app.pinion.ui.views.vrf.VrfEmailKt
import app.pinion.ui.views.vrf.VrfPhoneKt
import app.pinion.ui.views.wallet.TransactionPendingDetailsKt
import app.pinion.ui.views.withdraw.WithdrawKt
import app.pinion.viewmodel.ConsentViewModel
import app.pinion.viewmodel.FormViewModel
import app.pinion.viewmodel.MapviewViewModel
import app.pinion.viewmodel.MicroRouterViewModel
import app.pinion.viewmodel.OnboardingPreLoginViewModel
import app.pinion.viewmodel.OnboardingSettingsViewModel
import app.pinion.viewmodel.PixViewModel
import app.pinion.viewmodel.ProfileViewModel
import app.pinion.viewmodel.RedeemViewModel
import app.pinion.viewmodel.SignupViewModel
import app.pinion.viewmodel.VrfDocumentsViewModel
import app.pinion.viewmodel.VrfEmailViewModel
import app.pinion.viewmodel.VrfPhoneViewModel
import app.pinion.viewmodel.WaitlistViewModel
import app.pinion.viewmodel.WalletViewModel

import com.google.accompanist.permissions.MutablePermissionState
import com.google.accompanist.permissions.PermissionsUtilKt
import com.google.android.gms.maps.GoogleMap
import com.google.maps.android.compose.CameraPositionStateKt
import com.google.maps.android.compose.`CircleKt$Circle$3$4`
import com.google.maps.android.compose.MapApplier
import com.google.maps.android.compose.`MapClickListenersKt$MapClickListenerUpdater$1$1`
import com.google.maps.android.compose.`MapUpdaterKt$MapUpdater$1$1$1`
import com.google.maps.android.compose.`MapUpdaterKt$MapUpdater$1$2$4`
import com.google.maps.android.compose.MapUpdaterState

import kotlin.coroutines.CoroutineContext
import kotlin.jvm.internal.Ref
import kotlin.text.CharsKt
import kotlin.uuid.UuidKt

import kotlinx.coroutines.channels.ChannelsKt

import okhttp3.Cookie
import okhttp3.Handshake

import sh.calvin.reorderable.ReorderableLazyListKt

class SignupKtExternalSyntheticLambda0 : Function2<Any?, Any?, Any?> {
    /**
     * Chooses which branch of invoke runs. It is set once at construction and never reassigned, so
     * a given instance performs the same action on every call.
     */
    @JvmField
    val `$r8$classId`: Int
    /**
     * These are the two captured values. Each branch casts them to its own types, so pairing the
     * wrong values with a selector fails with ClassCastException when invoke is called, not when
     * the object is constructed.
     */
    @JvmField
    val `f$0`: Any?
    @JvmField
    val `f$1`: Any?

    constructor(first: Any?, second: Any?, flags: Int, classId: Int) {
        // The flags argument is accepted but not stored; only the selector and the two values are
        // kept.
        this.`$r8$classId` = classId
        this.`f$0` = first
        this.`f$1` = second
    }

    /**
     * Stores the same things as the four-argument form, but takes the selector first and has no
     * flags argument.
     */
    constructor(classId: Int, first: Any?, second: Any?) {
        this.`$r8$classId` = classId
        this.`f$0` = first
        this.`f$1` = second
    }

    /**
     * Puts the navigation controller in the second field and the other value in the first, the
     * reverse of the parameter order. This matches branches such as 4, 5, 6 and 19 to 22, which
     * read the controller from the second field.
     */
    constructor(navHostController: NavHostController, captured: Any?, flags: Int, classId: Int) {
        this.`$r8$classId` = classId
        this.`f$1` = navHostController
        this.`f$0` = captured
    }

    /**
     * For every numbered branch, first must be the composer and second an Int. The selector alone
     * picks the branch, so the two arguments never change which action runs.
     */
    override fun invoke(first: Any?, second: Any?): Any? {
        when (this.`$r8$classId`) {
            // The incoming Int is only cast, which throws if it is not an Int, and is otherwise
            // ignored. The flags passed on come from Stack.updateChangedFlags(1) instead. Branches
            // 0 to 24 and 26 repeat this shape with different targets and argument orders.
            0 -> {
                val composer = first as GapComposer
                (second as Int)
                val changedFlags = Stack.updateChangedFlags(1)
                SignupKt.SignupScreen(this.`f$0` as SignupViewModel, this.`f$1` as NavHostController, composer, changedFlags)
                return Unit
            }
            1 -> {
                val composer = first as GapComposer
                (second as Int)
                val changedFlags = Stack.updateChangedFlags(1)
                CharsKt.WaitlistScreen(this.`f$0` as WaitlistViewModel, this.`f$1` as NavHostController, composer, changedFlags)
                return Unit
            }
            2 -> {
                val composer = first as GapComposer
                (second as Int)
                val changedFlags = Stack.updateChangedFlags(1)
                UuidKt.FormScreen(this.`f$0` as FormViewModel, this.`f$1` as NavHostController, composer, changedFlags)
                return Unit
            }
            // Both captured values here are callbacks: the first takes a String and the second
            // takes no argument, and they are passed on in stored order.
            3 -> {
                val composer = first as GapComposer
                (second as Int)
                val changedFlags = Stack.updateChangedFlags(1)
                ChannelsKt.BarcodeScannerOverlay(this.`f$0` as Function1<String, Unit>, this.`f$1` as Function0<Unit>, composer, changedFlags)
                return Unit
            }
            // From this branch through branch 6, the controller is read from the second field and
            // passed first, matching the third constructor.
            4 -> {
                val composer = first as GapComposer
                (second as Int)
                val changedFlags = Stack.updateChangedFlags(1)
                FragmentManager.FragmentIntentSenderContract.MapViewScreen(this.`f$1` as NavHostController, this.`f$0` as MapviewViewModel, composer, changedFlags)
                return Unit
            }
            5 -> {
                val composer = first as GapComposer
                (second as Int)
                val changedFlags = Stack.updateChangedFlags(1)
                Cookie.Companion.RankingScreen(this.`f$1` as NavHostController, this.`f$0` as ProfileViewModel, composer, changedFlags)
                return Unit
            }
            6 -> {
                val composer = first as GapComposer
                (second as Int)
                val changedFlags = Stack.updateChangedFlags(1)
                Handshake.Companion.RedeemScreen(this.`f$1` as NavHostController, this.`f$0` as RedeemViewModel, composer, changedFlags)
                return Unit
            }
            7 -> {
                val composer = first as GapComposer
                (second as Int)
                val changedFlags = Stack.updateChangedFlags(1)
                // Both captured values are no-argument callbacks, passed on in the order they were
                // stored.
                ReorderableLazyListKt.ConsentDialog(this.`f$0` as Function0<Unit>, this.`f$1` as Function0<Unit>, composer, changedFlags)
                return Unit
            }
            8 -> {
                val composer = first as GapComposer
                (second as Int)
                val changedFlags = Stack.updateChangedFlags(1)
                Camera2ImplConfigKt.OnboardingPreLoginScreen(this.`f$0` as OnboardingPreLoginViewModel, this.`f$1` as NavHostController, composer, changedFlags)
                return Unit
            }
            9 -> {
                val composer = first as GapComposer
                (second as Int)
                val changedFlags = Stack.updateChangedFlags(1)
                SplashKt.SplashScreen(this.`f$0` as MicroRouterViewModel, this.`f$1` as NavHostController, composer, changedFlags)
                return Unit
            }
            10 -> {
                val composer = first as GapComposer
                (second as Int)
                val changedFlags = Stack.updateChangedFlags(1)
                // Branches 10 to 12 pass the controller first, read from the second field, and the
                // view model second.
                DataAndPrivacyScreenKt.DataAndPrivacyScreen(this.`f$1` as NavHostController, this.`f$0` as ConsentViewModel, composer, changedFlags)
                return Unit
            }
            11 -> {
                val composer = first as GapComposer
                (second as Int)
                val changedFlags = Stack.updateChangedFlags(1)
                PixKeyKt.PixKeyScreen(this.`f$1` as NavHostController, this.`f$0` as PixViewModel, composer, changedFlags)
                return Unit
            }
            12 -> {
                val composer = first as GapComposer
                (second as Int)
                val changedFlags = Stack.updateChangedFlags(1)
                TutorialsKt.TutorialsSettingsScreen(this.`f$1` as NavHostController, this.`f$0` as OnboardingSettingsViewModel, composer, changedFlags)
                return Unit
            }
            13 -> {
                val composer = first as GapComposer
                (second as Int)
                val changedFlags = Stack.updateChangedFlags(1)
                VrfDocumentsKt.VrfDocsScreen(this.`f$0` as VrfDocumentsViewModel, this.`f$1` as NavHostController, composer, changedFlags)
                return Unit
            }
            14 -> {
                val composer = first as GapComposer
                (second as Int)
                val changedFlags = Stack.updateChangedFlags(1)
                VrfEmailKt.VrfEmailScreen(this.`f$0` as VrfEmailViewModel, this.`f$1` as NavHostController, composer, changedFlags)
                return Unit
            }
            15 -> {
                val composer = first as GapComposer
                (second as Int)
                val changedFlags = Stack.updateChangedFlags(1)
                VrfPhoneKt.VrfPhoneScreen(this.`f$0` as VrfPhoneViewModel, this.`f$1` as NavHostController, composer, changedFlags)
                return Unit
            }
            // Branches 16 to 18 each pair one kind of transaction with a no-argument callback.
            // They differ only in the transaction type and the item composable called.
            16 -> {
                val composer = first as GapComposer
                (second as Int)
                val changedFlags = Stack.updateChangedFlags(1)
                Logger.OtherWalletTransactionItem(this.`f$0` as OtherWalletTransaction, this.`f$1` as Function0<Unit>, composer, changedFlags)
                return Unit
            }
            17 -> {
                val composer = first as GapComposer
                (second as Int)
                val changedFlags = Stack.updateChangedFlags(1)
                Logger.SuccessfulWalletTransactionItem(this.`f$0` as SuccessfulWalletTransaction, this.`f$1` as Function0<Unit>, composer, changedFlags)
                return Unit
            }
            18 -> {
                val composer = first as GapComposer
                (second as Int)
                val changedFlags = Stack.updateChangedFlags(1)
                Logger.PendingWalletTransactionItem(this.`f$0` as PendingWalletTransaction, this.`f$1` as Function0<Unit>, composer, changedFlags)
                return Unit
            }
            // Branches 19 to 21 pass the controller first, read from the second field, then the
            // transaction of the matching type.
            19 -> {
                val composer = first as GapComposer
                (second as Int)
                val changedFlags = Stack.updateChangedFlags(1)
                FileUtil.TransactionOtherDetailsScreen(this.`f$1` as NavHostController, this.`f$0` as OtherWalletTransaction, composer, changedFlags)
                return Unit
            }
            20 -> {
                val composer = first as GapComposer
                (second as Int)
                val changedFlags = Stack.updateChangedFlags(1)
                TransactionPendingDetailsKt.TransactionPendingDetailsScreen(this.`f$1` as NavHostController, this.`f$0` as PendingWalletTransaction, composer, changedFlags)
                return Unit
            }
            21 -> {
                val composer = first as GapComposer
                (second as Int)
                val changedFlags = Stack.updateChangedFlags(1)
                CameraCaptureCallbacks.TransactionSuccessfulDetailsScreen(this.`f$1` as NavHostController, this.`f$0` as SuccessfulWalletTransaction, composer, changedFlags)
                return Unit
            }
            22 -> {
                val composer = first as GapComposer
                (second as Int)
                val changedFlags = Stack.updateChangedFlags(1)
                WithdrawKt.WithdrawScreen(this.`f$1` as NavHostController, this.`f$0` as WalletViewModel, composer, changedFlags)
                return Unit
            }
            // Branches 23 and 24 differ only in taking one permission state or a list of them. In
            // both, the lifecycle event is held in the second field.
            23 -> {
                val composer = first as GapComposer
                (second as Int)
                val changedFlags = Stack.updateChangedFlags(1)
                PermissionsUtilKt.PermissionLifecycleCheckerEffect(this.`f$0` as MutablePermissionState, this.`f$1` as Lifecycle.Event, composer, changedFlags)
                return Unit
            }
            24 -> {
                val composer = first as GapComposer
                (second as Int)
                val changedFlags = Stack.updateChangedFlags(1)
                PermissionsUtilKt.PermissionsLifecycleCheckerEffect(this.`f$0` as List<MutablePermissionState>, this.`f$1` as Lifecycle.Event, composer, changedFlags)
                return Unit
            }
            25 -> {
                val composer = first as GapComposer
                // Unlike the other numbered branches, this one uses the Int. The second test is
                // true unless the two low bits are exactly 2: a value of 2 gives false, while 3
                // gives true. Bit 0 is passed on as the first argument.
                val changedFlags = second as Int
                if (composer.shouldExecute(changedFlags and 1, (changedFlags and 3) != 2)) {
                    // Opens a replace group under a fixed key; the second end call below closes
                    // it.
                    composer.startReplaceGroup(-1929098053)
                    val applier: AbstractApplier<*> = composer.applier
                    // The applier must be a MapApplier, because the cast throws otherwise. The map
                    // view and the map used below both come from it.
                    val mapApplier = applier as MapApplier
                    val mapUpdaterState = this.`f$0` as MapUpdaterState
                    // When mergeDescendants is set, the map view's accessibility importance is set
                    // to a fixed value. When it is clear, nothing is reset here, so an earlier
                    // setting stays in place.
                    if (mapUpdaterState.mergeDescendants) {
                        mapApplier.mapView.setImportantForAccessibility(4)
                    }
                    // Density and layout direction are read from composition locals, so later
                    // changes to them reach the map through the updaters below.
                    val density = composer.consume(CompositionLocalsKt.LocalDensity) as Density
                    val layoutDirection = composer.consume(CompositionLocalsKt.LocalLayoutDirection) as LayoutDirection
                    val changed = composer.changed(mapUpdaterState)
                    val map: GoogleMap = mapApplier.map
                    // A change in the state object, the map instance, the density or the layout
                    // direction ordinal forces a new factory. Boolean or does not short-circuit,
                    // so every changed call runs and the composer records each current value.
                    val shouldUpdate = changed or composer.changedInstance(map) or composer.changed(density) or composer.changed(layoutDirection.ordinal)
                    var rememberedValue = composer.rememberedValue()
                    // The factory is rebuilt when any input changed or the slot is still empty, as
                    // on first composition; otherwise the stored factory is reused.
                    if (shouldUpdate || rememberedValue === Composer.Companion.Empty) {
                        val mapUpdater = `MapUpdaterKt$MapUpdater$1$1$1`(mapUpdaterState, map, density, layoutDirection)
                        composer.updateRememberedValue(mapUpdater)
                        rememberedValue = mapUpdater
                    }
                    val factory = rememberedValue as Function0<Any?>
                    if (applier !is MapApplier) {
                        Stack.invalidApplier()
                    }
                    // A new node is made from the factory only while inserting. On recomposition
                    // the existing node is reused, so the factory runs once for each inserted
                    // node.
                    composer.startNode()
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    // Each following call pairs one value with an updater object. The
                    // MapUpdaterKt$MapUpdater$1$2$4 updaters all wrap the same map and differ only
                    // by the integer passed with it, so each integer must stay matched to the
                    // value beside it.
                    Stack.update_impl(composer, density, `CircleKt$Circle$3$4`.`INSTANCE$2`)
                    Stack.update_impl(composer, layoutDirection, `CircleKt$Circle$3$4`.`INSTANCE$4`)
                    Stack.update_impl(composer, mapUpdaterState.contentDescription, `CircleKt$Circle$3$4`.`INSTANCE$5`)
                    Stack.update_impl(composer, mapUpdaterState.contentPadding, `MapUpdaterKt$MapUpdater$1$2$4`(map, 0))
                    if (mapUpdaterState.locationSource != null) {
                        throw ClassCastException()
                    }
                    // Several entries pass constants (null, false or true) instead of state
                    // fields, so those settings are the same for every map built here.
                    Stack.set_impl(composer, null, `MapUpdaterKt$MapUpdater$1$2$4`(map, 17))
                    Stack.set_impl(composer, false, `MapUpdaterKt$MapUpdater$1$2$4`(map, 18))
                    Stack.set_impl(composer, false, `MapUpdaterKt$MapUpdater$1$2$4`(map, 19))
                    // Only these property and UI-setting fields of the state reach the map. Any
                    // other field of mapProperties or mapUiSettings has no effect through this
                    // branch.
                    Stack.set_impl(composer, mapUpdaterState.mapProperties.isMyLocationEnabled, `MapUpdaterKt$MapUpdater$1$2$4`(map, 20))
                    Stack.set_impl(composer, false, `MapUpdaterKt$MapUpdater$1$2$4`(map, 21))
                    Stack.set_impl(composer, null, `MapUpdaterKt$MapUpdater$1$2$4`(map, 1))
                    Stack.set_impl(composer, mapUpdaterState.mapProperties.mapStyleOptions, `MapUpdaterKt$MapUpdater$1$2$4`(map, 2))
                    Stack.set_impl(composer, mapUpdaterState.mapProperties.mapType, `MapUpdaterKt$MapUpdater$1$2$4`(map, 3))
                    Stack.set_impl(composer, mapUpdaterState.mapProperties.maxZoomPreference, `MapUpdaterKt$MapUpdater$1$2$4`(map, 4))
                    Stack.set_impl(composer, mapUpdaterState.mapProperties.minZoomPreference, `MapUpdaterKt$MapUpdater$1$2$4`(map, 5))
                    Stack.set_impl(composer, mapUpdaterState.mapColorScheme, `MapUpdaterKt$MapUpdater$1$2$4`(map, 6))
                    Stack.set_impl(composer, true, `MapUpdaterKt$MapUpdater$1$2$4`(map, 7))
                    Stack.set_impl(composer, true, `MapUpdaterKt$MapUpdater$1$2$4`(map, 8))
                    Stack.set_impl(composer, mapUpdaterState.mapUiSettings.mapToolbarEnabled, `MapUpdaterKt$MapUpdater$1$2$4`(map, 9))
                    Stack.set_impl(composer, mapUpdaterState.mapUiSettings.myLocationButtonEnabled, `MapUpdaterKt$MapUpdater$1$2$4`(map, 10))
                    Stack.set_impl(composer, mapUpdaterState.mapUiSettings.rotationGesturesEnabled, `MapUpdaterKt$MapUpdater$1$2$4`(map, 11))
                    Stack.set_impl(composer, mapUpdaterState.mapUiSettings.scrollGesturesEnabled, `MapUpdaterKt$MapUpdater$1$2$4`(map, 12))
                    Stack.set_impl(composer, true, `MapUpdaterKt$MapUpdater$1$2$4`(map, 13))
                    Stack.set_impl(composer, mapUpdaterState.mapUiSettings.tiltGesturesEnabled, `MapUpdaterKt$MapUpdater$1$2$4`(map, 14))
                    Stack.set_impl(composer, mapUpdaterState.mapUiSettings.zoomControlsEnabled, `MapUpdaterKt$MapUpdater$1$2$4`(map, 15))
                    Stack.set_impl(composer, mapUpdaterState.mapUiSettings.zoomGesturesEnabled, `MapUpdaterKt$MapUpdater$1$2$4`(map, 16))
                    // The camera position state is applied after every property and UI setting,
                    // and before the node is closed.
                    Stack.update_impl(composer, mapUpdaterState.cameraPositionState, `CircleKt$Circle$3$4`.`INSTANCE$3`)
                    // The first end closes the node opened by startNode and the second closes the
                    // replace group. This order must mirror the opening calls.
                    composer.end(true)
                    composer.end(false)
                    // Click listeners are set up only after the map node and its group are closed.
                    EditorInfoCompat.MapClickListenerUpdater(0, composer)
                    // The content lambda in the second field runs with the state's camera position
                    // state provided as LocalCameraPositionState, so composables inside it read
                    // that instance.
                    Stack.CompositionLocalProvider(CameraPositionStateKt.LocalCameraPositionState.`defaultProvidedValue$runtime`(mapUpdaterState.cameraPositionState), this.`f$1` as Function2<Composer, Int, Unit>, composer, 8)
                } else {
                    // Skipping leaves the node and all of its settings as they were after the last
                    // run.
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            26 -> {
                val composer = first as GapComposer
                (second as Int)
                val changedFlags = Stack.updateChangedFlags(1)
                // Passes the captured updater and callback to MapClickListenerComposeNode, with
                // flags computed the same way as in the screen branches.
                EditorInfoCompat.MapClickListenerComposeNode(this.`f$0` as `MapClickListenersKt$MapClickListenerUpdater$1$1`, this.`f$1` as Function0<Unit>, composer, changedFlags)
                return Unit
            }
            else -> {
                // Any selector outside 0 to 26 lands here, and first is ignored. Each call writes
                // one context element at the counter's current position, then advances the
                // counter. Starting from 0, three calls fill slots 0, 1 and 2 and leave the
                // counter at 3. Once the array is full, the store throws
                // ArrayIndexOutOfBoundsException after the counter has already advanced.
                val element = second as CoroutineContext.Element
                val intRef = this.`f$1` as Ref.IntRef
                val index = intRef.element
                intRef.element = index + 1
                (this.`f$0` as Array<CoroutineContext>)[index] = element
                return Unit
            }
        }
    }
}
