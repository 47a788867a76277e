/*
 * Resets the document-type choice's media state: run as a coroutine block, it replaces every entry
 * of the view model's mediaUploadList through MediaUploadReplacer.
 */
package app.pinion.ui.views.vrf

import app.pinion.viewmodel.MediaUploadReplacer
import app.pinion.viewmodel.VrfDocumentsViewModel

import kotlinx.coroutines.CoroutineScope

class ChooseDocTypeMediaReset(
    private val viewModel: VrfDocumentsViewModel
): suspend CoroutineScope.() -> Unit {
    override suspend fun invoke(p1: CoroutineScope) {
        viewModel.mediaUploadList.replaceAll(MediaUploadReplacer())
    }
}
