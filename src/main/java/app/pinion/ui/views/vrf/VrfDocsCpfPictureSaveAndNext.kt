/*
 * Saves the CPF image and then the RG image under their current filenames, in that order. The flow
 * advances only after both save calls have returned.
 */
package app.pinion.ui.views.vrf

import android.net.Uri

import androidx.compose.runtime.MutableState

import app.pinion.viewmodel.VrfDocumentsViewModel

suspend fun saveCpfPictureAndNext(
    model: VrfDocumentsViewModel,
    cpfFilename: MutableState<String>,
    rgFilename: MutableState<String>,
    cpfImageUri: MutableState<Uri>,
    rgImageUri: MutableState<Uri>
) {
    model.saveFinalImage(cpfFilename.value, cpfImageUri.value)
    model.saveFinalImage(rgFilename.value, rgImageUri.value)
    model.nextStep()
}
