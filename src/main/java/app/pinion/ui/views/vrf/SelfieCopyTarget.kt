/*
 * Copies a picked image into the app's file storage as a jpg on the IO dispatcher and returns the
 * new Uri.
 */
package app.pinion.ui.views.vrf

import android.content.Context
import android.net.Uri

import androidx.compose.runtime.MutableState

import app.pinion.utils.form.media.PinionFileProvider

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun copySelfieFile(
    context: Context,
    picked: Uri,
    filename: MutableState<String>
): Uri = withContext(Dispatchers.IO) {
    // The filename state is read once here, so later changes to it don't rename this copy.
    PinionFileProvider.createFileFromContentUri(context, picked, filename.value, "jpg")
}
