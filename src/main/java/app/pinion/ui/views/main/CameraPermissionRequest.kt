package app.pinion.ui.views.main

import android.Manifest
import androidx.activity.compose.ManagedActivityResultLauncher
import kotlinx.coroutines.CoroutineScope

// Effect block that asks for the camera permission through the given launcher
fun cameraPermissionRequest(
    launcher: ManagedActivityResultLauncher<String, Boolean>
): suspend CoroutineScope.() -> Unit = {
    launcher.launch(Manifest.permission.CAMERA)
}
