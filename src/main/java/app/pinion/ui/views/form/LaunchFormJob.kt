/*
 * Starts one of three form coroutines in the given scope and returns its Job, so the caller can
 * cancel it.
 */
package app.pinion.ui.views.form

import app.pinion.viewmodel.FormViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

// classId selects which coroutine is started in the given scope
fun launchFormJob(classId: Int, scope: CoroutineScope, model: FormViewModel) = when (classId) {
    0 -> {
        scope.launch {abortAndHideDialog(model)}
    }
    1 -> {
        scope.launch {formSendingErrorOne(model)}
    }
    else -> {
        scope.launch {formSendingErrorTwo(model)}
    }
}
