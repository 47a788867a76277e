/*
 * Drops focus from whichever element holds it, then hides the on-screen keyboard; a null keyboard
 * controller skips only the hide step.
 */
package app.pinion.ui.views.form

import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.platform.SoftwareKeyboardController

fun clearFocusAndHideKeyboard(focusManager: FocusManager, softwareKeyboardController: SoftwareKeyboardController?) {
    focusManager.clearFocus()
    softwareKeyboardController?.hide()
}
