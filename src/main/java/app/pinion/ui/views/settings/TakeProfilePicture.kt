/*
 * Opens the in-app camera to take a new profile picture, or asks for the permission held in
 * permissionState first. When the permission is granted, it makes a fresh content URI from the
 * filename and stores it in imageUri for the later save. It then grants the app write access to
 * that URI and starts CustomCameraActivity with the URI passed as the "file_uri" extra. In both
 * cases the image-source dialog is closed.
 */
package app.pinion.ui.views.settings

import android.content.Context
import android.content.Intent
import android.net.Uri

import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.ActivityResult
import androidx.compose.runtime.MutableState

import app.pinion.ui.components.CustomCameraActivity
import app.pinion.utils.form.media.PinionFileProvider
import app.pinion.utils.logDebug
import app.pinion.viewmodel.SettingsViewModel

import com.google.accompanist.permissions.PermissionState
import com.google.accompanist.permissions.isGranted

@OptIn(com.google.accompanist.permissions.ExperimentalPermissionsApi::class)
fun takeProfilePicture(
    viewModel: SettingsViewModel,
    permissionState: PermissionState,
    context: Context,
    filename: MutableState<String>,
    imageUri: MutableState<Uri?>,
    cameraLauncher: ManagedActivityResultLauncher<Intent, ActivityResult>,
) {
    if (permissionState.status.isGranted) {
        val uri = PinionFileProvider.getNewUri(context, filename.value)
        imageUri.value = uri
        logDebug("file uri= $uri")
        // Write access to the new URI is granted to the app's own package, so the camera activity
        // can write the photo there.
        context.grantUriPermission(
            context.packageName,
            uri,
            Intent.FLAG_GRANT_WRITE_URI_PERMISSION,
        )
        Intent(context, CustomCameraActivity::class.java).apply {
            putExtra("file_uri", uri)
            cameraLauncher.launch(this)
        }
    } else {
        // Only the permission request is made here; the camera is not started after it is granted.
        permissionState.launchPermissionRequest()
    }

    viewModel.showPickImageDialog.value = false
}
