/*
 * Handles a gallery-picked selfie by copying it into app storage and then handing the copy to the
 * view model for processing. The selfie-processing flag is raised and cleared through callbacks,
 * and copy failures show a toast.
 */
package app.pinion.ui.views.vrf

import android.content.Context
import android.net.Uri

import androidx.compose.runtime.MutableState

import app.pinion.utils.logDebug
import app.pinion.viewmodel.VrfDocumentsViewModel

internal suspend fun pickSelfie(
    context: Context,
    vm: VrfDocumentsViewModel,
    picked: Uri,
    filename: MutableState<String>
) {
    try {
        val targetUri = copySelfieFile(context, picked, filename)
        // An empty Uri from the copy counts as failure, so processing is skipped.
        if (targetUri == Uri.EMPTY) {
            showToast(context)
            return
        }

        vm.processCapturedImage(
            imageUri = targetUri,
            context = context,
            onProcessing = { vm.isProcessingSelfie.value = true },
            onComplete = { vm.isProcessingSelfie.value = false },
            onError = { createPlaceholderSelfie(context) }
        )
    } catch (e: Exception) {
        // Any exception from copying or processing ends here and shows the same toast as an empty
        // result.
        logDebug("Error copying image from gallery: ${e.message}")
        showToast(context)
    }
}
