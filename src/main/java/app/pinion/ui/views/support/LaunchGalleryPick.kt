/*
 * Opens the system picker for any image type, then hides the pick-image dialog without waiting for
 * the user's choice.
 */
package app.pinion.ui.views.support

import android.net.Uri
import androidx.activity.compose.ManagedActivityResultLauncher
import app.pinion.viewmodel.SupportViewModel

suspend fun launchGalleryPick(
    galleryLauncher: ManagedActivityResultLauncher<String, Uri?>,
    viewModel: SupportViewModel
) {
    // Launch gallery intent
    galleryLauncher.launch("image/*")
    viewModel.showPickImageDialog.value = false
}
