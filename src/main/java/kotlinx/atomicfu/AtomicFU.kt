/*
 * Provides factory functions that build AtomicRef, AtomicInt and AtomicBoolean holders seeded with
 * an initial value, plus Compose UI that shows a form question with an optional image and video.
 * Tapping the image sets a flag in QuestionContent, and that flag composes
 * MultimediaImageZoomDialog. The dialog remembers zoom, pan, rotation and gesture state and hands
 * all of it to QuestionContentMultimediaImageZoomDialog2 inside a Dialog. Dismissing the dialog
 * clears the flag, which removes the dialog from composition.
 */
package kotlinx.atomicfu

import android.net.Uri
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import app.pinion.model.form.fields.Field
import app.pinion.utils.ExoVideoPlayer
import coil.compose.AsyncImage

/**
 * Creates the holder with its no-argument constructor, then assigns the initial value through
 * value inside apply, so callers get a ready instance.
 */
public fun <T> atomic(initial: T): AtomicRef<T> = AtomicRef<T>().apply { value = initial }

/**
 * Same pattern as the generic overload, specialised for Int.
 */
public fun atomic(initial: Int): AtomicInt = AtomicInt().apply { value = initial }

// The boolean is stored as an int flag: 1 for true, 0 for false.
public fun atomic(initial: Boolean): AtomicBoolean = AtomicBoolean().apply { _value = if (initial) 1 else 0 }

@Composable
fun MultimediaImageZoomDialog(
    onDismissRequest: () -> Unit,
    field: Field,
) {
    // These remember calls have no keys, so the state lives only while the dialog is composed.
    // Because QuestionContent drops the dialog on dismiss, reopening it starts again from scale 1f
    // and zero pan and rotation.
    val zoomedImage = remember {
        mutableStateOf<String?>(null)
    }
    val isZoomed = remember {
        mutableStateOf(false)
    }
    val scaleState = remember { mutableFloatStateOf(1f) }
    val panXState = remember { mutableFloatStateOf(0f) }
    val panYState = remember { mutableFloatStateOf(0f) }
    val rotationState = remember { mutableFloatStateOf(0f) }
    val gestureEndTime = remember { mutableLongStateOf(0L) }
    val isGestureInProgress = remember { mutableStateOf(false) }
    val mWidth = remember { mutableFloatStateOf(0f) }

    // Screen size comes from the current configuration in dp and is converted to Float, so 411 dp
    // becomes 411f. Height is passed before width in the call below.
    val configuration = LocalConfiguration.current
    val screenWidth = configuration.screenWidthDp.toFloat()
    val screenHeight = configuration.screenHeightDp.toFloat()
    
    // Back press dismisses the dialog, a tap outside does not, and turning off the platform
    // default width lets the content size itself.
    Dialog(
        onDismissRequest = {
            onDismissRequest.invoke()
        },
        properties = DialogProperties(
            dismissOnBackPress = true,
            dismissOnClickOutside = false,
            usePlatformDefaultWidth = false
        )
    ) {
        QuestionContentMultimediaImageZoomDialog2(
            field,
            onDismissRequest,
            zoomedImage,
            isZoomed,
            screenHeight,
            screenWidth,
            scaleState,
            panXState,
            panYState,
            rotationState,
            gestureEndTime,
            isGestureInProgress,
            mWidth
        )
    }

}

/**
 * Shows the question text together with its optional image and video
 */
@Composable
fun QuestionContent(
    field: Field,
    modifier: Modifier = Modifier
) {

    val showZoomDialog = remember {
        mutableStateOf(false)
    }
    val selectedImageUrl = remember {
        mutableStateOf("")
    }

    Column(
        modifier = modifier
            .fillMaxWidth(1f)
            .padding(top = 12.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // field.question must be non-null, because !! throws otherwise.
        Text(
            text = field.question!!,
            modifier = modifier.fillMaxWidth(0.9f),
            fontSize = 16.sp,
            fontWeight = FontWeight.Normal,
            textAlign = TextAlign.Center,
            color = MaterialTheme.colors.onBackground,
        )
        // The image block is composed only when imageUrl is non-null. A click stores the URL and
        // sets the flag that opens the zoom dialog.
        field.imageUrl?.let { imageUrl ->
            Spacer(modifier = modifier.height(40.dp))
            AsyncImage(
                model = imageUrl,
                contentDescription = "multimedia image",
                modifier = modifier.clickable(
                    onClick = {
                        selectedImageUrl.value = imageUrl
                        showZoomDialog.value = true
                    }
                )
            )
        }
        // The video block appears only when the video address is non-null. The address is parsed
        // into a Uri, and the player is fixed at 300 dp high.
        field.video?.videoUriAddress?.let {
            Spacer(modifier = modifier.height(40.dp))
            ExoVideoPlayer(
                uri = Uri.parse(field.video!!.videoUriAddress!!),
                modifier = modifier.height(300.dp)
            )
        }
        Spacer(modifier = modifier.height(40.dp))
        // The dialog is composed only while the flag is true, and its dismiss callback sets the
        // flag back to false.
        if (showZoomDialog.value) {
            MultimediaImageZoomDialog(
                onDismissRequest = {
                    showZoomDialog.value = false
                },
                field = field
            )
        }
    }

}
