/*
 * Suspends on the model's abort call, and only once it returns hides the abort dialog.
 */
package app.pinion.ui.views.form

import app.pinion.viewmodel.FormViewModel

suspend fun abortAndCloseDialog(model: FormViewModel) {
    model.abort()
    model.showAbortDialog.value = false
}
