/*
 * Maps between a scalar and a two-dimensional offset along a chosen orientation, and decides
 * whether a batch of camera requests needs repeating capture stopped before a still capture. The
 * two axis helpers are pure and work as a pair: one builds an offset from a single value, and the
 * other reads one component back out. The camera check looks up a device quirk and scans every
 * request only when that quirk is present.
 */
package sh.calvin.reorderable

import android.Manifest
import android.content.ActivityNotFoundException
import android.content.Intent
import android.hardware.camera2.CameraDevice
import android.hardware.camera2.CameraMetadata
import android.hardware.camera2.CaptureRequest
import android.net.Uri
import androidx.activity.compose.BackHandler
import androidx.camera.camera2.compat.quirk.DeviceQuirks
import androidx.camera.camera2.compat.quirk.StillCaptureFlashStopRepeatingQuirk
import androidx.camera.camera2.pipe.Request
import androidx.compose.foundation.Image
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavHostController
import app.pinion.navigation.Screen
import app.pinion.ui.components.PrimaryButton
import app.pinion.utils.ConsentState
import app.pinion.viewmodel.ConsentViewModel
import app.pinion.viewmodel.MicroRouterViewModel
import br.com.pinion.R
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.rememberLottieComposition
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.rememberMultiplePermissionsState
import kotlinx.coroutines.launch

/**
 * Places the value on the orientation's axis and zeroes the other component, so Horizontal with 12
 * gives IntOffset(12, 0).
 */
fun fromAxis(orientation: Orientation, value: Int): IntOffset = when (orientation) {
    Orientation.Vertical -> IntOffset(0, value)
    Orientation.Horizontal -> IntOffset(value, 0)
}

/**
 * Reads only the component along the orientation, so Vertical on Offset(3f, 7f) gives 7f.
 */
fun Offset.getAxis(orientation: Orientation): Float = when (orientation) {
    Orientation.Vertical -> y
    Orientation.Horizontal -> x
}

/**
 * Returns true only when the quirk applies and the batch holds both a still-capture template and a
 * flash-requiring AE mode; the two flags may come from different requests.
 */
fun shouldStopRepeatingBeforeCapture(requests: ArrayList<Request>): Boolean {
    var hasCaptureTemplate = false
    var hasAeModeFlashRequired = false
    val shouldStopRepeatingQuirk =
        DeviceQuirks
            .get(
                StillCaptureFlashStopRepeatingQuirk::class.java
            )
    // The block runs only when the quirk lookup is non-null, and the return inside it exits the
    // whole function.
    shouldStopRepeatingQuirk?.run {
        for (s in requests) {
            if (s.template?.value == CameraDevice.TEMPLATE_STILL_CAPTURE) {
                hasCaptureTemplate = true
            }
            // A request without this key yields null, which matches neither flash constant and
            // leaves the flag unchanged.
            val aeMode = s.parameters[CaptureRequest.CONTROL_AE_MODE]
            if (aeMode == CameraMetadata.CONTROL_AE_MODE_ON_AUTO_FLASH) {
                hasAeModeFlashRequired = true
            }
            if (aeMode == CameraMetadata.CONTROL_AE_MODE_ON_ALWAYS_FLASH) {
                hasAeModeFlashRequired = true
            }
        }
        // Flags accumulate over the whole list, so a still-capture request with plain AE plus a
        // preview request with ON_AUTO_FLASH gives true.
        return hasCaptureTemplate && hasAeModeFlashRequired
    }
    // Without the quirk the result is false for any input, and with the quirk an empty list also
    // yields false.
    return false
}
