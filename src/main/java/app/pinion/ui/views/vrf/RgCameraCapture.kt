/*
 * Passes the pending RG camera capture to the view model's image processing, together with the
 * blur monitors and cropImage.
 */
package app.pinion.ui.views.vrf

import android.content.Context
import android.net.Uri
import androidx.compose.runtime.MutableState
import app.pinion.viewmodel.VrfDocumentsViewModel

private suspend fun rgCameraCapture(viewModel: VrfDocumentsViewModel, context: Context, pendingRgUri: MutableState<Uri?>) {
    // pendingRgUri must be set before this runs, because a null value throws here.
    viewModel.processCapturedImage(
        pendingRgUri.value!!,
        context,
        viewModel::monitorHighBlurriness,
        viewModel::monitorLowBlurriness,
        ::cropImage)
}
