/*
 * The video question: record a video with the camera (up to the field's time limit, through
 * VideoContractWithTimeLimit) or, when the field allows it, pick one from the gallery, which is
 * copied into an app file first. The answer is the file's name in the app's media directory, as
 * for photos (FormPhotoField). Its body is recorded nowhere in the tree (only an R8 lambda named
 * after it, VideoFieldKt$$ExternalSyntheticLambda0, survives); it is written from its caller,
 * FieldContent, and from the photo field's way with media.
 */
package app.pinion.ui.views.form.fields

import android.net.Uri
import android.widget.Toast
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.pinion.model.form.Form
import app.pinion.model.form.fields.VideoField
import app.pinion.ui.components.PrimaryButton
import app.pinion.utils.form.media.PinionFileProvider
import app.pinion.utils.form.media.VideoContractWithTimeLimit
import app.pinion.utils.record
import app.pinion.viewmodel.FormViewModel
import br.com.pinion.R
import kotlinx.coroutines.launch

/**
 * The answer is filled in one of two ways: the camera records straight into a temp file named from
 * answerId, or a gallery pick is first copied into an app file. Both ways end in answerWith, which
 * clears the form's error states and stores only the file's name as the current answer.
 */
@Composable
fun FormVideoField(
    model: FormViewModel,
    field: VideoField,
    form: Form,
) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    val pageIndex by model.currentQuestionIndex.collectAsState()
    val answer by model.currentAnswer.collectAsState()
    // The id joins the form's answerId and the page index, with "?" while the index is null, so
    // answerId 42 on page 3 gives "42-3". It is recomputed when either key changes, so each page
    // names its own file.
    val answerId = remember(pageIndex, form.answerId) { "${form.answerId}-${pageIndex ?: "?"}" }
    // The camera's output uri is kept in saveable state, so it survives the activity being
    // recreated while the camera app is in front, and the result callback still knows where the
    // video went.
    val pendingUri = rememberSaveable { mutableStateOf<Uri?>(null) }

    fun answerWith(uri: Uri) {
        model.resetErrorStates()
        // The name is the uri's last path segment, or, when that is null, the text after the last
        // '/' of the whole uri, so ".../media/a.mp4" becomes "a.mp4".
        model.updateCurrentAnswerState(uri.lastPathSegment ?: uri.toString().substringAfterLast('/'))
    }

    // The contract only returns a Boolean, so the file is read from pendingUri; a failed or
    // cancelled recording, or a missing uri, leaves the answer unchanged.
    val recordLauncher = rememberLauncherForActivityResult(VideoContractWithTimeLimit(field.limitDuration)) { success ->
        val uri = pendingUri.value
        if (success && uri != null) answerWith(uri)
    }
    // picked is null when the user leaves the picker without choosing anything.
    val galleryLauncher = rememberLauncherForActivityResult(ActivityResultContracts.PickVisualMedia()) { picked ->
        if (picked == null) return@rememberLauncherForActivityResult
        scope.launch {
            val copy = PinionFileProvider.createFileFromContentUri(context, picked, answerId, "mp4")
            // Uri.EMPTY marks a failed copy: the user sees a toast and the previous answer stays.
            if (copy == Uri.EMPTY) {
                Toast.makeText(context, context.getString(R.string.form_media_video_error), Toast.LENGTH_SHORT).show()
            } else {
                answerWith(copy)
            }
        }
    }

    Column(
        modifier = Modifier.padding(horizontal = 24.dp).fillMaxWidth(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // Any answer that is not a String, null included, hides this label.
        if (answer is String) {
            Text(
                text = stringResource(R.string.form_video_recorded),
                color = MaterialTheme.colors.primary,
                modifier = Modifier.padding(bottom = 8.dp)
            )
        }
        // canUploadFromGallery is nullable, and null is treated like false, hiding the gallery
        // button.
        if (field.canUploadFromGallery == true) {
            PrimaryButton(
                text = stringResource(R.string.form_video_select),
                onClick = {
                    galleryLauncher.launch(PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.VideoOnly))
                },
                modifier = Modifier.padding(top = 16.dp).fillMaxWidth(0.85f),
            )
        }
        PrimaryButton(
            text = stringResource(R.string.form_video_record),
            onClick = {
                try {
                    val output = PinionFileProvider.getTempUri(context, answerId, "mp4")
                    pendingUri.value = output
                    // pendingUri is set before the launch so that the callback finds it. If
                    // getTempUri or the launch throws, the exception is recorded and no recording
                    // starts.
                    recordLauncher.launch(output)
                } catch (e: Exception) {
                    record(e)
                }
            },
            modifier = Modifier.padding(top = 16.dp).fillMaxWidth(0.85f),
        )
    }
}
