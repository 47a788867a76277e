/*
 * Bundles several unrelated callbacks into one function object: each constructor stores up to six
 * captured values in the slots first to sixth plus a classId, and invoke casts those slots back to
 * the types its branch expects. The branches clear focus before a login launch, place the children
 * of a box layout, draw an animated checkbox, drag and snap a slider, handle a picked photo, bind
 * a camera and start a map subcomposition once. The secondary constructors reorder their arguments
 * so that each value lands in the slot its branch reads. A value in the wrong slot fails with a
 * ClassCastException only when invoke runs. Branches 0, 1, 3 and 6 have no secondary constructor
 * and use the primary one directly.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package app.pinion.ui.views.auth

import android.content.Context
import android.net.Uri
import android.util.Log
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.PreviewView
import androidx.compose.animation.core.Transition
import androidx.compose.foundation.layout.BoxMeasurePolicy
import androidx.compose.foundation.layout.placeInBox
import androidx.compose.material.CheckDrawingCache
import androidx.compose.material.RadiusSize
import androidx.compose.material.StrokeWidth
import androidx.compose.material.SliderDraggableState
import androidx.compose.material.`SliderKt$Slider$2$gestureEndAction$1$1$1`
import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.ParcelableSnapshotMutableFloatState
import androidx.compose.runtime.State
import androidx.compose.ui.focus.FocusOwner
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Fill
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.util.lerp
import androidx.lifecycle.LifecycleOwner
import androidx.navigation.NavHostController
import app.pinion.model.form.fields.PhotoField
import app.pinion.ui.views.form.fields.PhotoFieldImagePicker
import app.pinion.viewmodel.FormViewModel
import app.pinion.viewmodel.LoginViewModel
import com.google.android.gms.maps.MapView
import com.google.common.util.concurrent.ListenableFuture
import com.google.maps.android.compose.`GoogleMapKt$launchSubcomposition$1`
import com.google.maps.android.compose.MapClickListeners
import com.google.maps.android.compose.MapUpdaterState
import kotlin.jvm.internal.Ref
import kotlin.math.abs
import kotlin.math.floor
import kotlin.math.max
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

// Function object shared by several call sites; classId selects which captured body runs.
class LoginKtExternalSyntheticLambda8(
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val fourth: Any?,
    val fifth: Any?,
    val sixth: Any?,
    val classId: Int,
) : (Any?) -> Any? {

    /**
     * Feeds the checkbox drawing branch (classId 2). The first two State arguments are swapped, so
     * state ends up in third and is read as the box fill color, while state1 in second is read as
     * the border color.
     */
    constructor(
        cache: CheckDrawingCache,
        state: State<*>,
        state1: State<*>,
        state2: State<*>,
        state3: Transition<*>.TransitionAnimationState<*, *>,
        state4: Transition<*>.TransitionAnimationState<*, *>,
    ) : this(cache, state1, state, state2, state3, state4, 2)

    /**
     * Feeds the slider snap branch (classId 4). The offset state goes to first, the scope to
     * second, the tick fractions to third, the two FloatRefs to fourth and fifth as the pixel
     * bounds, and the draggable state to sixth.
     */
    constructor(
        state: ParcelableSnapshotMutableFloatState,
        list: List<*>,
        ref: Ref.FloatRef,
        ref1: Ref.FloatRef,
        scope: CoroutineScope,
        state1: SliderDraggableState,
    ) : this(state, scope, list, ref, ref1, state1, 4)

    /**
     * classId 7 has no case of its own, so it reaches the else branch. That branch reads the map
     * updater state from first, the scope from second, the running job from fifth and the content
     * from sixth.
     */
    constructor(
        scope: CoroutineScope,
        state: MapUpdaterState,
        impl: GapComposer.CompositionContextImpl,
        listeners: MapClickListeners,
        state1: MutableState<*>,
        state2: MutableState<*>,
    ) : this(state, scope, impl, listeners, state1, state2, 7)

    /**
     * Feeds the photo branch (classId 5). Field and state trade places so that fourth holds the
     * PhotoField and fifth the MutableState, matching the casts there.
     */
    constructor(
        scope: CoroutineScope,
        s: String,
        context: Context,
        state: MutableState<*>,
        field: PhotoField,
        model: FormViewModel,
    ) : this(s, scope, context, field, state, model, 5)

    /**
     * arg is the callback's input, and its type depends on the branch: a placement scope, draw
     * scope, drag delta, velocity, Uri or MapView. Branches 0 and 6 ignore it. Every branch
     * returns Unit except 6, which returns the PreviewView.
     */
    override fun invoke(arg: Any?): Any? {
        return when (classId) {
            0 -> {
                val owner = first as FocusOwner
                // Focus is cleared before third is checked, so focus is dropped on every call,
                // even when nothing is launched.
                owner.clearFocus()
                // The coroutine is launched only when the Boolean state in third is true at call
                // time.
                if ((third as State<Boolean>).value) {
                    val model = fourth as LoginViewModel
                    val state = fifth as MutableState<*>
                    val controller = sixth as NavHostController
                    (second as CoroutineScope).launch(
                        block = `LoginKt$LoginScreen$2$3$7$1$1`(owner, model, state, controller, null)
                            as suspend CoroutineScope.() -> Unit
                    )
                }
                Unit
            }
            1 -> {
                val scope = arg as Placeable.PlacementScope
                // Placeables and measurables are paired by index i, so second must hold a list at
                // least as long as the array, in the same order.
                val placeables = first as Array<Placeable?>
                var i = 0
                for (placeable in placeables) {
                    // Every array entry must be filled by the time placement runs; a null left in
                    // the array makes this cast throw.
                    placeable as Placeable
                    // The IntRef values are read here rather than captured as ints, so sizes
                    // written into them after this object was built are still seen.
                    scope.placeInBox(
                        placeable,
                        (second as List<Measurable>)[i],
                        (third as MeasureScope).layoutDirection,
                        (fourth as Ref.IntRef).element,
                        (fifth as Ref.IntRef).element,
                        (sixth as BoxMeasurePolicy).alignment
                    )
                    i++
                }
                Unit
            }
            2 -> {
                val scope = arg as DrawScope
                // The stroke width is floored to whole pixels, so 2.75 px becomes 2 px. That same
                // width sizes the fill inset, the border and the check stroke.
                val strokeWidthPx = floor(scope.run { StrokeWidth.toPx() })
                val boxColor = (third as State<Color>).value
                val borderColor = (second as State<Color>).value
                val radius = scope.run { RadiusSize.toPx() }
                val halfStrokeWidth = strokeWidthPx / 2f
                val boxStroke = Stroke(width = strokeWidthPx)
                // Only the width is used, so the box is drawn as a square of that side even if the
                // height differs.
                val boxSize = scope.size.width
                // When the fill and border colors match, one filled rounded square covers the
                // whole box and no separate border is drawn.
                if (boxColor == borderColor) {
                    scope.drawRoundRect(
                        boxColor,
                        size = Size(boxSize, boxSize),
                        cornerRadius = CornerRadius(radius),
                        style = Fill
                    )
                } else {
                    // The fill is inset by one stroke width on each side. A 20 px box with a 2 px
                    // stroke gives a 16 px square at (2, 2), with its corner radius cut by 2 and
                    // kept at zero or above.
                    val innerSize = boxSize - 2 * strokeWidthPx
                    scope.drawRoundRect(
                        boxColor,
                        topLeft = Offset(strokeWidthPx, strokeWidthPx),
                        size = Size(innerSize, innerSize),
                        cornerRadius = CornerRadius(max(0f, radius - strokeWidthPx)),
                        style = Fill
                    )
                    // The border is centered on a path inset by half a stroke. With the same
                    // numbers, an 18 px square at (1, 1) stroked 2 px wide spans exactly 0 to 20
                    // px.
                    val borderSize = boxSize - strokeWidthPx
                    scope.drawRoundRect(
                        borderColor,
                        topLeft = Offset(halfStrokeWidth, halfStrokeWidth),
                        size = Size(borderSize, borderSize),
                        cornerRadius = CornerRadius(radius - halfStrokeWidth),
                        style = boxStroke
                    )
                }
                val checkColor = (fourth as State<Color>).value
                val checkFraction = (fifth as Transition<*>.TransitionAnimationState<*, *>).value as Float
                val centerGravitation = (sixth as Transition<*>.TransitionAnimationState<*, *>).value as Float
                val checkStroke = Stroke(width = strokeWidthPx, cap = StrokeCap.Square)
                val width = scope.size.width
                // As centerGravitation goes from 0 to 1, the middle point moves from (0.4, 0.7) to
                // (0.5, 0.5) and the right end from y 0.3 to 0.5, all in units of width. At 1 the
                // three points lie on one horizontal line and the check becomes a dash.
                val crossX = lerp(0.4f, 0.5f, centerGravitation)
                val crossY = lerp(0.7f, 0.5f, centerGravitation)
                val leftY = lerp(0.5f, 0.5f, centerGravitation)
                val rightY = lerp(0.3f, 0.5f, centerGravitation)
                val cache = first as CheckDrawingCache
                // The cached paths are reset before reuse; without the resets, each frame would
                // append its segments to those of the previous frame.
                cache.checkPath.reset()
                cache.checkPath.moveTo(0.2f * width, leftY * width)
                cache.checkPath.lineTo(crossX * width, crossY * width)
                cache.checkPath.lineTo(0.8f * width, width * rightY)
                cache.pathMeasure.setPath(cache.checkPath, false)
                cache.pathToDraw.reset()
                // Only the first checkFraction of the path's length is copied out, so 0 draws
                // nothing, 0.5 draws the mark up to its halfway point and 1 draws the full mark.
                cache.pathMeasure.getSegment(0f, cache.pathMeasure.length * checkFraction, cache.pathToDraw)
                scope.drawPath(cache.pathToDraw, checkColor, style = checkStroke)
                Unit
            }
            3 -> {
                // Handles a drag delta in pixels.
                val delta = arg as Float
                val rawOffset = first as ParcelableSnapshotMutableFloatState
                val newOffset = rawOffset.floatValue + delta
                val pressOffset = second as ParcelableSnapshotMutableFloatState
                // A pending press offset in second is folded in once and then zeroed, so it is not
                // added again on the next delta.
                rawOffset.floatValue = pressOffset.floatValue + newOffset
                pressOffset.floatValue = 0f
                val minPx = third as Ref.FloatRef
                val maxPx = fourth as Ref.FloatRef
                // Only the reported value is clamped. The stored raw offset keeps any overshoot,
                // so after dragging past an end the value stays pinned until the drag comes back
                // that far.
                val offsetInTrack = rawOffset.floatValue.coerceIn(minPx.element, maxPx.element)
                val onValueChange = (fifth as MutableState<(Float) -> Unit>).value
                val start = minPx.element
                val end = maxPx.element
                val range = sixth as ClosedFloatingPointRange<Float>
                val span = end - start
                // A zero-width track yields fraction 0 instead of dividing by zero. For example,
                // bounds 0 to 200, offset 50 and a value range 0 to 10 give fraction 0.25 and
                // report 2.5.
                val fraction = if (span == 0f) 0f else (offsetInTrack - start) / span
                onValueChange(lerp(range.start, range.endInclusive, fraction.coerceIn(0f, 1f)))
                Unit
            }
            4 -> {
                // Runs with the release velocity when a drag gesture ends.
                val velocity = arg as Float
                val current = (first as ParcelableSnapshotMutableFloatState).floatValue
                val minPx = (fourth as Ref.FloatRef).element
                val maxPx = (fifth as Ref.FloatRef).element
                val tickFractions = third as List<Float>
                // Picks the tick fraction whose pixel position is nearest the current offset. With
                // bounds 0 to 100, ticks 0, 0.5 and 1 and offset 40, the distances are 40, 10 and
                // 60, so the target is 50.
                val closest = tickFractions.minByOrNull { abs(lerp(minPx, maxPx, it) - current) }
                // With no ticks, the target equals the current offset, which takes the no-launch
                // path below.
                val target = if (closest != null) lerp(minPx, maxPx, closest) else current
                val draggableState = sixth as SliderDraggableState
                if (current == target) {
                    // The dragging state is read here, its value is not used.
                    draggableState.isDragging
                } else {
                    (second as CoroutineScope).launch(
                        block = `SliderKt$Slider$2$gestureEndAction$1$1$1`(draggableState, current, target, velocity, null)
                            as suspend CoroutineScope.() -> Unit
                    )
                }
                Unit
            }
            5 -> {
                // A null Uri launches nothing, and the branch just returns Unit.
                val uri = arg as Uri?
                if (uri != null) {
                    val model = sixth as FormViewModel
                    val s = first as String
                    val context = third as Context
                    val state = fifth as MutableState<*>
                    val field = fourth as PhotoField
                    (second as CoroutineScope).launch(
                        block = PhotoFieldImagePicker(s, uri, context, state, field, model, null)
                            as suspend CoroutineScope.() -> Unit
                    )
                }
                Unit
            }
            6 -> {
                val future = first as ListenableFuture<ProcessCameraProvider>
                val owner = second as LifecycleOwner
                val selector = third as CameraSelector
                val preview = fourth as Preview
                val analysis = fifth as ImageAnalysis
                val view = sixth as PreviewView
                try {
                    // future.get() blocks the calling thread until the camera provider is
                    // available.
                    future.get().bindToLifecycle(owner, selector, preview, analysis)
                } catch (e: Exception) {
                    // Any exception from getting the provider or from binding is logged here and
                    // not rethrown.
                    Log.e("CameraPreview", "Camera binding failed", e)
                }
                // The view is returned whether or not binding succeeded.
                view
            }
            else -> {
                val mapView = arg as MapView
                val subcompositionJob = fifth as MutableState<Job?>
                // The job in fifth acts as a guard: once a job is stored, later calls with the
                // same state launch nothing.
                if (subcompositionJob.value == null) {
                    // The content is read from its state once, at launch time.
                    val content = (sixth as MutableState<Function2<Any?, Any?, Any?>>).value
                    val listeners = fourth as MapClickListeners
                    val compositionContext = third as GapComposer.CompositionContextImpl
                    val mapUpdaterState = first as MapUpdaterState
                    // Dispatchers.Main with CoroutineStart.UNDISPATCHED runs the body at once in
                    // the current call until its first suspension. The returned Job is stored
                    // immediately, so a repeated call sees it.
                    subcompositionJob.value = (second as CoroutineScope).launch(
                        Dispatchers.Main,
                        CoroutineStart.UNDISPATCHED,
                        `GoogleMapKt$launchSubcomposition$1`(mapView, listeners, compositionContext, mapUpdaterState, content, null)
                            as suspend CoroutineScope.() -> Unit
                    )
                }
                Unit
            }
        }
    }
}
