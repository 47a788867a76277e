package app.pinion.ui.views.prelogin

import android.hardware.camera2.CameraCharacteristics
import android.os.Build

import androidx.camera.camera2.pipe.CameraMetadata

fun CameraMetadata.getAvailableAeModes(): List<Int> = this[CameraCharacteristics.CONTROL_AE_AVAILABLE_MODES]?.asList() ?: listOf(0)

/**
 * Gets the AF modes listed in CONTROL_AF_AVAILABLE_MODES, or only OFF (0) when the key is absent.
 */
fun CameraMetadata.getAvailableAfModes(): List<Int> = this[CameraCharacteristics.CONTROL_AF_AVAILABLE_MODES]?.asList() ?: listOf(0)

/**
 * Gets the AWB modes listed in CONTROL_AWB_AVAILABLE_MODES, or only OFF (0) when the key is absent.
 */
fun CameraMetadata.getAvailableAwbModes(): List<Int> = this[CameraCharacteristics.CONTROL_AWB_AVAILABLE_MODES]?.asList() ?: listOf(0)

/**
 * Gets the AE supported mode from the CONTROL_AE_AVAILABLE_MODES characteristic.
 *
 * @param preferredMode AE mode value to check first
 * @return the preferred mode if supported, otherwise ON (1) if supported, otherwise OFF (0)
 */
fun CameraMetadata.getSupportedAeMode(preferredMode: Int): Int = if (preferredMode in getAvailableAeModes()){
    preferredMode
} else if (1 in getAvailableAeModes()) {
    1 // ON AE mode
} else {
    0 // OFF AE mode
}

/**
 * Checks if the device runs API 28 or later and supports the external flash AE mode (5).
 *
 * @return True if supported, False otherwise.
 */
fun CameraMetadata.isExternalFlashAeModeSupported(): Boolean {
    return (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P)
            && getSupportedAeMode(5) == 5 // ON_EXTERNAL_FLASH AE mode
}
