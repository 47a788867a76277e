/*
 * Bundles many unrelated callbacks into one `Function0`, where `classId` picks which body `invoke`
 * runs and the three untyped slots `arg0`–`arg2` hold that body's inputs, cast to the types the
 * case expects. The bodies cover several areas: composer slot and change-list bookkeeping, camera
 * session setup, bring-into-view scrolling, lazy list and bottom sheet construction, link and
 * deeplink opening, navigation, view model updates, coroutine launches, map listener nodes and
 * certificate chain cleaning. The instance holds no state besides its four constructor values, so
 * repeated calls rerun the same body with the same arguments. Every case reads the live state of
 * its arguments at call time, not at construction.
 */
package androidx.compose.runtime

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.Log

import androidx.activity.`BackEventCompat$$ExternalSyntheticOutline0`
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.camera.camera2.adapter.GraphStateToCameraStateAdapter
import androidx.camera.camera2.adapter.SessionConfigAdapter
import androidx.camera.camera2.impl.CameraGraphConfigProvider
import androidx.camera.core.impl.SessionConfig
import androidx.camera.core.impl.SessionConfig.ValidatingBuilder
import androidx.compose.animation.core.AnimationSpec
import androidx.compose.foundation.gestures.BringIntoViewSpec
import androidx.compose.foundation.gestures.ContentInViewNode
import androidx.compose.foundation.gestures.ContentInViewNode.Request
import androidx.compose.foundation.gestures.ContentInViewNodeKt
import androidx.compose.foundation.gestures.UpdatableAnimationState
import androidx.compose.foundation.internal.InlineClassHelperKt
import androidx.compose.foundation.lazy.LazyItemScopeImpl
import androidx.compose.foundation.lazy.LazyListIntervalContent
import androidx.compose.foundation.lazy.LazyListItemProviderImpl
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.relocation.BringIntoViewResponderNode
import androidx.compose.material.BottomSheetState
import androidx.compose.material.BottomSheetValue
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.collection.MutableVector
import androidx.compose.runtime.composer.gapbuffer.GapAnchor
import androidx.compose.runtime.composer.gapbuffer.SlotReader
import androidx.compose.runtime.composer.gapbuffer.SlotWriter
import androidx.compose.runtime.composer.gapbuffer.changelist.ChangeList
import androidx.compose.runtime.composer.gapbuffer.changelist.OperationErrorContext
import androidx.compose.runtime.internal.AtomicInt
import androidx.compose.runtime.internal.AwaiterQueue.Awaiter
import androidx.compose.runtime.tooling.ComposeStackTrace
import androidx.compose.runtime.tooling.ComposeStackTraceFrame
import androidx.compose.ui.focus.FocusOwner
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.node.NodeCoordinator
import androidx.compose.ui.platform.AndroidUriHandler
import androidx.compose.ui.text.AnnotatedString.Range
import androidx.compose.ui.text.LinkAnnotation
import androidx.compose.ui.text.LinkAnnotation.Clickable
import androidx.compose.ui.text.LinkAnnotation.Url
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.IntSize
import androidx.media3.datasource.BitmapUtil
import androidx.navigation.NavDestination
import androidx.navigation.NavHostController
import androidx.navigation.`Navigator$$ExternalSyntheticLambda1`

import app.pinion.model.PendingWalletTransaction
import app.pinion.model.form.fields.Deeplink
import app.pinion.model.form.fields.Field
import app.pinion.model.form.fields.WebLink
import app.pinion.navigation.BottomTabScreens
import app.pinion.navigation.`HomeScaffoldKt$HomeScaffold$5$1$1$1$1`
import app.pinion.navigation.`ModalNavGraphKt$modalNavGraph$cooldownClick$1`
import app.pinion.navigation.`ModalNavGraphKt$modalNavGraph$cooldownClick$2`
import app.pinion.navigation.RootNavGraphKt
import app.pinion.ui.components.TopBarKt
import app.pinion.ui.views.auth.`TosKt$$ExternalSyntheticLambda3`
import app.pinion.ui.views.main.`WalletKt$WalletScreen$3$1$1$1$2$2$1$1$1`
import app.pinion.ui.views.settings.`CancelAccountReasonScreenKt$CancelAccountReasonScreen$3$1$1$6$1$1`
import app.pinion.ui.views.settings.`PixKeyKt$PixKeyScreen$3$5$1$1`
import app.pinion.utils.GenderType
import app.pinion.utils.HasherKt
import app.pinion.utils.SupportCategory
import app.pinion.viewmodel.FormViewModel
import app.pinion.viewmodel.PixViewModel
import app.pinion.viewmodel.SettingsViewModel
import app.pinion.viewmodel.SignupEvent.GenderChanged
import app.pinion.viewmodel.SignupViewModel

import br.com.pinion.R

import com.facebook.appevents.ml.Operator
import com.google.android.gms.internal.mlkit_vision_barcode.zztr
import com.google.android.gms.maps.GoogleMap
import com.google.maps.android.compose.CameraPositionState
import com.google.maps.android.compose.MapApplier
import com.google.maps.android.compose.MapClickListenerNode

import java.util.concurrent.atomic.AtomicInteger

import kotlin.jvm.internal.Ref.IntRef
import kotlin.ranges.IntRange
import kotlin.reflect.jvm.internal.`KTypeImpl$arguments$2`

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.internal.ContextScope
import kotlinx.coroutines.launch

import okhttp3.Address
import okhttp3.CertificatePinner
import okhttp3.Handshake
import okhttp3.`Handshake$$ExternalSyntheticLambda0`
import okhttp3.internal.http.StatusLine

import retrofit2.Retrofit

/**
 * Nothing checks the argument types at construction. A mismatch between `classId` and what the
 * matching case casts `arg0`–`arg2` to only surfaces as a `ClassCastException` when `invoke` runs.
 */
public class GapComposerLambda(
    @JvmField val classId: Int,
    @JvmField val arg0: Any?,
    @JvmField val arg1: Any?,
    @JvmField val arg2: Any?
) : Function0<Any?> {

    /**
     * Fixes `classId` at 0 and stores composer, list and reader in slot order. The `reference`
     * argument is not kept.
     */
    constructor(composer: GapComposer, list: ChangeList, reader: SlotReader, reference: MovableContentStateReference) :
        this(0, composer, list, reader)

    /**
     * Stores `s` in `arg1` and `function1` in `arg2`, which is where case 19 reads them. The
     * `function` parameter is dropped.
     */
    constructor(focusOwner: FocusOwner, function: Function1<*, *>, s: String?, function1: Function2<*, *, *>) :
        this(19, focusOwner, s, function1)

    /**
     * Keeps the three values in the order that case 6 passes them to the sheet state.
     */
    constructor(density: Density, animationSpec: AnimationSpec<*>, function: Function1<*, *>) :
        this(6, density, animationSpec, function)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Any? {
        // Any `classId` without its own branch, including negatives and values above 25, falls to
        // the final `else` branch.
        return when (this.classId) {
            // Swaps the given change list and reader into the composer, with override maps cleared
            // and `implicitRootStart` off. The nested `finally` blocks then put each saved value
            // back in reverse order, so the composer and writer are restored however the inner
            // block exits.
            0 -> {
                val changeList = arg1 as ChangeList
                val reader = arg2 as SlotReader
                val gapComposer = arg0 as GapComposer
                val writer = gapComposer.changeListWriter
                val changeList1 = writer.changeList
                try {
                    writer.changeList = changeList
                    val reader1 = gapComposer.reader
                    val nodeCountOverrides = gapComposer.nodeCountOverrides
                    val providerUpdates = gapComposer.providerUpdates
                    gapComposer.nodeCountOverrides = null
                    gapComposer.providerUpdates = null
                    try {
                        gapComposer.reader = reader
                        val implicitRootStart = writer.implicitRootStart
                        try {
                            writer.implicitRootStart = false
                            // there is no block to run here, so this path always fails
                            throw NullPointerException()
                        } finally {
                            writer.implicitRootStart = implicitRootStart
                        }
                    } finally {
                        gapComposer.reader = reader1
                        gapComposer.nodeCountOverrides = nodeCountOverrides
                        gapComposer.providerUpdates = providerUpdates
                    }
                } finally {
                    // This outermost restore runs last, after the reader and the override maps
                    // have already been put back.
                    writer.changeList = changeList1
                }
            }
            // A session config is used only when the validating builder reports it valid.
            // Otherwise the config stays null and the session type is 0.
            1 -> {
                val adapter = arg0 as SessionConfigAdapter
                var config: SessionConfig? = null
                if ((adapter.`validatingBuilder$delegate`.value as ValidatingBuilder).isValid) {
                    config = adapter.`sessionConfig$delegate`.value as SessionConfig
                }
                // A type of 1 stays 1 and a type of 0 stays 0. Any other value read from
                // `mSessionType` passes through unchanged, because the inner check cannot match
                // once the earlier branches have excluded 0 and 1.
                var sessionType: Int
                if (config != null) {
                    sessionType = config.mSessionType
                    if (sessionType == 1) {
                        sessionType = 1
                    } else if (sessionType != 0) {
                        if (sessionType == 0 || sessionType == 1) {
                            throw IllegalArgumentException("kotlin.Unit")
                        }
                    } else {
                        sessionType = 0
                    }
                } else {
                    sessionType = 0
                }
                // Both stream maps come from lazy delegates on the adapter and are forwarded as
                // they are, together with fixed `false` and `null` arguments.
                val streamUseCases = adapter.`surfaceToStreamUseCaseMap$delegate`.value as Map<*, *>
                val streamUseHints = adapter.`surfaceToStreamUseHintMap$delegate`.value as Map<*, *>
                val graphStateAdapter = arg2 as GraphStateToCameraStateAdapter
                (arg1 as CameraGraphConfigProvider)
                    .create_79VDu0o(sessionType, config, false, graphStateAdapter, null, streamUseCases, streamUseHints)
            }
            // Pops requests from the end of the vector while their current bounds are fully
            // visible and resumes each one with `Unit`, stopping at the first request whose bounds
            // are not. A request whose bounds lambda returns null is also popped and resumed.
            2 -> {
                val node = arg0 as ContentInViewNode
                val bringIntoViewRequests = node.bringIntoViewRequests
                while (true) {
                    val vector = bringIntoViewRequests.`this$0` as MutableVector<*>
                    val size = vector.size
                    // When the vector empties, the loop exits here, so the throw below is never
                    // reached from this path.
                    if (size == 0) {
                        break
                    }
                    if (size == 0) {
                        throw NoSuchElementException("MutableVector is empty.")
                    }
                    val rect = (vector.content[size - 1] as Request).currentBounds.invoke() as Rect?
                    if (if (rect == null) false
                        else !ContentInViewNode.`isMaxVisible__EQwtKw$default`(node, rect, 0L, 0L, 3)) {
                        break
                    }
                    val vector1 = bringIntoViewRequests.`this$0` as MutableVector<*>
                    (vector1.removeAt(vector1.size - 1) as Request).continuation.resumeWith(Result.success(Unit))
                }
                // Stops tracking the focused child once its rect is fully visible. A null rect
                // leaves tracking on.
                if (node.trackingFocusedChild) {
                    val rect = node.getFocusedRect.invoke() as Rect?
                    if (rect != null && ContentInViewNode.`isMaxVisible__EQwtKw$default`(node, rect, 0L, 0L, 3)) {
                        node.trackingFocusedChild = false
                    }
                }
                // The delta is computed only after the visible requests have been pruned. The
                // animation therefore targets only the requests that remain.
                val delta = ContentInViewNode.`_access$calculateScrollDelta_I_oMVgE`(node, arg2 as BringIntoViewSpec, 0L)
                (arg1 as UpdatableAnimationState).value = delta
                Unit
            }
            // Rebuilds the provider from the current derived content and the nearest scroll range.
            // The key index map is derived from exactly that range and content.
            3 -> {
                val content = (arg0 as DerivedSnapshotState<*>).value as LazyListIntervalContent
                val state = arg1 as LazyListState
                val range = state.scrollPosition.nearestRangeState.value as IntRange
                val keyIndexMap = StatusLine(range, content)
                LazyListItemProviderImpl(state, content, arg2 as LazyItemScopeImpl, keyIndexMap)
            }
            // Yields null when no local rect can be computed. Otherwise it yields the rect moved
            // by the relocation offset for the responder's viewport.
            4 -> {
                val coordinator = arg1 as NodeCoordinator
                val boundsProvider = arg2 as `KTypeImpl$arguments$2`
                val node = arg0 as BringIntoViewResponderNode
                val rect = BringIntoViewResponderNode.`bringIntoView$localRect`(node, coordinator, boundsProvider)
                if (rect != null) {
                    val responder = node.responder
                    // An unspecified viewport size means the parents have not been placed yet, so
                    // the request is rejected with an exception.
                    if (IntSize.equals_impl0(responder.viewportSize, ContentInViewNodeKt.UnspecifiedIntSize)) {
                        InlineClassHelperKt.throwIllegalStateException("Expected BringIntoViewRequester to not be used before parents are placed.")
                    }
                    // flipping both packed sign bits negates the offset
                    rect.translate_k_4lQ0M(
                        responder.relocationOffset_fbGrOKE(
                            rect,
                            responder.`getViewportSizeOrZero_YbymL2g$foundation`(),
                            0L
                        ) xor -0x7fffffff80000000L
                    )
                } else {
                    null
                }
            }
            // Only URL annotations are acted on. Any `IllegalArgumentException` from the URI
            // handler is swallowed, and every annotation type ends with `Unit`.
            5 -> {
                val handler = arg2 as AndroidUriHandler
                val item = (arg1 as Range<*>).item as LinkAnnotation
                if (item is Url) {
                    try {
                        handler.openUri(item.url)
                    } catch (e: IllegalArgumentException) {
                        // URIs that cannot be opened are ignored
                    }
                } else if (item is Clickable) {
                    // clickable links are not handled here
                }
                Unit
            }
            // Each call builds a new state that starts collapsed, so repeated calls never share
            // sheet state.
            6 -> {
                BottomSheetState(
                    BottomSheetValue.Collapsed,
                    arg0 as Density,
                    arg1 as AnimationSpec<Float>,
                    arg2 as (BottomSheetValue) -> Boolean
                )
            }
            // Moves the writer to the anchor's group before tracing. For example, an anchor at
            // index 12 with `currentGroup` 5 advances by 7, and a null anchor leaves the position
            // unchanged.
            7 -> {
                val slotWriter = arg1 as SlotWriter
                val gapAnchor = arg0 as GapAnchor?
                if (gapAnchor != null) {
                    slotWriter.advanceBy(slotWriter.anchorIndex(gapAnchor) - slotWriter.currentGroup)
                }
                val trace = zztr.buildTrace(slotWriter, null, slotWriter.currentGroup, null)
                // The last frame of the writer's trace supplies the group offset used for the
                // operation context's stack.
                val lastFrame = trace.lastOrNull() as ComposeStackTraceFrame?
                var groupOffset: Int? = null
                if (lastFrame != null) {
                    groupOffset = lastFrame.groupOffset
                }
                val operationErrorContext = arg2 as OperationErrorContext
                var frames = operationErrorContext.buildStackTrace(groupOffset)
                // Only the first context frame is rebuilt, with the new offset. For example, an
                // offset of 3 replaces that frame's offset, and the other frames are kept in
                // order.
                if (groupOffset != null && frames.isNotEmpty()) {
                    val firstFrame = frames.first() as ComposeStackTraceFrame
                    val rest = frames.drop(1)
                    frames = BitmapUtil.listOf(
                        ComposeStackTraceFrame(firstFrame.groupKey, firstFrame.sourceInfo, groupOffset)
                    ) + rest
                }
                // The result lists the writer trace frames first, followed by the operation
                // context frames.
                ComposeStackTrace(trace + frames, operationErrorContext.sourceInformationEnabled)
            }
            // Cancels the awaiter first, then updates the shared counter. The update is a
            // compare-and-set loop that retries until no concurrent change intervenes.
            8 -> {
                (arg0 as Awaiter).cancel()
                val counter: AtomicInteger = (arg1 as Retrofit).baseUrl as AtomicInt
                val element = (arg2 as IntRef).element
                var current: Int
                do {
                    current = counter.get()
                } while (!counter.compareAndSet(current, if ((current ushr 27 and 0xf) == element) current - 1 else current))
                Unit
            }
            // Launches the block and returns `Unit` at once without waiting for it to finish.
            9 -> {
                val sheetState = arg2 as ModalBottomSheetState
                val state = arg1 as MutableState<Boolean>
                val block = `HomeScaffoldKt$HomeScaffold$5$1$1$1$1`(state, sheetState, null)
                (arg0 as CoroutineScope).launch(block = block as suspend CoroutineScope.() -> Unit)
                Unit
            }
            // The state flag gates repeat clicks. While it is true the call does nothing;
            // otherwise it sets the flag and launches one coroutine with the navigation action and
            // a second with the flag.
            10 -> {
                val controller = arg0 as NavHostController
                val action = `TosKt$$ExternalSyntheticLambda3`(controller, 5)
                val state = arg1 as ParcelableSnapshotMutableState<Boolean>
                if (!state.value) {
                    state.value = true
                    val scope = arg2 as ContextScope
                    scope.launch(
                        block = `ModalNavGraphKt$modalNavGraph$cooldownClick$1`(action, null)
                            as suspend CoroutineScope.() -> Unit
                    )
                    scope.launch(
                        block = `ModalNavGraphKt$modalNavGraph$cooldownClick$2`(state, null)
                            as suspend CoroutineScope.() -> Unit
                    )
                }
                Unit
            }
            // Navigates only when the current route differs from the tab's route, so tapping the
            // active tab does nothing.
            11 -> {
                val screen = arg1 as BottomTabScreens
                val currentRoute = arg0 as String?
                val route = screen.route
                if (currentRoute != route) {
                    val controller = arg2 as NavHostController
                    val graph = controller.impl.`getGraph$navigation_runtime_release`()
                    // Follows the step function from the graph until it returns null. The last
                    // destination reached provides the string passed to `safeNavigate`.
                    val startDestination = generateSequence(
                        graph as NavDestination,
                        `Navigator$$ExternalSyntheticLambda1`(16) as (NavDestination) -> NavDestination?
                    ).last()
                    RootNavGraphKt.`safeNavigate$default`(controller, route, startDestination.impl.layoutNodes as String, 8)
                }
                Unit
            }
            // The first flag is always cleared, whether or not navigation to "home" happens.
            12 -> {
                (arg0 as MutableState<Boolean>).value = false
                if ((arg1 as MutableState<Boolean>).value) {
                    RootNavGraphKt.`safeNavigate$default`(arg2 as NavHostController, "home", null, 28)
                }
                Unit
            }
            // Wraps `onClick` and passes it to the top bar helper along with the state flag, the
            // scope and a value of 1300L.
            13 -> {
                val onClick = arg0 as Function0<*>
                val action = `Handshake$$ExternalSyntheticLambda0`(onClick, 8)
                val scope = arg2 as CoroutineScope
                TopBarKt.`_access$TopBar_8Un_QVk$cooldownClick`(arg1 as MutableState<Boolean>, scope, 1300L, action)
                Unit
            }
            // Builds, for example, "support/" plus the wallet slug plus
            // "?transactionType=pix&id=42" when `arg1` is "pix" and `arg2` is "42". Both values
            // are appended without encoding.
            14 -> {
                val route = `BackEventCompat$$ExternalSyntheticOutline0`.m_2(
                    "support/",
                    SupportCategory.Wallet.slug,
                    "?transactionType="
                ).append(arg1 as String).append("&id=").append(arg2 as String).toString()
                RootNavGraphKt.`safeNavigate$default`(arg0 as NavHostController, route, null, 28)
                Unit
            }
            // The gender event reaches the view model before the flag is set to false.
            15 -> {
                val changed = GenderChanged(arg1 as GenderType)
                (arg0 as SignupViewModel).onEvent(changed)
                (arg2 as MutableState<Boolean>).value = false
                Unit
            }
            // A null image URL is stored as an empty string. The flag is set to true in either
            // case.
            16 -> {
                val imageUrl = (arg0 as Field).imageUrl
                (arg1 as MutableState<String>).value = imageUrl ?: ""
                (arg2 as MutableState<Boolean>).value = true
                Unit
            }
            // One exact scheme value is mapped to a fixed https address; any other value is parsed
            // directly.
            17 -> {
                val deeplink = arg0 as Deeplink
                val context = arg1 as Context
                val model = arg2 as FormViewModel
                try {
                    val isInDriver = deeplink.googleDeeplink == "inDriver://"
                    val intent = Intent("android.intent.action.VIEW")
                    intent.addFlags(268435456)
                    val uri = if (isInDriver) {
                        Uri.parse("https://indriver.onelink.me")
                    } else {
                        // A null deeplink throws here and is handled by the generic catch below.
                        Uri.parse(deeplink.googleDeeplink!!)
                    }
                    intent.data = uri
                    context.startActivity(intent)
                } catch (e: ActivityNotFoundException) {
                    model.showError(context.getString(R.string.form_dummy_error_weblink))
                } catch (e: Exception) {
                    HasherKt.record(e)
                    model.showError(context.getString(R.string.form_dummy_error_weblink))
                }
                Unit
            }
            // A null `href` throws inside the try block. It is logged at level 6 under a fixed
            // tag, and the error message is then shown.
            18 -> {
                val model = arg0 as FormViewModel
                val link = arg1 as WebLink
                try {
                    model.toggleWebviewVisibility.value = true
                    model.webviewUrl.value = link.href!!
                } catch (e: Exception) {
                    Log.println(6, "DUMMY-OPEN-LINK", e.localizedMessage ?: e.toString())
                    model.showError((arg2 as Context).getString(R.string.form_dummy_error_weblink))
                }
                Unit
            }
            // Focus is cleared before the callback runs. The callback always receives `false` as
            // its second argument.
            19 -> {
                val s = arg1 as String?
                (arg0 as FocusOwner).clearFocus()
                (arg2 as Function2<String?, Boolean, Any?>).invoke(s, false)
                Unit
            }
            // When the first state is true, only the second state is set. Otherwise the camera
            // permission request is launched.
            20 -> {
                if ((arg0 as MutableState<Boolean>).value) {
                    (arg1 as MutableState<Boolean>).value = true
                } else {
                    (arg2 as ManagedActivityResultLauncher<String, Boolean>).launch("android.permission.CAMERA")
                }
                Unit
            }
            // Hands the transaction and controller to the launched block and returns `Unit`
            // immediately.
            21 -> {
                val transaction = arg1 as PendingWalletTransaction
                val controller = arg2 as NavHostController
                val block = `WalletKt$WalletScreen$3$1$1$1$2$2$1$1$1`(transaction, controller, null)
                (arg0 as CoroutineScope).launch(block = block as suspend CoroutineScope.() -> Unit)
                Unit
            }
            22 -> {
                val cameraPositionState = arg2 as CameraPositionState
                // Passes a fixed zoom of 13.5f together with the context, scope and camera state.
                Operator.goToUserPosition(arg0 as Context, arg1 as CoroutineScope, cameraPositionState, 13.5f)
                Unit
            }
            // Launches the block with the state and the model, then returns without waiting.
            23 -> {
                val model = arg1 as SettingsViewModel
                val state = arg2 as MutableState<Boolean>
                val block = `CancelAccountReasonScreenKt$CancelAccountReasonScreen$3$1$1$6$1$1`(state, model, null)
                (arg0 as CoroutineScope).launch(block = block as suspend CoroutineScope.() -> Unit)
                Unit
            }
            24 -> {
                val model = arg1 as PixViewModel
                val block = `PixKeyKt$PixKeyScreen$3$5$1$1`(model, null)
                (arg0 as CoroutineScope).launch(block = block as suspend CoroutineScope.() -> Unit)
                // This check runs right after launch returns, so it reads `pendingTos` without
                // waiting for the launched block.
                if (model.authRepository.pendingTos.value as Boolean) {
                    (arg2 as NavHostController).navigate("tos")
                }
                Unit
            }
            // The node is bound to whichever map the applier holds at call time. `arg2` is passed
            // through untyped.
            25 -> {
                val applier = arg0 as MapApplier
                val setter = arg1 as Function2<GoogleMap, Any?, Unit>
                val map: GoogleMap = applier.map
                MapClickListenerNode(map, setter, arg2)
            }
            else -> {
                // Throws when the pinner has no chain cleaner. Otherwise it returns the cleaned
                // peer chain for the address host.
                val certificateChainCleaner = (arg0 as CertificatePinner).certificateChainCleaner!!
                val certificates = (arg1 as Handshake).peerCertificates
                certificateChainCleaner.clean(certificates, (arg2 as Address).url.host)
            }
        }
    }
}
