/*
 * Runs the camera capture flow for a report image inside a new coroutine, so callers that hold a
 * CoroutineScope but are not suspending can start it. The view model, permission state, context,
 * slot index and result launcher pass straight through to launchImageCamera, which does the
 * permission check and sets up the intent.
 */
package app.pinion.ui.views.support

import com.google.accompanist.permissions.ExperimentalPermissionsApi
import android.content.Context
import android.content.Intent
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.ActivityResult
import app.pinion.viewmodel.SupportViewModel
import com.google.accompanist.permissions.PermissionState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@OptIn(ExperimentalPermissionsApi::class)
fun CoroutineScope.startImageCapture(
    viewModel: SupportViewModel,
    permissionState: PermissionState,
    context: Context,
    currentImageIndex: Int,
    cameraLauncher: ManagedActivityResultLauncher<Intent, ActivityResult>
) {
    launch {
        launchImageCamera(
            viewModel,
            permissionState,
            context,
            currentImageIndex,
            cameraLauncher
        )
    }
}

