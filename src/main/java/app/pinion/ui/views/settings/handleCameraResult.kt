/*
 * Turns a camera capture held in imageUri into a compressed jpg copy named by filename, with the
 * copy and the compression both run on the IO dispatcher. On success imageUri ends pointing at the
 * new copy. On each failure path the view model's dialog message is set to the photo error and its
 * info dialog flag is raised.
 */
package app.pinion.ui.views.settings

import android.content.Context
import android.net.Uri
import androidx.compose.runtime.MutableState
import app.pinion.utils.form.media.PinionFileProvider
import app.pinion.utils.form.media.compressImage
import app.pinion.viewmodel.SettingsViewModel
import br.com.pinion.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun handleCameraResult(
    imageUri: MutableState<Uri?>,
    viewModel: SettingsViewModel,
    context: Context,
    filename: MutableState<String>,
) {
    val showInfoDialog = viewModel.showInfoDialog
    val dialogMessage = viewModel.dialogMessage

    // No capture arrived, so there is nothing to copy; imageUri is already null here.
    if (imageUri.value == null) {
        dialogMessage.value = R.string.form_media_photo_error
        showInfoDialog.value = true
        return
    }

    val newUri = withContext(Dispatchers.IO) {
        PinionFileProvider.createFileFromContentUri(
            context = context,
            fileUri = imageUri.value!!,
            newName = filename.value,
            suffix = "jpg"
        )
    }

    // Uri.EMPTY is how the copy step reports failure, so the capture is dropped.
    if (newUri == Uri.EMPTY) {
        imageUri.value = null
        dialogMessage.value = R.string.form_media_photo_error
        showInfoDialog.value = true
        return
    }

    val result = withContext(Dispatchers.IO) {
        compressImage(newUri, context)
    }

    if (result) {
        imageUri.value = newUri
    } else {
        imageUri.value = null
        dialogMessage.value = R.string.form_media_photo_error
        showInfoDialog.value = true
    }
}
