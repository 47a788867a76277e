/*
 * Sets the abort dialog's visibility flag: classId 0 hides it, and every other value shows it.
 */
package app.pinion.ui.views.form

import app.pinion.viewmodel.FormViewModel

fun updateAbortDialog(classId : Int, model : FormViewModel) = when (classId) {
    0 -> {
        model.showAbortDialog.value = false
    }
    else -> {
        model.showAbortDialog.value = true
    }
}
