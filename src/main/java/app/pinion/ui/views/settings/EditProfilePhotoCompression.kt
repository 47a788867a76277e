/*
 * Compresses the image at target by delegating to compressImage with the stored context, and
 * returns whatever compressImage returns.
 */
package app.pinion.ui.views.settings

import android.content.Context
import android.net.Uri

import app.pinion.utils.form.media.compressImage

class EditProfilePhotoCompression (
        private val target: Uri,
        private val cx: Context
    ) {

    suspend fun run() = compressImage(target, cx)

}
