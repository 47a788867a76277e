/*
 * Saves the selfie under the current filename, then advances the flow.
 */
package app.pinion.ui.views.vrf

import android.net.Uri

import androidx.compose.runtime.MutableState

import app.pinion.viewmodel.VrfDocumentsViewModel

internal suspend fun saveSelfie(
    vm: VrfDocumentsViewModel,
    filename: MutableState<String>,
    selfieImageUri: MutableState<Uri?>
) {
    vm.saveFinalImage(filename.value, selfieImageUri.value)
    // The step only advances once saveFinalImage has returned.
    vm.nextStep()
}
