/*
 * Runs the scan on a captured CPF photo at the pending URI. It stores the scanned number, or on
 * failure the message, through updatedCPFNum; the finished callback only logs the result text.
 */
package app.pinion.ui.views.vrf

import android.content.Context
import android.net.Uri
import android.util.Log

import androidx.compose.runtime.MutableState

import app.pinion.viewmodel.VrfDocumentsViewModel

suspend fun handleCpfCameraCapture(
    context: Context,
    model: VrfDocumentsViewModel,
    pendingCpfUri: MutableState<Uri>
) {
    model.processCapturedImage(
        uri = pendingCpfUri.value,
        context = context,
        onScanSuccess = { scannedNumber: String ->
            model.updatedCPFNum(scannedNumber)
        },
        onScanFailure = { message: String ->
            model.updatedCPFNum(message)
        },
        onScanFinished = { scanResult ->
            Log.d("VrfDocsCpfFrag", "CPFdeteccao ${scanResult?.text}")
        }
    )
}
