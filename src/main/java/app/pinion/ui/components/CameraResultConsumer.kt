/*
 * Serves as one Consumer for two camera callbacks chosen by classId, casting its three untyped
 * fields differently per branch. With classId 0 only a Finalize video event acts: an error is
 * recorded and a toast shown, otherwise the output Uri goes to the callback in second, and either
 * way the recording state in third is cleared. Any other classId treats the value as a surface
 * request result and releases the preview SurfaceTexture and Surface feeding a
 * DualSurfaceProcessor.
 */
package app.pinion.ui.components

import android.content.Context
import android.graphics.SurfaceTexture
import android.net.Uri
import android.view.Surface
import android.widget.Toast
import androidx.camera.core.SurfaceRequest
import androidx.camera.core.processing.concurrent.DualSurfaceProcessor
import androidx.camera.video.Recording
import androidx.camera.video.VideoRecordEvent
import androidx.compose.runtime.MutableState
import androidx.core.util.Consumer
import app.pinion.utils.record
import br.com.pinion.R

internal class CameraResultConsumer(
    private val classId: Int,
    private val first: Any,
    private val second: Any,
    private val third: Any
): Consumer<Any> {
    /**
     * The casts throw ClassCastException when the fields do not match the branch chosen by
     * classId, so callers must pair classId with the matching argument order.
     */
    override fun accept(it: Any?) {
        when (classId) {
            0 -> {
                val event = it as VideoRecordEvent
                if (event is VideoRecordEvent.Finalize) {
                    if (event.getError() != VideoRecordEvent.Finalize.ERROR_NONE) {
                        val outputUri = event.outputResults.outputUri.toString()
                        val error = event.getError()
                        val cause = event.getCause()
                        // When the cause is null or not an Exception, a new Exception carrying the
                        // error code is recorded instead.
                        record(cause as? Exception ?: Exception("Video recording failed with error : $error"))
                        (first as Context).run { Toast.makeText(this, getString(R.string.error_general), Toast.LENGTH_SHORT).show() }
                    } else {
                        (second as (Uri) -> Unit)(event.outputResults.outputUri)
                    }
                    // Clear the active recording
                    (third as MutableState<Recording?>).value = null
                }
            }
            else -> {
                (it as SurfaceRequest.Result)
                val processor = first as DualSurfaceProcessor
                val previewSurfaceTexture = second as SurfaceTexture
                val previewSurface = third as Surface
                // Release the SurfaceTexture and Surface that fed the processor.
                previewSurfaceTexture.setOnFrameAvailableListener(null)
                previewSurfaceTexture.release()
                previewSurface.release()
                // Drop one input surface from the processor and release it when ready.
                processor.mInputSurfaceCount--
                processor.checkReadyToRelease()
            }
        }
    }
}
