/*
 * Starts the CNH and selfie save-and-advance steps as coroutines in the given scope. This lets
 * code that cannot suspend trigger them. Each launcher returns at once, and the work is cancelled
 * along with the scope.
 */
package app.pinion.ui.views.vrf

import android.net.Uri

import androidx.compose.runtime.MutableState

import app.pinion.viewmodel.VrfDocumentsViewModel

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal fun launchCnhPictureSave(
    coroutineScope: CoroutineScope,
    model: VrfDocumentsViewModel,
    filename: MutableState<String>,
    imageUri: MutableState<Uri>
) {
    coroutineScope.launch {
        // The MutableStates, not their values, are passed in, so the filename and URI are read
        // when the coroutine runs rather than when the launcher was called.
        saveCnhPictureAndNext(
            model = model,
            filename = filename,
            imageUri = imageUri
        )
    }
}

internal fun launchSelfiePictureSave(
    coroutineScope: CoroutineScope,
    model: VrfDocumentsViewModel,
    filename: MutableState<String>,
    imageUri: MutableState<Uri>
) {
    coroutineScope.launch {
        selfiePictureSaveAndNext(
            model = model,
            filename = filename,
            imageUri = imageUri
        )
    }
}
