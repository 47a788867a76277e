/*
 * Copies a picked content URI into a jpg file named by the filename state's current value, via
 * PinionFileProvider, and returns its URI.
 */
package app.pinion.ui.views.vrf

import android.content.Context
import android.net.Uri

import androidx.compose.runtime.MutableState

import app.pinion.utils.form.media.PinionFileProvider

suspend fun createCnhPickedFile(
    context: Context,
    picked: Uri,
    filename: MutableState<String>
): Uri = PinionFileProvider.createFileFromContentUri(
    context = context,
    uri = picked,
    fileName = filename.value,
    extension = "jpg"
)
