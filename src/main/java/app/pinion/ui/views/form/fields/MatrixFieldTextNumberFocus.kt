package app.pinion.ui.views.form.fields

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusRequester

import app.pinion.viewmodel.FormViewModel

/**
 * Requests focus once per error. Clearing the flag when the error goes away lets the next error
 * take focus again.
 */
internal fun matrixFieldTextNumberFocus(
    isError: Boolean,
    focusRequested: MutableState<Boolean>,
    model: FormViewModel,
    columnIndex: Int,
    focusRequester: FocusRequester
) {
    if (isError && !focusRequested.value) {
        // the field has an error and focus was not requested yet
        if (model.errorColumnIndex.value != null || columnIndex == 0) {
            // focus on the first column of the error (or first column of the row if not specified)
            focusRequester.requestFocus()
            // Marked as requested so that later passes with the same error do not steal focus
            // again.
            focusRequested.value = true
        }
    } else if (!isError) {
        // the field has no error
        focusRequested.value = false
    }
}
