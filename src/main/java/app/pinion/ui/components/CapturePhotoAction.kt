/*
 * Runs one photo capture when the shutter is tapped. It ignores the tap unless the camera is
 * bound, idle and not binding. It then bumps the sequence number, logs an analytics event, marks
 * capture and shutter busy, and plays the sound and haptic. Next it resolves the output file from
 * outputUri and calls ImageCapture.takePicture with a PhotoCaptureCallback that shares the state.
 * Each failure before that handover logs diagnostics and passes the capturing and shutter flags to
 * cameraScreenEndCapture. A synchronous takePicture throw also marks the camera unbound and bumps
 * rebindKey to ask for a rebind.
 */
package app.pinion.ui.components

import android.content.Context
import android.media.AudioManager
import android.media.MediaActionSound
import android.net.Uri
import android.os.SystemClock
import android.widget.Toast
import androidx.camera.core.ImageCapture
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.hapticfeedback.HapticFeedback
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import androidx.core.content.ContextCompat
import app.pinion.utils.breadcrumb
import app.pinion.utils.form.media.PinionFileProvider
import app.pinion.utils.record
import br.com.pinion.R
import com.google.firebase.crashlytics.FirebaseCrashlytics
import java.io.File
import kotlinx.coroutines.CoroutineScope

internal class CapturePhotoAction(
    private val context: Context,
    private val outputUri: Uri?,
    private val imageCapture: ImageCapture,
    private val isCapturing: MutableState<Boolean>,
    private val isBinding: MutableState<Boolean>,
    private val isBound: MutableState<Boolean>,
    private val captureSeq: MutableLongState,
    private val lensState: MutableState<Int>,
    private val flashMode: MutableIntState,
    private val shutterSound: MediaActionSound,
    private val haptic: HapticFeedback,
    private val captureStartedAt: MutableLongState,
    private val audioManager: AudioManager?,
    private val isShutterBusy: MutableState<Boolean>,
    private val captureToken: MutableLongState,
    private val scope: CoroutineScope,
    private val onPhotoSaved: (Uri) -> Unit,
    private val rebindKey: MutableIntState,
) : () -> Unit {
    override fun invoke() {
        // Ignore taps while capturing, while binding or before the camera is bound
        if (isCapturing.value) return
        if (cameraScreenBinding(isBinding)) return
        if (!cameraScreenBound(isBound)) return
        // The sequence grows only for taps that pass the guards, so seq counts real capture
        // attempts and tags every later log line.
        captureSeq.longValue = captureSeq.longValue + 1
        val seq = captureSeq.longValue
        cameraScreenAnalytics(
            context = context,
            eventName = "camera_capture_requested",
            params = listOf(
                "mode" to "photo",
                "lens" to cameraScreenLensString(lensState),
                "seq" to seq.toString(),
                "flash" to when (flashMode.intValue) {
                    // Any other flash mode, including FLASH_MODE_OFF, is reported as off.
                    ImageCapture.FLASH_MODE_AUTO -> "auto"
                    ImageCapture.FLASH_MODE_ON -> "on"
                    else -> "off"
                },
            ),
        )
        // Set before the sound and file work, so further taps return at the first guard until
        // something resets it.
        isCapturing.value = true
        val startedAt = SystemClock.elapsedRealtime()
        captureStartedAt.longValue = startedAt
        try {
            // Play the shutter sound only in normal ringer mode with notification or media volume up
            val isThronerOrSilence =
                audioManager?.ringerMode != AudioManager.RINGER_MODE_NORMAL ||
                        ((audioManager?.getStreamVolume(AudioManager.STREAM_NOTIFICATION) ?: 0) <= 0 &&
                                (audioManager?.getStreamVolume(AudioManager.STREAM_MUSIC) ?: 0) <= 0)

            // A null audioManager makes ringerMode null, which differs from RINGER_MODE_NORMAL, so
            // no sound plays. Any throw from the audio calls is swallowed so the capture still
            // goes on.
            if (!isThronerOrSilence) {
                shutterSound.play(MediaActionSound.SHUTTER_CLICK)
            }
        } catch (_: Throwable) {
        }
        // Haptic feedback runs even when the sound is muted.
        haptic.performHapticFeedback(HapticFeedbackType.LongPress)

        // Mark the shutter as busy
        isShutterBusy.value = true

        // The token and this start time are captured now and travel with this capture to
        // PhotoCaptureCallback.
        val token = captureToken.longValue
        val startedAtMs = SystemClock.elapsedRealtime()

        var outputFile: File? = null
        try {
            // A throwing resolve and a null result are handled separately. The first records the
            // original exception and shows the toast inside the end-capture callback. The second
            // records an IllegalStateException with the same diagnostics and shows the toast
            // before ending.
            outputFile = PinionFileProvider.resolveFileFromUri(context, outputUri)
        } catch (e: Exception) {
            breadcrumb(
                buildString {
                    append("CustomCameraActivity: resolveFileFromUri exception (photo) lens=")
                    append(cameraScreenLensString(lensState))
                    append(" seq=")
                    append(seq)
                    append(" uri=")
                    append(outputUri)
                },
            )
            record(e)
            cameraScreenEndCapture(
                350L, scope, captureStartedAt, isCapturing, isShutterBusy,
            ) {
                Toast.makeText(context, context.getString(R.string.error_general), Toast.LENGTH_SHORT).show()
            }
            return
        }
        if (outputFile == null) {
            val diag = buildString {
                append("CustomCameraActivity: resolveFileFromUri returned null (photo) lens=")
                append(cameraScreenLensString(lensState))
                append(" seq=")
                append(seq)
                append(" uri=")
                append(outputUri)
            }
            record(IllegalStateException(diag))
            Toast.makeText(context, context.getString(R.string.error_general), Toast.LENGTH_SHORT).show()
            cameraScreenEndCapture(
                350L, scope, captureStartedAt, isCapturing, isShutterBusy
            ) {}
            return
        }
        // Only reached with a non-null file; the flash mode is copied onto imageCapture just
        // before the shot, so the latest toggle is used.
        val outputOptions = ImageCapture.OutputFileOptions.Builder(outputFile).build()
        imageCapture.flashMode = flashMode.intValue
        FirebaseCrashlytics.getInstance().log("CustomCameraActivity: photo:takePicture token=$token flashMode=${flashMode.intValue}")
        // Only a synchronous throw from takePicture lands here; results and errors after that
        // arrive through PhotoCaptureCallback on the main executor.
        try {
            imageCapture.takePicture(
                outputOptions,
                ContextCompat.getMainExecutor(context),
                PhotoCaptureCallback(
                    token,
                    seq,
                    startedAtMs,
                    captureToken = captureToken,
                    isCapturing = isCapturing,
                    lensState = lensState,
                    context = context,
                    onPhotoSaved = onPhotoSaved,
                    outputUri = outputUri,
                    scope = scope,
                    captureStartedAt = captureStartedAt,
                    isShutterBusy = isShutterBusy,
                    isBound = isBound,
                    rebindKey = rebindKey,
                    haptic = haptic,
                ),
            )
        } catch (e: Exception) {
            breadcrumb("CustomCameraActivity: takePicture:syncThrow ${e.javaClass.simpleName} lens=${cameraScreenLensString(lensState)} seq=$seq")
            record(e)
            // A throw at this point is handled as a broken binding: isBound goes false, and
            // incrementing rebindKey signals a rebind to whatever observes it.
            isBound.value = false
            rebindKey.intValue += 1
            cameraScreenEndCapture(
                350L, scope, captureStartedAt, isCapturing, isShutterBusy,
            ) {
                haptic.performHapticFeedback(HapticFeedbackType.LongPress)
                Toast.makeText(context, context.getString(R.string.error_general), Toast.LENGTH_SHORT).show()
            }
            return
        }
    }
}
