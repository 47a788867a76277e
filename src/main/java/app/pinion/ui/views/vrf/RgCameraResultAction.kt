/*
 * Receives the camera's success flag for the RG photo and runs rgCameraResultBlock in a coroutine
 * on the given scope.
 */
package app.pinion.ui.views.vrf

import android.content.Context
import android.net.Uri

import androidx.compose.runtime.MutableState

import app.pinion.viewmodel.VrfDocumentsViewModel

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class RgCameraResultAction(
    private val scope: CoroutineScope,
    private val state: MutableState<Uri>,
    private val model: VrfDocumentsViewModel,
    private val context: Context,
): Function1<Boolean, Unit> {
    override fun invoke(success: Boolean) {
        // The work goes ahead only when the shot succeeded and the pending Uri is not Uri.EMPTY;
        // all other results are dropped.
        if (success && state.value != Uri.EMPTY) {
            scope.launch {
                rgCameraResultBlock(model, context, state)
            }
        }
    }

}
