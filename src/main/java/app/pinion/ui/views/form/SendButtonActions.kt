/*
 * Button handlers that pair a view model action with dropping focus and hiding the keyboard.
 */
package app.pinion.ui.views.form

import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.lifecycle.viewModelScope
import app.pinion.viewmodel.FormViewModel
import kotlinx.coroutines.launch

private fun pressBackWithFocusReset(model: FormViewModel, owner: FocusManager, controller: SoftwareKeyboardController?) {
    // The back action is launched on the view model scope, so focus clearing and keyboard hiding
    // happen right away without waiting for it to finish.
    model.viewModelScope.launch { pressBackAction(model) }
    // force = true clears focus even where a focused element would otherwise keep it, unlike the
    // plain call in pressBackAndClearFocus.
    owner.clearFocus(force = true)
    controller?.hide()
}

private fun pressBackAndClearFocus(model: FormViewModel, owner: FocusManager, controller: SoftwareKeyboardController?) {
    model.viewModelScope.launch { pressBackAction(model) }
    owner.clearFocus()
    controller?.hide()
}

private fun saveMissionAndClearFocus(model: FormViewModel, owner: FocusManager, controller: SoftwareKeyboardController?) {
    // saveMission is called directly, so it runs before focus is cleared and the keyboard hidden.
    model.saveMission()
    owner.clearFocus(force = true)
    controller?.hide()
}
