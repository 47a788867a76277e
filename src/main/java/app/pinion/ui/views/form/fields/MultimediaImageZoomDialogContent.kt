/*
 * Shows a fullscreen black viewer for the image at clickedImageUrl, with a close button above an
 * image that can be panned, pinch-zoomed and double-tap-zoomed. All view state lives in
 * MutableState holders passed in by the caller, so zoom, offsets, rotation and the last tap time
 * survive recomposition and stay readable outside this class. The gesture handlers write zoom,
 * offsetX and offsetY. The AsyncImage modifiers read those values back to place and scale the
 * image, and angle is only read here.
 */
package app.pinion.ui.views.form.fields

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.foundation.gestures.awaitFirstDown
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
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import app.pinion.R
import coil.compose.AsyncImage
import kotlin.math.roundToInt

class MultimediaImageZoomDialogContent(
    private val showFullscreenImage: MutableState<Boolean>,
    private val onDismissRequest: () -> Unit,
    private val screenHeight: Float,
    private val screenWidth: Float,
    private val zoom: MutableFloatState,
    private val offsetY: MutableFloatState,
    private val previousPanX: MutableFloatState,
    private val offsetX: MutableFloatState,
    private val lastTapTime: MutableLongState,
    private val isZoomed: MutableState<Boolean>,
    private val clickedImageUrl: MutableState<String?>,
    private val angle: MutableFloatState
) {
    /**
     * Used as a composable function value, so each recomposition rebuilds the tree from the
     * current state holders.
     */
    @Composable
    operator fun invoke() {
        Column(
            modifier = Modifier
                .fillMaxHeight()
                .background(
                    color = Color.Black,
                    shape = RectangleShape
                ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Top bar with the close button
            Row(
                modifier = Modifier
                    .padding(16.dp)
                    .align(Alignment.Start),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                IconButton(
                    onClick = onDismissRequest,
                    modifier = Modifier.size(24.dp),
                    content = {
                        Icon(
                            painter = painterResource(id = R.drawable.ic_close),
                            contentDescription = "Close",
                            tint = Color.White
                        )
                    }
                )
            }
            // Start of the image
            Box(
                modifier = Modifier
                    .weight(1f)
                    .align(Alignment.CenterHorizontally)
                    .clickable {
                        // A click on this area clears showFullscreenImage instead of calling
                        // onDismissRequest, so hiding the image this way depends on the caller
                        // watching that flag.
                        showFullscreenImage.value = false
                    },
                contentAlignment = Alignment.TopStart
            ) {
                Box(
                    modifier = Modifier
                        .clip(RectangleShape)
                        .pointerInput(Unit) {
                            // The lambda parameter zoom is the scale factor for this event and
                            // shadows the class field, which is why the stored zoom is reached
                            // through this@MultimediaImageZoomDialogContent.
                            detectTransformGestures { _, pan, zoom, _ ->
                                var lastOffsetX = offsetX.floatValue
                                var lastOffsetY = offsetY.floatValue
                                val lastZoom = this@MultimediaImageZoomDialogContent.zoom.floatValue

                                // Multiplies the stored zoom by the event factor and keeps it at 1
                                // or above, so 2 × 1.5 gives 3, while 1 × 0.4 gives max(1, 0.4) =
                                // 1.
                                this@MultimediaImageZoomDialogContent.zoom.floatValue =
                                    maxOf(1f, lastZoom * zoom)
                                // The pan is scaled by the zoom from before this event, so a 10 px
                                // drag at zoom 3 moves the image 30 px; the new zoom only applies
                                // from the next event.
                                lastOffsetX =
                                    (lastOffsetX + pan.x * lastZoom)
                                lastOffsetY =
                                    (lastOffsetY + pan.y * lastZoom)

                                offsetX.floatValue = lastOffsetX
                                offsetY.floatValue = lastOffsetY

                                // Runs only for events with no pinch change. previousPanX is
                                // replaced by pan.x only when the delta and the stored value have
                                // opposite signs: stored 5 and pan.x 2 give delta -3 and product
                                // -15.
                                if (zoom == 1f) {
                                    // Calculate the change in offset between this event and the last
                                    val deltaPanX = pan.x - previousPanX.floatValue

                                    // Check for a change of panning direction
                                    if (deltaPanX * previousPanX.floatValue < 0) {
                                        previousPanX.floatValue = pan.x // Update last pan for next comparison
                                    }
                                }
                            }
                        }
                        .pointerInput(Unit) {
                            // Runs once per gesture, starting at each first pointer down.
                            awaitEachGesture {
                                val firstDown = awaitFirstDown()
                                val currentTime = System.currentTimeMillis()
                                // A down within 300 ms of the previous down counts as a double
                                // tap. lastTapTime is updated on every down, so a third quick tap
                                // toggles again.
                                if (currentTime - lastTapTime.longValue <= 300) {
                                    // This is a double-tap
                                    isZoomed.value = !isZoomed.value

                                    // Get the coordinates of the first tap
                                    val tapX = firstDown.position.x
                                    val tapY = firstDown.position.y

                                    // The offsets are set to the tap point in this box's
                                    // coordinates, so after either toggle the image's layout
                                    // origin moves to where the user tapped.
                                    offsetX.floatValue = tapX
                                    offsetY.floatValue = tapY

                                    // Here zoom is the class field, because the gesture-lambda
                                    // parameter is not in scope. A double tap switches between a
                                    // fixed 3x and 1x, whatever the pinch zoom was.
                                    if (isZoomed.value) zoom.floatValue = 3f else zoom.floatValue = 1f
                                }
                                // This is written after the check, so the comparison above always
                                // uses the previous down's time.
                                lastTapTime.longValue = currentTime
                            }
                        },
                    contentAlignment = Alignment.TopStart,
                ) {
                    AsyncImage(
                        model = clickedImageUrl.value,
                        contentDescription = "multimedia image",
                        modifier = Modifier
                            .offset {
                                // Offsets are rounded to whole pixels. The lambda form reads the
                                // state at placement, while graphicsLayer scales around the layer
                                // centre by default.
                                IntOffset(offsetX.floatValue.roundToInt(), offsetY.floatValue.roundToInt())
                            }
                            .graphicsLayer(
                                scaleX = zoom.floatValue,
                                scaleY = zoom.floatValue,
                                rotationZ = angle.floatValue
                            )
                            .fillMaxSize()
                    )
                }
            }
        }
    }
}
