/*
 * Moves the form forward through the view model's pressNext using the navigation controller, then
 * drops focus and hides the keyboard if a controller exists. classId 0 forces the focus clear, and
 * any other value uses the default one.
 */
package app.pinion.ui.views.form

import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.navigation.NavHostController
import app.pinion.viewmodel.FormViewModel

fun sendButtonNext(classId:Int,
               model : FormViewModel,
               navController: NavHostController,
              focusManager : FocusManager,
              keyboardController: SoftwareKeyboardController?) =
    when (classId) {
        0 -> {
            model.pressNext(navController)
            focusManager.clearFocus(true)
            keyboardController?.hide()
        }
        else -> {
            model.pressNext(navController)
            // The non-forced clear is the only difference from branch 0.
            focusManager.clearFocus()
            keyboardController?.hide()
        }
    }
