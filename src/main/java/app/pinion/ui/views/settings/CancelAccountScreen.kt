package app.pinion.ui.views.settings

import android.hardware.camera2.CameraCharacteristics
import android.os.Bundle
import androidx.camera.camera2.pipe.CameraId
import androidx.camera.camera2.pipe.DoNotDisturbException
import androidx.camera.camera2.pipe.internal.CameraDevicesImpl
import androidx.camera.core.Logger
import androidx.compose.material.AlertDialog
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavHostController
import app.pinion.viewmodel.SettingsViewModel
import br.com.pinion.R
import com.google.firebase.analytics.FirebaseAnalytics

@Composable
fun CancelAccountScreen(
    navController: NavHostController,
    model: SettingsViewModel = hiltViewModel()
) {
    val scope = rememberCoroutineScope()

    val robotoMedium = FontFamily(Font(R.font.roboto_medium))
    val robotoBold = FontFamily(Font(R.font.roboto_bold))

    val context = LocalContext.current
    // Keyed on Unit, so the screen view is logged once each time this screen enters composition,
    // not on every recomposition.
    LaunchedEffect(key1 = Unit) {
        val bundle = Bundle().apply {
            putString(FirebaseAnalytics.Param.SCREEN_NAME, "settings_cancel_screen")
            putString(FirebaseAnalytics.Param.SCREEN_CLASS, "profile_screen")
        }
        FirebaseAnalytics.getInstance(context)
            .logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundle)
    }

    Scaffold(
        topBar = { SettingsScreenHeader(navController) },
        content = { TopBar(robotoBold, robotoMedium, context, navController, scope, model) }
    )

    // The dialog is drawn over the Scaffold while the flag is set; dismissing it clears the flag
    // through the model.
    if (model.showInfoDialog.value) {
        AlertDialog(
            onDismissRequest = {
                model.closeInfoDialog()
            },
            confirmButton = {
                ConfirmInfoButton(
                    model
                )
            },
            title = {
                TitleDialog(model)
            },
            text = {
                TextDialog(model)
            }
        )
    }
}

/**
 * Returns the id of the camera to skip when the usual camera for [lensFacing]
 * ("0" for back, "1" for front) already has that facing; null otherwise or
 * when its metadata can't be read.
 */
fun decideSkippedCameraIdByHeuristic(cameraDevices: CameraDevicesImpl, lensFacing: Int?): String? {
    // A null facing, or one that is neither back nor front, returns null without reading any
    // camera metadata.
    if (lensFacing != null) {
        try {
            if (lensFacing == CameraCharacteristics.LENS_FACING_BACK) {
                val metadata = cameraDevices.awaitCameraMetadata(CameraId("0"))
                val facing = metadata[CameraCharacteristics.LENS_FACING]
                // Metadata may lack LENS_FACING, so a null facing counts as no match.
                if (facing != null && facing == CameraCharacteristics.LENS_FACING_BACK) {
                    // If back is requested and camera "0" reports back, "1" is skipped.
                    return "1"
                }
            } else if (lensFacing == CameraCharacteristics.LENS_FACING_FRONT) {
                val metadata = cameraDevices.awaitCameraMetadata(CameraId("1"))
                val facing = metadata[CameraCharacteristics.LENS_FACING]
                if (facing != null && facing == CameraCharacteristics.LENS_FACING_FRONT) {
                    return "0"
                }
            }
        } catch (e: DoNotDisturbException) {
            Logger.isLogLevelEnabled(6, "CXCP")
        }
    }
    return null
}
