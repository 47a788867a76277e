package app.pinion.ui.views.auth

import androidx.compose.runtime.MutableState

// Kind 3 shows the warning dialog, every other kind hides it
internal fun updateWarningDialog(showWarningDialog: MutableState<Boolean?>, kind: Int): suspend () -> Unit = {
    when (kind) {
        // The state changes only when the returned lambda runs, not when it is built.
        3 -> showWarningDialog.value = true
        else -> showWarningDialog.value = false
    }
}
