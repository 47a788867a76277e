/*
 * Reacts to a tap on an indexed item: with which 0 it selects the article, and with other values
 * it records the image slot and opens the pick-image dialog that SupportDialogAction with 0
 * closes.
 */
package app.pinion.ui.views.support

import app.pinion.viewmodel.SupportViewModel

internal class SupportIndexAction(
    val viewModel: SupportViewModel,
    val index: Int,
    val which: Int
) : () -> Unit {
    override fun invoke() {
        when (which) {
            0 -> viewModel.selectedArticleIndex.value = index
            else -> {
                viewModel.currentImageIndex.value = index
                viewModel.showPickImageDialog.value = true
            }
        }
    }
}
