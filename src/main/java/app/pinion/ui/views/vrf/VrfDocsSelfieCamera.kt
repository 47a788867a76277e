/*
 * Hands a camera-captured selfie to the view model for processing, flagging selfie processing
 * while it runs and creating a placeholder selfie on error.
 */
package app.pinion.ui.views.vrf

import android.content.Context
import android.net.Uri

import androidx.compose.runtime.MutableState

import app.pinion.viewmodel.VrfDocumentsViewModel

internal suspend fun processSelfieCapture(
    vm: VrfDocumentsViewModel,
    context: Context,
    pendingSelfieUri: MutableState<Uri?>
) {
    // Call only after pendingSelfieUri is set; a null value throws here.
    vm.processCapturedImage(
        imageUri = pendingSelfieUri.value!!,
        context = context,
        onProcessing = { vm.isProcessingSelfie.value = true },
        onComplete = { vm.isProcessingSelfie.value = false },
        onError = { createPlaceholderSelfie(context) }
    )
}
