/*
 * Starts the abort flow or the errorSendingA and errorSendingB calls as fire-and-forget coroutines
 * on the caller's scope, so plain click handlers can run suspend code.
 */
package app.pinion.ui.views.form

import app.pinion.viewmodel.FormViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * The launched job is not returned, so callers cannot await or cancel it.
 */
private fun launchAbortAndClose(scope: CoroutineScope, model: FormViewModel) {
    scope.launch { abortAndCloseDialog(model) }
}

private fun launchErrorSendingA(scope: CoroutineScope, model: FormViewModel) {
    scope.launch { errorSendingA(model) }
}

private fun launchErrorSendingB(scope: CoroutineScope, model: FormViewModel) {
    scope.launch { errorSendingB(model) }
}
