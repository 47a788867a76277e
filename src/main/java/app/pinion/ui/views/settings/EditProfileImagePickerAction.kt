/*
 * Opens the system photo picker limited to images, then clears the view model's pick-image dialog
 * flag; the chosen Uri comes back through the launcher's own callback, not from run.
 */
package app.pinion.ui.views.settings

import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts

import app.pinion.viewmodel.SettingsViewModel

class EditProfileImagePickerAction (
    private val imagePicker: ManagedActivityResultLauncher<PickVisualMediaRequest, *>,
    private val viewModel: SettingsViewModel
) {
    suspend fun run() {
        imagePicker.launch(PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly))
        viewModel.showPickImageDialog.value = false
    }
}
