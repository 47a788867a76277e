/*
 * Saves the CNH image under its current filename and then advances the flow; nextStep is called
 * only after saveFinalImage returns.
 */
package app.pinion.ui.views.vrf

import android.net.Uri

import androidx.compose.runtime.MutableState

import app.pinion.viewmodel.VrfDocumentsViewModel

suspend fun saveCnhPictureAndNext(
    model: VrfDocumentsViewModel,
    filename: MutableState<String>,
    imageUri: MutableState<Uri>
) {
    model.saveFinalImage(filename.value, imageUri.value)
    model.nextStep()
}
