/*
 * Builds the local jpg file for a picked RG image, named from the value rgFilename holds at call
 * time.
 */
package app.pinion.ui.views.vrf

import android.content.Context
import android.net.Uri
import androidx.compose.runtime.MutableState
import app.pinion.utils.form.media.PinionFileProvider

internal suspend fun rgImageTarget(context: Context, picked: Uri, rgFilename: MutableState<String>) =
    PinionFileProvider.createFileFromContentUri(context, picked, rgFilename.value, "jpg")
