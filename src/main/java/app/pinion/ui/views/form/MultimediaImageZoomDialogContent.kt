/*
 * Shows a black, full-height panel with a close button above an image that can be pinch-zoomed,
 * panned, double-tapped between 1x and 2x, and tapped to request fullscreen display. All zoom,
 * offset and tap-timing values live in state objects passed in by the caller, so they survive
 * recomposition and stay shared with the caller. The transform handler and the tap handler write
 * those values, and the image's offset and graphicsLayer read them back to place and scale it. The
 * rotation angle is only read here.
 */
package app.pinion.ui.views.form

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.gestures.detectTransformGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.ParcelableSnapshotMutableFloatState
import androidx.compose.runtime.ParcelableSnapshotMutableLongState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import app.pinion.model.form.fields.Field
import coil.compose.AsyncImage
import kotlin.math.roundToInt

/**
 * Implements a composable no-argument function type, so an instance can be passed wherever
 * composable content is expected, and calling it emits the panel. The screen sizes bound panning
 * and must be in the same units as gesture pan values.
 */
class MultimediaImageZoomDialogContent (
    private val field: Field,
    private val onDismissRequest: () -> Unit,
    private val clickedImageUrlState: MutableState<String?>,
    private val showFullscreenImageState: MutableState<Boolean>,
    private val screenHeight: Float,
    private val screenWidth: Float,
    private val zoomState: ParcelableSnapshotMutableFloatState,
    private val offsetYState: ParcelableSnapshotMutableFloatState,
    private val previousPanXState: ParcelableSnapshotMutableFloatState,
    private val offsetXState: ParcelableSnapshotMutableFloatState,
    private val lastTapTimeState: ParcelableSnapshotMutableLongState,
    private val isZoomedState: MutableState<Boolean>,
    private val angleState: ParcelableSnapshotMutableFloatState
) : @Composable () -> Unit {
    /**
     * Invoking the object emits the UI, so it must be called from a composable context.
     */
    @Composable
    override fun invoke() {
        Column(
            modifier = Modifier
                .fillMaxHeight(1f)
                .background(
                    color = Color.Black,
                    shape = RectangleShape
                ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Close button
            Row (
                modifier = Modifier
                    .padding(16.dp)
                    .align(Alignment.Start),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            )
            {
                // The fixed 24 dp size keeps the close icon small, and pressing it only forwards
                // to the caller's dismiss callback.
                IconButton(
                    onClick = { onDismissRequest() },
                    modifier = Modifier.size(24.dp)
                )
                {
                    Icon(
                        imageVector = Icons.Filled.Close,
                        contentDescription = null
                    )
                }
            }

            // Media image
            // Clicking shows the image fullscreen
            Box(
                modifier = Modifier
                    .weight(1f)
                    .align(Alignment.CenterHorizontally)
                    .clickable(
                        onClick = remember(field) {
                            {
                                // The lambda is remembered per field, so clickable keeps the same
                                // instance until field changes. It hands the image URL to the
                                // shared state and then raises the fullscreen flag.
                                clickedImageUrlState.value = field.imageUrl
                                showFullscreenImageState.value = true
                            }
                        }
                    ),
                contentAlignment = Alignment.TopStart
            ) {
                // Both pointerInput blocks are keyed on Unit, so their gesture coroutines are not
                // restarted on recomposition. They read the state objects directly, so they still
                // see current values.
                Box(
                    modifier = Modifier
                        .clip(RectangleShape)
                        .pointerInput(Unit) { // Handle transformation gestures
                            // Centroid and rotation from the gesture are ignored, so rotation
                            // never changes here.
                            detectTransformGestures { _, pan, zoom, _ ->
                                // Zoom
                                zoomState.floatValue *= zoom
                                // The per-event factor compounds onto the current zoom, which is
                                // then kept within 1 to 10. For example, 1.5 times 2 gives 3, and
                                // 6 times 2 is capped at 10.
                                zoomState.floatValue = zoomState.floatValue.coerceIn(1f, 10f)

                                // Pan along Y axis
                                val maxY = (zoomState.floatValue * screenHeight - screenHeight) / 4
                                // The vertical offset follows the drag, as X does.
                                offsetYState.floatValue += pan.y * zoom
                                // At zoom 1, maxY is 0, so vertical offset is forced to 0. With a
                                // height of 2000 and zoom 2, maxY is (4000 - 2000) / 4 = 500.
                                offsetYState.floatValue =
                                    offsetYState.floatValue.coerceIn(-maxY, maxY)

                                // Pan along X axis; the unclamped pan is kept for the next step
                                val maxX = (zoomState.floatValue * screenWidth - screenWidth)
                                // Pan is scaled by this event's zoom factor, not by the total
                                // zoom. Unlike Y, the X bound is not divided by 4: a width of 1000
                                // at zoom 2 allows ±1000.
                                val panX = previousPanXState.floatValue + pan.x * zoom
                                offsetXState.floatValue = panX.coerceIn(-maxX, maxX)
                                // The unclamped sum is stored, so overshoot must be undone before
                                // the image moves back. For example, with maxX 1000 and panX 1300,
                                // the offset stays 1000 after a -200 drag (panX 1100).
                                previousPanXState.floatValue = panX
                            }
                        }
                        .pointerInput(Unit) { // Handle tap gestures (specifically double-tap)
                            // Double-taps are found by comparing timestamps of single taps. The
                            // time is stored after every tap, so a third tap within 300 ms of the
                            // second toggles again.
                            detectTapGestures(
                                onTap = { _ ->
                                    val currentTime = System.currentTimeMillis()

                                    // Check if it's a double-tap
                                    if (currentTime - lastTapTimeState.longValue < 300) { // 300 ms for double-tap
                                        // The toggle follows isZoomedState, not zoomState. After a
                                        // pinch to 3x with the flag still false, a double-tap sets
                                        // 2x.
                                        if (isZoomedState.value) {
                                            // if already zoomed, reset to default zoom and center
                                            zoomState.floatValue = 1f
                                            offsetXState.floatValue = 0f
                                            offsetYState.floatValue = 0f
                                            isZoomedState.value = false
                                        } else {
                                            // if not zoomed, zoom in and center
                                            zoomState.floatValue = 2f
                                            offsetXState.floatValue = 0f
                                            offsetYState.floatValue = 0f
                                            isZoomedState.value =
                                                true // Mark as zoomed in
                                        }
                                    }
                                    lastTapTimeState.longValue = currentTime
                                }
                            )
                        },
                    contentAlignment = Alignment.TopStart
                ) {
                    AsyncImage(
                        model = field.imageUrl,
                        modifier = Modifier
                            .offset {
                                // The lambda form of offset reads state at layout time, so panning
                                // moves the image without recomposing it. The offset is applied
                                // before the scale.
                                IntOffset(
                                    offsetXState.floatValue.roundToInt(),
                                    offsetYState.floatValue.roundToInt()
                                )
                            }
                            .graphicsLayer(
                                scaleX = zoomState.floatValue,
                                scaleY = zoomState.floatValue,
                                rotationZ = angleState.floatValue
                            )
                            .fillMaxSize(),
                        contentDescription = "multimedia image"
                    )
                }
            }
        }
    }
}
