package app.pinion.ui.views.form.fields

import androidx.camera.core.Camera
import androidx.camera.core.ImageCapture
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import app.pinion.ui.components.cameraScreenIsBusy
import app.pinion.ui.components.cameraScreenIsCountingDown

/**
 * A wrapper class for a lambda function that toggles the camera's flash or torch mode between auto, on, and off,
 * depending on the user's interaction with the camera controls. This class holds references to various
 * composable state objects.
 *
 * @property mode The current mode of the camera, which can either be 'photo' or 'video'.
 * @property capture The `ImageCapture` instance used in photo mode to control image capture.
 * @property state A mutable state that, while set, blocks toggling the flash.
 * @property state1 A mutable state tracking if the countdown for image capture is active.
 * @property state2 A mutable state representing the current flash mode (auto, on, off).
 * @property state3 A mutable state that indicates whether the flashlight (torch) in video mode is on.
 * @property state4 A mutable state holding the current camera instance to control the flashlight.
 */
internal class SelectFieldCameraLambda(
    private val mode: String,
    private val capture: ImageCapture,
    private val state: MutableState<Boolean>,
    private val state1: MutableState<Boolean>,
    private val state2: MutableIntState,
    private val state3: MutableState<Boolean>,
    private val state4: MutableState<Camera?>
) : Function0<Unit> {

    /**
     * Method that handles the flash or flashlight state of the record mode of the camera when pressing the
     * correspondent lightning icon.
     */
    override fun invoke() {
        // Taps are ignored while the camera is busy or a capture countdown runs, so the flash
        // cannot change mid-capture.
        if (!cameraScreenIsBusy(state) && !cameraScreenIsCountingDown(state1)) {
            if (mode == "photo") {
                // Photo flash cycles OFF → ON → AUTO → OFF. Any other stored value falls into else
                // and becomes OFF. Example: three taps starting at OFF give ON, AUTO, then OFF.
                state2.intValue = when (state2.intValue) {
                    ImageCapture.FLASH_MODE_ON -> ImageCapture.FLASH_MODE_AUTO
                    ImageCapture.FLASH_MODE_OFF -> ImageCapture.FLASH_MODE_ON
                    else -> ImageCapture.FLASH_MODE_OFF
                }
                // The new mode is pushed to ImageCapture so the next photo uses it, not only the
                // icon state.
                capture.flashMode = state2.intValue
            } else {
                // Video mode toggles the torch. The flag flips first and its new value is sent.
                // When no camera is bound yet, only the flag changes.
                state3.value = !state3.value
                state4.value?.cameraControl?.enableTorch(state3.value)
            }
        }
    }
}
