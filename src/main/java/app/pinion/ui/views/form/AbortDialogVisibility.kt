/*
 * Shows or hides the abort dialog by setting the model's shared visibility flag.
 */
package app.pinion.ui.views.form

import app.pinion.viewmodel.FormViewModel

internal fun openAbortDialog(model: FormViewModel) {
    model.showAbortDialog.value = true
}

private fun closeAbortDialog(model: FormViewModel) {
    model.showAbortDialog.value = false
}
