/*
 * Forwards to the view model's fetchPdp and holds no logic of its own.
 */
package app.pinion.ui.views.pdp

import app.pinion.viewmodel.ProfileDataPointsViewModel

internal fun launchFetchPdp(viewModel: ProfileDataPointsViewModel) {
    viewModel.fetchPdp()
}
