/*
 * Closes one of the support dialogs, chosen by which: 0 hides the image picker, and 1 hides the
 * message dialog and clears its text. Any other value only returns the view model's context.
 */
package app.pinion.ui.views.support

import app.pinion.viewmodel.SupportViewModel

private class SupportDialogAction(
    val viewModel: SupportViewModel,
    val which: Int,
) : () -> Any? {
    override fun invoke(): Any? {
        when (which) {
            0 -> viewModel.showPickImageDialog.value = false
            1 -> {
                viewModel.showMessageDialog.value = false
                viewModel.currentDialogMessage.value = ""
            }
            else -> return viewModel.context
        }
        // Both closing branches fall through to here.
        return Unit
    }
}
