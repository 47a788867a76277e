/*
 * Starts the camera flow for the profile photo: run launches a coroutine in the given scope whose
 * body is an EditProfileCameraBlock, built from the same view model, permission state, context,
 * filename holder, image Uri holder and camera launcher.
 */
package app.pinion.ui.views.settings

import android.content.Context
import android.net.Uri

import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.runtime.MutableState

import app.pinion.viewmodel.SettingsViewModel

import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.PermissionState

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@OptIn(ExperimentalPermissionsApi::class)
class EditProfileCameraLaunch (
    private val scope: CoroutineScope,
    private val viewModel: SettingsViewModel,
    private val permissionState: PermissionState,
    private val cx: Context,
    private val filename: MutableState<String>,
    private val imageUri: MutableState<String>,
    private val cameraLauncher: ManagedActivityResultLauncher<Uri, Boolean>
) {
    fun run() {
        // A fresh block is built on each call, and imageUri is handed over under the parameter
        // name uri.
        scope.launch(block = EditProfileCameraBlock(
            viewModel = viewModel,
            permissionState = permissionState,
            cx = cx,
            filename = filename,
            uri = imageUri,
            cameraLauncher = cameraLauncher,
        ))
    }
}
