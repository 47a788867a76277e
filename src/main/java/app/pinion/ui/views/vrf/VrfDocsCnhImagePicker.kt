/*
 * Handles an image picked from the gallery for the CNH step. It first copies the content URI into
 * an app file on the IO dispatcher, then scans that copy the same way as a camera capture. If the
 * copy returns Uri.EMPTY, or anything throws, no text is stored and showToast runs instead.
 */
package app.pinion.ui.views.vrf

import android.content.Context
import android.net.Uri

import androidx.compose.runtime.MutableState

import app.pinion.utils.logDebug
import app.pinion.viewmodel.VrfDocumentsViewModel

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun handleCnhPickedImage(
    context: Context,
    model: VrfDocumentsViewModel,
    picked: Uri,
    filename: MutableState<String>
) {
    try {
        // Copy the picked gallery image into an app file off the main thread
        val newFile = withContext(Dispatchers.IO) {
            createCnhPickedFile(
                context = context,
                picked = picked,
                filename = filename
            )
        }

        if (newFile != Uri.EMPTY) {
            model.processCapturedImage(
                uri = newFile,
                context = context,
                onScanSuccess = { scannedNumber: String ->
                    model.updatedRetrievedText(scannedNumber)
                },
                onScanFailure = { message: String ->
                    model.updatedRetrievedText(message)
                },
                onScanFinished = { scanResult ->
                    logDebug("CNHdeteccao ${scanResult?.text}")
                }
            )
        } else {
            showToast(context)
        }
    } catch (exception: Exception) {
        // The try covers both the copy and processCapturedImage, so an error from either one is
        // logged here and gets the same toast.
        logDebug("Error copying image from gallery: ${exception.message}")
        showToast(context)
    }
}
