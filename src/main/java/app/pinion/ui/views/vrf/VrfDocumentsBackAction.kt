/*
 * Handles back presses in the documents flow: it steps the view model back one step, or leaves the
 * flow from the landing step.
 */
package app.pinion.ui.views.vrf

import androidx.navigation.NavHostController

import app.pinion.utils.VrfDocsSteps
import app.pinion.viewmodel.VrfDocumentsViewModel

class VrfDocumentsBackAction(
    private val model: VrfDocumentsViewModel,
    private val controller: NavHostController,
): Function0<Unit> {
    override fun invoke() {
        // This check is separate from the one below, so on the Feedback step the controller
        // navigates up and previousStep is then called as well.
        if (model.step.value == VrfDocsSteps.Feedback) controller.navigateUp()
        if (model.step.value != VrfDocsSteps.Landing) {
            model.previousStep()
        } else {
            controller.navigateUp()
        }
    }

}
