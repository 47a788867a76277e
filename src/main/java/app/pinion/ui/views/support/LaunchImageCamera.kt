/*
 * Starts image capture for a support report when camera permission is granted, and otherwise asks
 * for the permission. The pick-image dialog is closed in both cases. When permission is granted,
 * it gets a temporary file Uri named after the slot index and grants write access on it. It then
 * hands that Uri to CustomCameraActivity through the launcher.
 */
package app.pinion.ui.views.support

import com.google.accompanist.permissions.ExperimentalPermissionsApi
import android.content.Context
import android.content.Intent
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.ActivityResult
import app.pinion.utils.form.media.PinionFileProvider
import app.pinion.utils.logDebug
import app.pinion.viewmodel.SupportViewModel
import com.google.accompanist.permissions.PermissionState
import com.google.accompanist.permissions.isGranted

@OptIn(ExperimentalPermissionsApi::class)
suspend fun launchImageCamera(
    viewModel: SupportViewModel,
    permissionState: PermissionState,
    context: Context,
    currentImageIndex: Int,
    cameraLauncher: ManagedActivityResultLauncher<Intent, ActivityResult>
) {
    if (permissionState.status.isGranted) {
        // Launch camera intent
        val fileUri = PinionFileProvider.getTempImageUri(
            context, "report-image-index-$currentImageIndex"
        )
        // Ensure the URI is accessible
        context.grantUriPermission(
            context.packageName,
            fileUri,
            Intent.FLAG_GRANT_WRITE_URI_PERMISSION
        )
        val intent = Intent(
            context,
            app.pinion.ui.components.CustomCameraActivity::class.java
        )
        intent.putExtra("file_uri", fileUri)
        logDebug("file uri= $fileUri")
        // The slot is read from the view model's currentImageIndex, while the file name uses the
        // parameter, and !! throws if that value is null. The Uri is stored before the camera
        // returns, so the slot holds it even if capture is cancelled.
        viewModel.images[viewModel.currentImageIndex.value!!] = fileUri
        cameraLauncher.launch(intent)
    } else {
        // Request the permission
        permissionState.launchPermissionRequest()
    }
    viewModel.showPickImageDialog.value = false
}
