package app.pinion.ui.views.settings

import android.hardware.camera2.CameraAccessException
import android.hardware.camera2.CameraCharacteristics
import android.os.Build
import android.os.Bundle

import androidx.camera.camera2.pipe.CameraId
import androidx.camera.camera2.pipe.compat.Camera2CameraMetadata
import androidx.camera.camera2.pipe.internal.CameraDevicesImpl
import androidx.camera.core.InitializationException
import androidx.camera.core.Logger
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material.AlertDialog
import androidx.compose.material.Button
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavHostController

import app.pinion.ui.components.TopBar
import app.pinion.viewmodel.MicroRouterViewModel
import app.pinion.viewmodel.SettingsViewModel

import com.google.firebase.analytics.FirebaseAnalytics

import kotlinx.coroutines.launch

/**
 * Reason text is screen-local state; dialog visibility is owned by the view model, so submit and
 * logout can close dialogs from outside this composable.
 */
@Composable
fun CancelAccountReasonScreen(
    navController: NavHostController,
    viewModel: SettingsViewModel = hiltViewModel(),
    microRouterViewModel: MicroRouterViewModel = hiltViewModel()
) {
    val scope = rememberCoroutineScope()
    // Starts empty; an untouched field submits an empty reason unchanged.
    val reasonState = remember { mutableStateOf("") }
    val localContext = LocalContext.current
    // Logs the screen view once when the screen is shown
    LaunchedEffect(Unit) {
        val bundle = Bundle()
        bundle.putString("screen_name", "settings_cancel_confirm_screen")
        bundle.putString("screen_class", "profile_screen")
        FirebaseAnalytics.getInstance(localContext).logEvent("screen_view", bundle)
    }
    Scaffold(
        topBar = { TopBar(navController) }
    ) { padding ->
        Column(modifier = Modifier.padding(padding)) {
            OutlinedTextField(
                value = reasonState.value,
                onValueChange = { reasonState.value = it }
            )
            Button(onClick = { viewModel.showPasswordDialog.value = true }) {}
        }
        if (viewModel.showPasswordDialog.value) {
            AlertDialog(
                onDismissRequest = { viewModel.showPasswordDialog.value = false },
                confirmButton = {
                    Button(onClick = {
                        scope.launch { cancelAccountReasonSubmit(viewModel, reasonState) }
                    }) {}
                }
            )
        }
        if (viewModel.showInfoDialog.value) {
            // Dismissing and confirming share this action, so both paths close every dialog.
            val logout = CancelAccountLogoutAction(viewModel, microRouterViewModel, navController)
            AlertDialog(
                onDismissRequest = logout,
                confirmButton = { Button(onClick = logout) {} }
            )
        }
    }
}

@Throws(InitializationException::class)
fun isBackwardCompatible(cameraDevices: CameraDevicesImpl, cameraId: String): Boolean {
    // When the build fingerprint equals "robolectric", no camera metadata is read and the device
    // always counts as compatible.
    return if (Build.FINGERPRINT.equals("robolectric")) {
        Logger.isLogLevelEnabled(3, "CXCP")
        true
    } else {
        try {
            val testDeviceId = CameraId(cameraId)
            val cameraMetadata = cameraDevices.awaitCameraMetadata(testDeviceId)
            // Null capabilities count as not compatible.
            val capabilities = (cameraMetadata as Camera2CameraMetadata).get(
                CameraCharacteristics.REQUEST_AVAILABLE_CAPABILITIES
            ) as IntArray?
            capabilities?.contains(0) ?: false
        } catch (e: CameraAccessException) {
            Logger.isLogLevelEnabled(6, "CXCP")
            // Camera access failures are rethrown as the declared InitializationException.
            throw InitializationException(e)
        }
    }
}
