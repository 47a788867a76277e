/*
 * Suspends on the view model's rateMission call and returns once it finishes.
 */
package app.pinion.ui.views.form

import app.pinion.viewmodel.FormViewModel

private suspend fun rateMissionOnBackArrow(viewModel: FormViewModel) {
    viewModel.rateMission()
}
