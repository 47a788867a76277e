/*
 * Runs the suspending abort, and hides the abort dialog only after it returns.
 */
package app.pinion.ui.views.form

import app.pinion.viewmodel.FormViewModel

suspend fun abortAndHideDialog(model : FormViewModel)
{
    model.abort()
    model.showAbortDialog.value = false
}
