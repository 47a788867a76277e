/*
 * Copies a gallery image picked for the CPF document into a jpg named by cpfFilename, working on
 * the IO dispatcher, then passes the copy to the view model's image processing; any failure shows
 * a toast.
 */
package app.pinion.ui.views.vrf

import android.content.Context
import android.net.Uri
import androidx.compose.runtime.MutableState
import app.pinion.utils.logDebug
import app.pinion.viewmodel.VrfDocumentsViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

private suspend fun cpfImagePicker(context: Context, viewModel: VrfDocumentsViewModel, picked: Uri, cpfFilename: MutableState<String>) {
    try {
        val target = withContext(Dispatchers.IO) {
            cpfImageTarget(context, picked, cpfFilename)
        }
        // Uri.EMPTY means no target file was produced, so nothing is processed.
        if (target != Uri.EMPTY) {
            viewModel.processCapturedImage(target, context, viewModel::monitorHighBlurriness, viewModel::monitorLowBlurriness, ::cropImage)
        } else {
            showToast(context)
        }
    } catch (e: Exception) {
        logDebug("Error copying image from gallery: ${e.message}")
        showToast(context)
    }
}
