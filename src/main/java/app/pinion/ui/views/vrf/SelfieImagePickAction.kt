/*
 * Handles a gallery pick for the selfie by running selfieImagePickBlock with the picked Uri in a
 * coroutine on the given scope.
 */
package app.pinion.ui.views.vrf

import android.content.Context
import android.net.Uri

import androidx.compose.runtime.MutableState

import app.pinion.viewmodel.VrfDocumentsViewModel

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class SelfieImagePickAction(
    private val scope: CoroutineScope,
    private val model: VrfDocumentsViewModel,
    private val state: MutableState<Uri>,
    private val context: Context,
): Function1<Uri?, Unit> {
    override fun invoke(uri: Uri?) {
        // A null Uri, such as from a cancelled pick, starts no coroutine.
        if (uri != null) {
            scope.launch {
                selfieImagePickBlock(context, model, uri, state)
            }
        }
    }

}
