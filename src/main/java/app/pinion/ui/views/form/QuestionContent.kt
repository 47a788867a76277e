/*
 * Renders one form question as centred text, followed by an optional image and an optional video,
 * and opens a full-screen zoom dialog when the image is tapped. QuestionContent owns the
 * showFullscreenImage flag: tapping the image sets it, which composes MultimediaImageZoomDialog,
 * and the dialog's dismiss callback clears it so the dialog leaves composition. Inside the dialog,
 * zoom and offset are remembered Compose state. Gesture handlers write them, and the image's
 * offset and graphicsLayer modifiers read them, so each gesture redraws the image at its new scale
 * and position.
 */
package app.pinion.ui.views.form

import android.net.Uri
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.gestures.detectTransformGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import app.pinion.model.Mission
import app.pinion.model.form.Form
import app.pinion.model.form.fields.AudioField
import app.pinion.model.form.fields.BooleanField
import app.pinion.model.form.fields.VideoField
import app.pinion.model.form.fields.MatrixField
import app.pinion.model.form.fields.SortField
import app.pinion.model.form.fields.DummyField
import app.pinion.model.form.fields.Field
import app.pinion.model.form.fields.NumberField
import app.pinion.model.form.fields.PhotoField
import app.pinion.model.form.fields.RatingField
import app.pinion.model.form.fields.SelectField
import app.pinion.model.form.fields.TextField
import app.pinion.ui.views.form.fields.FormAudioField
import app.pinion.ui.views.form.fields.FormBooleanField
import app.pinion.ui.views.form.fields.FormVideoField
import app.pinion.ui.views.form.fields.FormMatrixField
import app.pinion.ui.views.form.fields.FormSortField
import app.pinion.ui.views.form.fields.FormDummyField
import app.pinion.ui.views.form.fields.FormNumberField
import app.pinion.ui.views.form.fields.FormPhotoField
import app.pinion.ui.views.form.fields.FormRatingField
import app.pinion.ui.views.form.fields.FormSelectField
import app.pinion.ui.views.form.fields.FormTextField
import app.pinion.viewmodel.FormViewModel
import app.pinion.utils.ExoVideoPlayer
import coil.compose.AsyncImage
import kotlin.math.roundToInt

/**
 * Shows the field's image on a black full-screen dialog with a close button; back press dismisses
 * it, but touches outside do not, because dismissOnClickOutside is false.
 */
@Composable
fun MultimediaImageZoomDialog(
    onDismissRequest: () -> Unit,
    field: Field,
) {
    val isClicked = remember { mutableStateOf<String?>(null) }
    val showFullscreenImage = remember { mutableStateOf(false) }
    var angle by remember { mutableFloatStateOf(0f) }
    var zoom by remember { mutableFloatStateOf(1f) }
    var offsetX by remember { mutableFloatStateOf(0f) }
    var offsetY by remember { mutableFloatStateOf(0f) }
    var panX by remember { mutableFloatStateOf(0f) }

    // Holds the time in milliseconds of the last unpaired tap; zero means no first tap is pending.
    val tapTimeout = remember { mutableLongStateOf(0L) }
    var isZoom by remember { mutableStateOf(false) }

    // Screen dimensions in pixels, read from the current configuration and density, set the bounds
    // for how far the zoomed image may be panned.
    val configuration = LocalConfiguration.current
    val density = LocalDensity.current.density
    val screenWidth = configuration.screenWidthDp.toFloat() * density
    val screenHeight = configuration.screenHeightDp.toFloat() * density
    // usePlatformDefaultWidth = false lets the dialog span the whole screen width instead of the
    // platform's narrower default.
    Dialog(
        onDismissRequest = onDismissRequest, properties = DialogProperties(
            dismissOnBackPress = true, dismissOnClickOutside = false, usePlatformDefaultWidth = false
        )
    ) {

        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
            modifier = Modifier
                .fillMaxHeight(1f)
                .background(color = Color.Black, shape = RectangleShape)
        ) {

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
                    content = { Icon(Icons.Filled.Close, contentDescription = null, tint = Color.White) }
                )
            }
            Box(modifier = Modifier
                .weight(1f)
                .align(Alignment.CenterHorizontally)
                .clickable(
                    onClick = remember(field) {
                        {
                            isClicked.value = field.imageUrl
                            showFullscreenImage.value = true
                        }
                    }
                ), contentAlignment = Alignment.TopStart) {
                Box(
                    modifier = Modifier
                        .clip(shape = RectangleShape)
                        .pointerInput(Unit) {
                            detectTransformGestures { _, pan, gestureZoom, _ ->
                                zoom *= gestureZoom
                                panX = pan.x
                                // Panning stays within the area the zoomed image covers on screen
                                val maxX = screenWidth * (zoom - 1).coerceAtLeast(0f) / 2
                                val maxY = screenHeight * (zoom - 1).coerceAtLeast(0f) / 2
                                // Worked example: on a 400 px wide screen at zoom 3, maxX = 400 *
                                // 2 / 2 = 400, so offsetX stays within -400..400; at zoom 1 or
                                // below both bounds are 0 and the image cannot move.
                                offsetX = (offsetX + pan.x).coerceIn(-maxX, maxX)
                                offsetY = (offsetY + pan.y).coerceIn(-maxY, maxY)
                            }
                        }
                        .pointerInput(Unit) {
                            detectTapGestures(onTap = {
                                val now = System.currentTimeMillis()
                                // Two taps within 300 ms toggle between the normal and the zoomed-in view
                                if (now - tapTimeout.longValue < 300) {
                                    // A paired tap either restores the unzoomed, centred view or
                                    // jumps straight to 3x while keeping the current offset.
                                    if (isZoom) {
                                        isZoom = false
                                        zoom = 1f; offsetX = 0f; offsetY = 0f
                                    } else {
                                        isZoom = true
                                        zoom = 3f
                                    }
                                    // Clearing the timestamp makes a third quick tap start a new
                                    // pair instead of toggling again; with taps at 1000, 1200 and
                                    // 1400 ms, only the first two form a pair.
                                    tapTimeout.longValue = 0
                                } else {
                                    // A tap that is too late to pair becomes the first tap of a
                                    // possible new pair.
                                    tapTimeout.longValue = now
                                }
                            })
                        },
                    contentAlignment = Alignment.TopStart
                ) {
                    val imageUrl = field.imageUrl

                    AsyncImage(
                        model = imageUrl,
                        modifier = Modifier
                            .offset { IntOffset(offsetX.roundToInt(), offsetY.roundToInt()) }
                            .graphicsLayer(
                                scaleX = zoom,
                                scaleY = zoom,
                                rotationZ = angle
                            )
                            .fillMaxSize()
                        ,
                        contentDescription = "multimedia image"
                    )
                }

            }
        }
    }
}

/**
 * Lays out the question text and any media in a column; field.question must be non-null, because
 * the !! throws a NullPointerException when it is absent.
 */
@Composable
fun QuestionContent(
    field: Field,
    modifier: Modifier = Modifier,
) {
    // Decides whether the zoom dialog is in composition at all.
    var showFullscreenImage by remember { mutableStateOf(false) }
    var isClicked by remember { mutableStateOf<String?>("") }
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
        modifier = modifier
            .fillMaxWidth()
            .padding(top = 12.dp)
    ) {
        Text(
            field.question!!,
            modifier = modifier
                .fillMaxWidth(0.9F),
            color = MaterialTheme.colors.onBackground,
            fontSize = 16.sp,
            textAlign = TextAlign.Center,
            fontWeight = FontWeight.Normal
        )

        // Copying imageUrl into a local val lets the null check smart-cast it for the image model
        // and the click lambda.
        val imageUrl = field.imageUrl
        if (imageUrl != null) {
            Spacer(modifier = modifier.height(40.dp))
            AsyncImage(
                modifier = modifier.clickable(
                    onClick = remember(imageUrl) {
                        {
                            isClicked = imageUrl
                            showFullscreenImage = true
                        }
                    }
                ), model = imageUrl, contentDescription = "multimedia image"
            )
        }
        // The video appears only when its address is present; the address is parsed into a Uri for
        // ExoVideoPlayer at a fixed height of 300 dp.
        if (field.video?.videoUriAddress != null) {
            Spacer(modifier = modifier.height(40.dp))
            ExoVideoPlayer(uri = Uri.parse(field.video!!.videoUriAddress!!),
                modifier = modifier.height(300.dp)
            )
        }
        Spacer(modifier = modifier.height(40.dp))
        if (showFullscreenImage) {
            // The remembered lambda passes the same dismiss instance to the dialog on every
            // recomposition; running it clears the flag, which removes the dialog.
            val dismiss = remember {{ showFullscreenImage = false }}
            MultimediaImageZoomDialog(dismiss, field)
        }
    }

}

/**
 * One question of the form: its text and media (QuestionContent), then the answer field of its
 * kind. Written from its caller in Formulary.kt; mission is passed there as null.
 */
@Composable
fun FieldContent(
    question: Field,
    model: FormViewModel,
    mission: Mission?,
    form: Form,
) {
    Column(modifier = Modifier.fillMaxSize()) {
        // the sort field draws its question itself, above its list
        if (question !is SortField) QuestionContent(field = question)
        when (question) {
            is TextField -> FormTextField(model, question)
            is NumberField -> FormNumberField(model, question)
            is SelectField -> FormSelectField(model, question)
            is PhotoField -> FormPhotoField(model, question, form)
            is RatingField -> FormRatingField(model, question)
            is AudioField -> FormAudioField(model, question, form)
            is SortField -> FormSortField(model, question)
            is MatrixField -> FormMatrixField(model, question)
            is VideoField -> FormVideoField(model, question, form)
            is BooleanField -> FormBooleanField(model, question)
            is DummyField -> FormDummyField(model, question)
            else -> {}
        }
    }
}
