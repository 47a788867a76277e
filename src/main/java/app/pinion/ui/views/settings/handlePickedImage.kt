/*
 * Copies an image picked from the device into a jpg named by filename and compresses it, both on
 * the IO dispatcher. imageUri ends at the copy only when both steps succeed and is null otherwise.
 * On failure the view model's photo error dialog is raised.
 */
package app.pinion.ui.views.settings

import android.content.Context
import android.net.Uri
import androidx.compose.runtime.MutableState
import app.pinion.utils.form.media.PinionFileProvider
import app.pinion.utils.form.media.compressImage
import app.pinion.utils.logDebug
import app.pinion.viewmodel.SettingsViewModel
import br.com.pinion.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun handlePickedImage(
    imageUri: MutableState<Uri?>,
    viewModel: SettingsViewModel,
    context: Context,
    uri: Uri?,
    filename: MutableState<String>,
) {
    val showInfoDialog = viewModel.showInfoDialog
    val dialogMessage = viewModel.dialogMessage

    val newUri = withContext(Dispatchers.IO) {
        PinionFileProvider.createFileFromContentUri(
            context = context,
            fileUri = uri!!,
            newName = filename.value,
            suffix = "jpg"
        )
    }

    // An empty Uri means the copy could not be made.
    if (newUri == Uri.EMPTY) {
        imageUri.value = null

        dialogMessage.value = R.string.form_media_photo_error
        showInfoDialog.value = true
        return
    }

    logDebug("file new uri= $newUri")

    val result = withContext(Dispatchers.IO) {
        compressImage(newUri, context)
    }

    // When compression reports false, the uncompressed copy is not put into imageUri.
    if (result) {
        imageUri.value = newUri
    } else {
        imageUri.value = null

        dialogMessage.value = R.string.form_media_photo_error
        showInfoDialog.value = true
    }
}
