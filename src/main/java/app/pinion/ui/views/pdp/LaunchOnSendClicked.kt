/*
 * Forwards a send tap to the view model's onSendClicked and adds nothing else.
 */
package app.pinion.ui.views.pdp

import app.pinion.viewmodel.ProfileDataPointsViewModel

internal fun launchOnSendClicked(viewModel: ProfileDataPointsViewModel) {
    viewModel.onSendClicked()
}
