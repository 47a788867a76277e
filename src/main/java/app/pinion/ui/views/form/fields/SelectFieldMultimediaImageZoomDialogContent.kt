/*
 * Renders the full-screen viewer for a tapped image as a black column with a close button on top
 * and, below it, an area filling the remaining height that shows the image at clickedImageUrl. The
 * caller owns every state object passed in. The gesture handlers on the inner box and the image's
 * modifiers receive the same zoom, offset, pan and tap-time states, which is what ties touch input
 * to how the image is drawn. There are two ways to close the viewer: the button calls
 * onDismissRequest, and tapping the image area sets showFullscreenImage to false.
 */
package app.pinion.ui.views.form.fields

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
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
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import app.pinion.R
import app.pinion.ui.views.form.QuestionContentMultimediaZoomPan
import app.pinion.ui.views.form.QuestionContentMultimediaTapToggle
import app.pinion.ui.views.form.QuestionContentMultimediaImageZoomOffsetLambda

/**
 * Custom composable content shown inside the full-screen dialog image viewer that belongs to the
 * select image question type.
 */
class SelectFieldMultimediaImageZoomDialogContent(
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
     * Draws the close button and the zoomable, pannable image of the full-screen image viewer.
     */
    @Composable
    fun invoke() {
        // fillMaxHeight together with the child's weight(1f) lets the image area take all height
        // not used by the close row.
        Column(
            modifier = Modifier
                .fillMaxHeight()
                .background(color = Color.Black, shape = RectangleShape),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The padding here keeps the 24dp close button clear of the screen edge.
            Row(
                modifier = Modifier
                    .padding(16.dp)
                    .align(Alignment.Start),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                // The close button delegates to the caller's onDismissRequest and does not touch
                // showFullscreenImage itself.
                IconButton(
                    onClick = onDismissRequest,
                    modifier = Modifier.size(24.dp)
                ) {
                    // A white tint keeps the icon visible on the black background. The content
                    // description is a string resource shared with the video recorder's close
                    // icon.
                    Icon(
                        imageVector = Icons.Default.Close,
                        contentDescription = stringResource(
                            id = R.string.file_upload_video_recorder_close_icon_content_description
                        ),
                        tint = Color.White
                    )
                }
            }

            // weight(1f) gives this box the column height left after the close row. Its click
            // handler hides the viewer by writing the caller-owned showFullscreenImage flag, not
            // by calling onDismissRequest.
            Box(
                modifier = Modifier
                    .weight(1f)
                    .align(Alignment.CenterHorizontally)
                    .clickable(
                        onClick = {
                            showFullscreenImage.value = false
                        }),
                contentAlignment = Alignment.TopStart
            ) {
                // clip(RectangleShape) keeps the image inside this box's bounds when graphicsLayer
                // scales it beyond its laid-out size.
                Box(
                    modifier = Modifier
                        .clip(RectangleShape)
                        .pointerInput(Unit, remember(screenHeight, screenWidth) {
                            // The gesture handler is remembered with the screen size as keys, so a
                            // new handler object is built only when screenHeight or screenWidth
                            // changes. It receives the same zoom and offset states that the image
                            // reads below.
                            QuestionContentMultimediaZoomPan(
                                screenHeight,
                                screenWidth,
                                zoom,
                                offsetY,
                                previousPanX,
                                offsetX,
                                1
                            )
                        })
                        .pointerInput(Unit, remember {
                            // Remembered without keys, this tap handler object is created once and
                            // reused across recompositions. It shares lastTapTime, isZoomed, zoom
                            // and the offsets with the pan handler above.
                            QuestionContentMultimediaTapToggle(
                                lastTapTime,
                                isZoomed,
                                zoom,
                                offsetX,
                                offsetY,
                                1
                            )
                        }),
                    contentAlignment = Alignment.TopStart
                ) {
                    // zoom and angle are read during composition here, so any change to them
                    // recomposes the image with the new scale and rotation. rotationZ is in
                    // degrees.
                    AsyncImage(
                        model = clickedImageUrl.value,
                        contentDescription = "multimedia image",
                        modifier = Modifier
                            .offset(remember {
                                // Modifier.offset with a lambda reads offsetX and offsetY at
                                // placement time, so pan changes move the image without
                                // recomposing it.
                                QuestionContentMultimediaImageZoomOffsetLambda(
                                    offsetX,
                                    offsetY,
                                    1
                                )
                            })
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
