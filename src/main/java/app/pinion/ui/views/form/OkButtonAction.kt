/*
 * Forwards an OK press to the view model's pressNext, handing it the navigation controller for any
 * screen change.
 */
package app.pinion.ui.views.form

import androidx.navigation.NavHostController
import app.pinion.viewmodel.FormViewModel

private fun okButtonPressNext(model: FormViewModel, controller: NavHostController) {
    model.pressNext(controller)
}
