/*
 * Handles a form button press chosen by classId: 0 and 1 step back through the view model, and any
 * other value saves the mission. Every path then clears focus and hides the software keyboard.
 */
package app.pinion.ui.views.form

import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.platform.SoftwareKeyboardController
import app.pinion.viewmodel.FormViewModel

fun sendButtonAction(classId : Int,
         model : FormViewModel,
         focusManager : FocusManager,
         keyboardController: SoftwareKeyboardController?) =
    when (classId) {
            0 -> {
                model.pressBack()
                // Passing true forces the focus clear.
                focusManager.clearFocus(true)
                // A null keyboardController skips the hide without failing.
                keyboardController?.hide()
            }
            1 -> {
                model.pressBack()
                // Uses the default non-forced clear, which is the only difference from branch 0.
                focusManager.clearFocus()
                keyboardController?.hide()
            }
            else -> {
                model.saveMission()
                focusManager.clearFocus(true)
                keyboardController?.hide()
            }
        }
