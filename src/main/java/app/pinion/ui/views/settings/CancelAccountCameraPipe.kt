package app.pinion.ui.views.settings

import android.hardware.camera2.CameraAccessException
import android.hardware.camera2.CameraCharacteristics
import android.os.Build
import androidx.camera.camera2.pipe.CameraId
import androidx.camera.camera2.pipe.DoNotDisturbException
import androidx.camera.camera2.pipe.compat.Camera2CameraMetadata
import androidx.camera.camera2.pipe.internal.CameraDevicesImpl
import androidx.camera.core.InitializationException
import androidx.camera.core.Logger

// camera2-pipe library code that R8 merged into CancelAccountScreen.kt and
// CancelAccountReasonScreen.kt, moved out of them here; nothing calls it.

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
