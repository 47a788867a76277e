/*
 * Runs the scan on a photo just taken for the CNH step: the image at the pending URI goes to
 * processCapturedImage.
 */
package app.pinion.ui.views.vrf

import android.content.Context
import android.net.Uri
import android.util.Log

import androidx.compose.runtime.MutableState

import app.pinion.viewmodel.VrfDocumentsViewModel

suspend fun handleCnhCameraCapture(
    context: Context,
    model: VrfDocumentsViewModel,
    pendingCnhUri: MutableState<Uri>
) {
    // Success and failure both write to updatedRetrievedText, so that field gets either the
    // scanned number or the failure message; the finished callback only logs.
    model.processCapturedImage(
        uri = pendingCnhUri.value,
        context = context,
        onScanSuccess = { scannedNumber: String ->
            model.updatedRetrievedText(scannedNumber)
        },
        onScanFailure = { message: String ->
            model.updatedRetrievedText(message)
        },
        onScanFinished = { scanResult ->
            Log.d("VrfDocsCnhFrag", "CNHdeteccao ${scanResult?.text}")
        }
    )
}
