/*
 * Top-level helpers that close the support screen's pick-image and info dialogs by clearing their
 * flags.
 */
package app.pinion.ui.views.support

import app.pinion.viewmodel.SupportViewModel

fun dismissPickImageDialog(viewModel: SupportViewModel) {
    viewModel.showPickImageDialog.value = false
}

fun dismissInfoDialog(viewModel: SupportViewModel) {
    viewModel.showInfoDialog.value = false
}
