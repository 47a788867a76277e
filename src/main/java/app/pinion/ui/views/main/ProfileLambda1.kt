/*
 * Bundles many unrelated one-argument callbacks in one class: four captured values sit in untyped
 * slots, and kind picks the body that casts them back. The bodies cover profile and ranking list
 * content, a still-capture completion handler, frame steps for Animatable, InfiniteTransition,
 * fling and mouse-wheel scrolling, prefetch size measurement, text input session start, back-stack
 * insertion, modal routes, camera orientation listening, waitlist submission and form answer
 * changes. The secondary constructors fix the kind and place their parameters into slots. The slot
 * a body casts must match the order its constructor stores, or invoking it throws
 * ClassCastException.
 */
package app.pinion.ui.views.main

import android.content.Context
import android.os.Bundle
import android.view.OrientationEventListener
import androidx.activity.compose.`BackHandlerKt$BackHandler$2$1$invoke$$inlined$onDispose$1`
import androidx.camera.camera2.impl.StillCaptureRequestControl
import androidx.camera.camera2.impl.`StillCaptureRequestControl$propagateResultOrEnqueueRequest$1$1`
import androidx.camera.camera2.impl.UseCaseCameraRequestControl
import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageCaptureException
import androidx.camera.core.Preview
import androidx.camera.video.VideoCapture
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationScope
import androidx.compose.animation.core.AnimationState
import androidx.compose.animation.core.ArcSplineKt
import androidx.compose.animation.core.InfiniteTransition
import androidx.compose.foundation.gestures.MouseWheelScrollingLogic
import androidx.compose.foundation.gestures.MouseWheelScrollingLogicKt
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.gestures.`ScrollingLogic$doFlingAnimation$2$reverseScope$1`
import androidx.compose.foundation.gestures.`ScrollingLogic$nestedScrollScope$1`
import androidx.compose.foundation.lazy.LazyListIntervalContent
import androidx.compose.foundation.lazy.grid.LazyGridMeasureResult
import androidx.compose.foundation.lazy.layout.PrefetchHandleProvider
import androidx.compose.foundation.text.`CoreTextFieldKt$CoreTextField$lambda$18$0$$inlined$onDispose$1`
import androidx.compose.foundation.text.LegacyTextFieldState
import androidx.compose.material.`MenuKt$$ExternalSyntheticLambda1`
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.ParcelableSnapshotMutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.internal.ComposableLambdaImpl
import androidx.compose.ui.focus.FocusOwner
import androidx.compose.ui.text.input.ImeOptions
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.input.TextInputService
import androidx.compose.ui.text.input.TextInputSession
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavDestination
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavGraphBuilderKt
import androidx.navigation.internal.NavControllerImpl
import app.pinion.model.User
import app.pinion.navigation.`ModalNavGraphKt$modalNavGraph$3$1`
import app.pinion.navigation.`ModalNavGraphKt$modalNavGraph$3$2`
import app.pinion.navigation.`RootNavGraphKt$$ExternalSyntheticLambda0`
import app.pinion.ui.components.CameraOrientationListener
import app.pinion.utils.`StringUtilsKt$autofill$1`
import app.pinion.viewmodel.FormViewModel
import app.pinion.viewmodel.ProfileViewModel
import app.pinion.viewmodel.WaitlistViewModel
import br.com.pinion.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.JobKt
import kotlinx.coroutines.internal.ContextScope
import java.util.concurrent.CancellationException
import kotlin.jvm.internal.Ref
import kotlin.math.abs
import kotlin.text.CharsKt

/**
 * One-argument lambdas with four captured values; [kind] selects the body.
 */
class ProfileLambda1(
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val fourth: Any?,
    val kind: Int,
) : Function1<Any?, Any?> {

    /**
     * Stores imageCapture in first and context in second, the order kind 10 casts them back, even
     * though the parameter list starts with context.
     */
    constructor(context: Context, imageCapture: ImageCapture, preview: Preview, videoCapture: VideoCapture<*>) :
        this(imageCapture, context, preview, videoCapture, 10)

    /**
     * Kind 11 reads focusOwner from first, context from second, the view model from third and the
     * nav controller from fourth, which matches this mapping.
     */
    constructor(focusOwner: FocusOwner, viewModel: WaitlistViewModel, context: Context, navController: NavHostController) :
        this(focusOwner, context, viewModel, navController, 11)

    /**
     * The child nav controller goes to fourth and the root controller to third. Kind 9 uses fourth
     * for both routes and third only for the mission detail route.
     */
    constructor(
        navController: NavHostController,
        state: ParcelableSnapshotMutableState<*>,
        scope: ContextScope,
        rootNavController: NavHostController,
    ) : this(state, scope, rootNavController, navController, 9)

    /**
     * index is not stored. The sizes list, the shared item counter, the item list and the measure
     * result fill the four slots that kind 6 reads.
     */
    constructor(
        sizes: ArrayList<Int>?,
        itemIndex: Ref.IntRef,
        items: List<*>,
        @Suppress("UNUSED_PARAMETER") index: Int,
        measureResult: LazyGridMeasureResult,
    ) : this(sizes, itemIndex, items, measureResult, 6)

    /**
     * Dispatches on kind. Kinds 7 and 10 return a dispose handle; every other branch returns Unit.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(arg: Any?): Any? {
        return when (kind) {
            // Fills the profile lazy list. It adds an item built from the user and view model,
            // then one from the view model alone, then either a loading placeholder or the ranking
            // rows followed by a navigation item.
            0 -> {
                val content = arg as LazyListIntervalContent
                val user = third as User?
                val viewModel = first as ProfileViewModel
                LazyListIntervalContent.`item$default`(
                    content,
                    ComposableLambdaImpl(124262002, `StringUtilsKt$autofill$1`(4, user, viewModel), true)
                )
                LazyListIntervalContent.`item$default`(
                    content,
                    ComposableLambdaImpl(421496859, `RankingKt$RankingScreen$4$1$1$1`(viewModel, 1), true)
                )
                // While the ranking is loading, only the placeholder is added, so neither the
                // ranking rows nor the navigation item appear.
                if (viewModel.loadingRanking.value as Boolean) {
                    LazyListIntervalContent.`item$default`(content, `ComposableSingletons$ProfileKt`.`_lambda$_1872819593`)
                } else {
                    val selectedRanking = viewModel.selectedRanking
                    val context = second as Context
                    // The tab is identified by comparing the selected value with the localized
                    // city tab label, so the selected ranking must hold exactly that resource
                    // string.
                    val cityTabSelected = selectedRanking.value == context.getString(R.string.ranking_city_tab)
                    val globalRanking = viewModel.globalRanking
                    val cityRanking = viewModel.cityRanking
                    if (cityTabSelected) {
                        cityRanking.size
                    } else {
                        globalRanking.size
                    }
                    // City rows are added only when the label matches the city tab. Any other
                    // value, including an unexpected one, falls through to the global list.
                    if (selectedRanking.value == context.getString(R.string.ranking_city_tab)) {
                        // The row count is the list size, so an empty ranking adds no rows. The
                        // key argument is null, and both row lambdas capture the same list with
                        // the same discriminator.
                        content.items(
                            cityRanking.size,
                            null,
                            `RankingKt$RankingScreen$4$invoke$lambda$3$lambda$2$$inlined$itemsIndexed$default$2`(cityRanking, 1),
                            ComposableLambdaImpl(
                                2039820996,
                                `RankingKt$RankingScreen$4$invoke$lambda$3$lambda$2$$inlined$itemsIndexed$default$3`(cityRanking, 1),
                                true
                            )
                        )
                    } else {
                        content.items(
                            globalRanking.size,
                            null,
                            `RankingKt$RankingScreen$4$invoke$lambda$3$lambda$2$$inlined$itemsIndexed$default$2`(globalRanking, 2),
                            ComposableLambdaImpl(
                                2039820996,
                                `RankingKt$RankingScreen$4$invoke$lambda$3$lambda$2$$inlined$itemsIndexed$default$3`(globalRanking, 2),
                                true
                            )
                        )
                    }
                    // The final item captures the nav controller and is reached only when ranking
                    // data is shown.
                    val navController = fourth as NavHostController
                    LazyListIntervalContent.`item$default`(
                        content,
                        ComposableLambdaImpl(998886478, `MissionsKt$MissionsScreen$3$1$1$1$6`(navController, 1), true)
                    )
                }
                Unit
            }
            // Completion handler for a still-capture request. It receives null on success or the
            // failure cause otherwise.
            1 -> {
                val error = arg as Throwable?
                val request = third as StillCaptureRequestControl.CaptureRequest
                // For this particular capture error code, the request's result is not completed
                // here. The launched coroutine receives the control, the request control and the
                // request instead.
                if (error is ImageCaptureException && error.mImageCaptureError == 3) {
                    // Capture failed this way: the request is put back on the sequential scope
                    val control = first as StillCaptureRequestControl
                    val sequentialScope = control.threads.sequentialScope
                    val requestControl = fourth as UseCaseCameraRequestControl
                    JobKt.`launch$default`(
                        sequentialScope, null, null,
                        `StillCaptureRequestControl$propagateResultOrEnqueueRequest$1$1`(control, requestControl, request, null), 3
                    )
                } else {
                    val result = request.result
                    val deferred = second as Deferred<*>
                    // Cancellation cancels the result, other errors complete it exceptionally, and
                    // success copies the deferred's value. getCompleted throws if the deferred has
                    // not finished, so this path relies on being called after completion.
                    if (error != null) {
                        if (error is CancellationException) {
                            result.cancelInternal(error)
                        } else {
                            result.completeExceptionally(error)
                        }
                    } else {
                        result.`makeCompleting$kotlinx_coroutines_core`(deferred.getCompleted())
                    }
                }
                Unit
            }
            // Per-frame step of an Animatable animation: copies the frame into the animatable's
            // state, clamps to its bounds and stops the animation when clamping changed the value.
            2 -> {
                val scope = arg as AnimationScope<Any?, *>
                val animatable = first as Animatable<Any?, *>
                ArcSplineKt.updateState(scope, animatable.internalState)
                val state = scope.`value$delegate`
                val clamped = Animatable.`_access$clampToBounds`(animatable, state.value)
                val block = third as Function1<Any?, Any?>?
                if (clamped != state.value) {
                    animatable.internalState.`value$delegate`.value = clamped
                    (second as AnimationState<Any?, *>).`value$delegate`.value = clamped
                    block?.invoke(animatable)
                    scope.cancelAnimation()
                    (fourth as Ref.BooleanRef).element = true
                } else if (block != null) {
                    block.invoke(animatable)
                }
                Unit
            }
            // Frame callback for an InfiniteTransition; the argument is the frame time in
            // nanoseconds.
            3 -> {
                val frameTimeNanos = arg as Long
                val playTimeState = (first as MutableState<*>).value as State<*>?
                val playTime = if (playTimeState != null) (playTimeState.value as Number).toLong() else frameTimeNanos
                val transition = second as InfiniteTransition
                val startTimeNanos = transition.startTimeNanos
                val animations = transition._animations
                val durationScale = third as Ref.FloatRef
                val scope = fourth as CoroutineScope
                // Restart every animation on the first frame or when the duration scale changed
                if (startTimeNanos == Long.MIN_VALUE
                    || durationScale.element != ArcSplineKt.getDurationScale(scope.coroutineContext)
                ) {
                    // Resetting the start time makes elapsed time count from this frame for the
                    // animations flagged to restart.
                    transition.startTimeNanos = frameTimeNanos
                    val items = animations.content
                    val size = animations.size
                    for (index in 0 until size) {
                        (items[index] as InfiniteTransition.TransitionAnimationState<*, *>).startOnTheNextFrame = true
                    }
                    // The new scale is stored after the restart, so the check above fires again
                    // only when the scale changes next.
                    durationScale.element = ArcSplineKt.getDurationScale(scope.coroutineContext)
                }
                val scale = durationScale.element
                if (scale == 0.0f) {
                    // Animations are disabled: jump straight to the targets
                    val items = animations.content
                    val size = animations.size
                    for (index in 0 until size) {
                        val state = items[index] as InfiniteTransition.TransitionAnimationState<Any?, *>
                        val target = state.animation.mutableTargetValue
                        state.`value$delegate`.value = target
                        // The restart flag stays set while the scale is zero, so each animation
                        // starts from its beginning once the scale becomes non-zero.
                        state.startOnTheNextFrame = true
                    }
                } else {
                    // Example: 2,000,000 ns since start at scale 2.0 gives a scaled play time of
                    // 1,000,000 ns. A scale above 1 therefore slows the animations.
                    val scaledPlayTime = ((playTime - transition.startTimeNanos) / scale).toLong()
                    val items = animations.content
                    val size = animations.size
                    var allFinished = true
                    for (index in 0 until size) {
                        val state = items[index] as InfiniteTransition.TransitionAnimationState<Any?, *>
                        if (!state.isFinished) {
                            state.`this$0`.`refreshChildNeeded$delegate`.value = false
                            if (state.startOnTheNextFrame) {
                                state.startOnTheNextFrame = false
                                // An animation flagged to restart records the current scaled time
                                // as its offset, so its elapsed time starts at zero on this frame.
                                state.playTimeNanosOffset = scaledPlayTime
                            }
                            val elapsed = scaledPlayTime - state.playTimeNanosOffset
                            state.`value$delegate`.value = state.animation.getValueFromNanos(elapsed)
                            // Once finished, an animation is skipped on later frames and keeps its
                            // last value.
                            state.isFinished = state.animation.isFinishedFromNanos(elapsed)
                        }
                        if (!state.isFinished) {
                            allFinished = false
                        }
                    }
                    // The transition reports running while at least one animation is unfinished.
                    // An empty list leaves allFinished true, so it reports not running.
                    transition.`isRunning$delegate`.value = !allFinished
                }
                Unit
            }
            // Fling frame step: scrolls by the change in the animated value since the last frame
            // and passes the latest velocity out through the third slot.
            4 -> {
                val scope = arg as AnimationScope<*, *>
                val lastValue = first as Ref.FloatRef
                val delta = (scope.`value$delegate`.value as Number).toFloat() - lastValue.element
                // delta is the movement since the previous frame, and scrollBy returns how much of
                // it was consumed.
                val consumed = (second as `ScrollingLogic$doFlingAnimation$2$reverseScope$1`).scrollBy(delta)
                // lastValue moves to the frame value whether or not the delta was fully consumed.
                lastValue.element = (scope.`value$delegate`.value as Number).toFloat()
                (third as Ref.FloatRef).element = (scope.velocity as Number).toFloat()
                // Stop the fling once the scroll no longer consumes the delta
                if (abs(delta - consumed) > 0.5f) {
                    // Example: a delta of 10 with 9.4 consumed leaves 0.6, above the 0.5
                    // tolerance, so the fling stops. With 9.6 consumed, it keeps going.
                    scope.cancelAnimation()
                }
                Unit
            }
            // Mouse-wheel scroll frame step: sends the frame delta through the nested scroll scope
            // and stops when the delta is not taken or the end check in the fourth slot succeeds.
            5 -> {
                val scope = arg as AnimationScope<*, *>
                val lastValue = first as Ref.FloatRef
                val delta = (scope.`value$delegate`.value as Number).toFloat() - lastValue.element
                // A low delta is neither dispatched nor added to lastValue, so it builds up into
                // the next frame's delta.
                if (!MouseWheelScrollingLogicKt.`_access$isLowScrollingDelta`(delta)) {
                    val nestedScrollScope = third as `ScrollingLogic$nestedScrollScope$1`
                    // If the part not consumed is itself not low, the content did not take the
                    // step. The animation is cancelled and the end check is skipped.
                    if (!MouseWheelScrollingLogicKt.`_access$isLowScrollingDelta`(
                            delta - (second as MouseWheelScrollingLogic).dispatchMouseWheelScroll(nestedScrollScope, delta)
                        )
                    ) {
                        scope.cancelAnimation()
                        return Unit
                    }
                    lastValue.element += delta
                }
                // The end check receives the accumulated value, and its Boolean result decides
                // whether to stop early.
                if ((fourth as `RootNavGraphKt$$ExternalSyntheticLambda0`).invoke(lastValue.element) as Boolean) {
                    scope.cancelAnimation()
                }
                Unit
            }
            // Prefetch callback for a lazy grid: records the precomposed item's total main-axis
            // size and advances the shared item index.
            6 -> {
                val handleAndRequest = arg as PrefetchHandleProvider.HandleAndRequestImpl
                val precomposeHandle = handleAndRequest.precomposeHandle
                // Without a precompose handle the count is 0, so a size of 0 is recorded.
                val placeablesCount = precomposeHandle?.placeablesCount ?: 0
                // Sum the main-axis sizes of the precomposed placeables
                var mainAxisSize = 0
                for (index in 0 until placeablesCount) {
                    val orientation = (fourth as LazyGridMeasureResult).orientation
                    var packedSize = 0L
                    val axisSize: Long
                    // A packed size holds the width in the upper 32 bits and the height in the
                    // lower 32. For a 300 by 120 placeable, a vertical grid adds 120 and a
                    // horizontal one adds 300.
                    if (orientation == Orientation.Vertical) {
                        val handle = handleAndRequest.precomposeHandle
                        if (handle != null) {
                            packedSize = handle.getSize_YEO4UFw(index)
                        }
                        axisSize = packedSize and 0xffffffffL
                    } else {
                        val handle = handleAndRequest.precomposeHandle
                        if (handle != null) {
                            packedSize = handle.getSize_YEO4UFw(index)
                        }
                        axisSize = packedSize shr 32
                    }
                    mainAxisSize += axisSize.toInt()
                }
                // When sizes is null, the sum is computed but not stored.
                val sizes = first as ArrayList<Int>?
                sizes?.add(mainAxisSize)
                val itemIndex = second as Ref.IntRef
                // The index advances only while it differs from the item count; once it equals the
                // count it stays there.
                if (itemIndex.element != (third as List<*>).size) {
                    itemIndex.element++
                }
                Unit
            }
            // Effect body that opens a text input session while the field has focus and always
            // returns a dispose handle.
            7 -> {
                val state = first as LegacyTextFieldState
                if (state.hasFocus) {
                    // The session reference starts empty and is filled after startInput, so the
                    // edit-command callback reaches its session only once that session exists.
                    val sessionRef = Ref.ObjectRef<TextInputSession>()
                    val processor = state.processor
                    val onValueChange = state.onValueChange
                    val onEditCommand = `MenuKt$$ExternalSyntheticLambda1`(7, processor, onValueChange, sessionRef)
                    val service = second as TextInputService
                    val platformTextInputService = service.platformTextInputService
                    platformTextInputService.startInput(
                        third as TextFieldValue,
                        fourth as ImeOptions,
                        onEditCommand,
                        state.onImeActionPerformed
                    )
                    val session = TextInputSession(service, platformTextInputService)
                    service._currentInputSession.set(session)
                    sessionRef.element = session
                    state.inputSession = session
                }
                // Without focus no session is started, but the same kind of dispose handle is
                // still returned.
                `CoreTextFieldKt$CoreTextField$lambda$18$0$$inlined$onDispose$1`()
            }
            // Back-stack callback: sets the flag in the first slot, then adds the received entry
            // for the captured destination and arguments with an empty list.
            8 -> {
                val entry = arg as NavBackStackEntry
                (first as Ref.BooleanRef).element = true
                (second as NavControllerImpl).addEntryToBackStack(third as NavDestination, fourth as Bundle?, entry, emptyList())
                Unit
            }
            // Registers the map view route and the mission detail route on the graph builder. The
            // mission detail route declares a mission path argument.
            9 -> {
                val builder = arg as NavGraphBuilder
                val state = first as ParcelableSnapshotMutableState<*>
                val scope = second as ContextScope
                val navController = fourth as NavHostController
                NavGraphBuilderKt.`composable$default`(
                    builder, "mapview", null,
                    ComposableLambdaImpl(1562622646, `ModalNavGraphKt$modalNavGraph$3$1`(0, navController, state, scope), true),
                    254
                )
                val rootNavController = third as NavHostController
                NavGraphBuilderKt.`composable$default`(
                    builder, "mission_detail/{mission}", null,
                    ComposableLambdaImpl(734334815, `ModalNavGraphKt$modalNavGraph$3$2`(0, navController, rootNavController), true),
                    254
                )
                Unit
            }
            // Builds an orientation listener over the three camera use cases. The returned dispose
            // handle captures that listener.
            10 -> {
                val listener: OrientationEventListener = CameraOrientationListener(
                    second as Context,
                    first as ImageCapture,
                    third as Preview,
                    fourth as VideoCapture<*>
                )
                // Android's OrientationEventListener delivers no events until it is enabled.
                listener.enable()
                `BackHandlerKt$BackHandler$2$1$invoke$$inlined$onDispose$1`(13, listener)
            }
            // Focus is cleared before the waitlist request is sent with the view model, context
            // and nav controller.
            11 -> {
                FocusOwner.`clearFocus$default`(first as FocusOwner)
                CharsKt.`_access$sendWaitlistRequest`(third as WaitlistViewModel, second as Context, fourth as NavHostController)
                Unit
            }
            else -> {
                val raw = arg as String
                (first as MutableState<Boolean>).value = false
                val formViewModel = second as FormViewModel
                val answerState = fourth as MutableState<String>
                formViewModel.resetErrorStates()
                answerState.value = raw
                val questionIndex = third as Int?
                // Only the question currently shown updates the answer state
                if (questionIndex != null && questionIndex == formViewModel._currentQuestionIndex.value as Int?) {
                    formViewModel.updateCurrentAnswerState(raw)
                }
                Unit
            }
        }
    }
}
