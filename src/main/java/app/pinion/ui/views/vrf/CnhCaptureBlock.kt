/*
 * Starts a CNH photo capture if camera permission is granted, and otherwise asks for it. It first
 * clears the stored CNH image and creates a temporary file Uri from filename. It then stores that
 * Uri in pendingCnhUri, which CnhCameraResultAction later checks, and in the view model before it
 * launches the camera on it.
 */
package app.pinion.ui.views.vrf

import android.content.Context
import android.net.Uri

import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.runtime.MutableState

import app.pinion.utils.logDebug
import app.pinion.utils.form.media.PinionFileProvider
import app.pinion.viewmodel.VrfDocumentsViewModel

import com.google.accompanist.permissions.PermissionState
import com.google.accompanist.permissions.isGranted

class CnhCaptureBlock(
    private val permissionState: PermissionState,
    private val viewModel: VrfDocumentsViewModel,
    private val context: Context,
    private val filename: MutableState<String>,
    private val cameraLauncher: ManagedActivityResultLauncher<Uri, Boolean>,

    private val pendingCnhUri: MutableState<Uri>,
): suspend () -> Unit {
    override suspend fun invoke() {
        if (permissionState.status.isGranted) {
            // The old image is marked absent before capture, so a cancelled or failed shot leaves
            // no stale picture.
            viewModel._hasCnhImage.value = false
            viewModel.updateCnhImageUri(Uri.EMPTY)
            val uri: Uri = PinionFileProvider.getTempImageUri(context, filename.value)
            // An empty Uri means no temporary file was provided, so a toast is shown and the
            // camera is not launched.
            if (uri == Uri.EMPTY) {
                showToast(context)
            } else {
                logDebug("file uri= $uri")
                // This is set before launching so that the result callback sees a non-empty Uri.
                pendingCnhUri.value = uri
                viewModel.updateCnhImageUri(uri)
                cameraLauncher.launch(uri)
            }

        } else {
            permissionState.launchPermissionRequest()
        }
    }
}
