/*
 * Maps an integer code to a change of dialog state in the missions view model, and calling the
 * instance writes the matching flags. Code 3 and every unmatched value both open the reservation
 * geo-group dialog.
 */
package app.pinion.ui.views.main

import app.pinion.utils.GeoGroupStep
import app.pinion.viewmodel.MissionsViewModel

private class MissionsScreenAction(
    private val viewModel: MissionsViewModel,
    private val classId: Int
) {
    suspend operator fun invoke() {
        when (classId) {
            0 -> viewModel.showInfoDialog.value = false
            1 -> viewModel.showAbortDialog.value = true
            2 -> viewModel.showAbortDialog.value = false
            3 -> {
                viewModel.isReservationDialog.value = true
                viewModel.showGeoGroupsDialog.value = true
            }
            // Nothing is written if the step holder is null.
            4 -> viewModel.geoGroupDetailStep?.value = GeoGroupStep.MissionsDetails
            else -> {
                viewModel.isReservationDialog?.value = true
                viewModel.showGeoGroupsDialog?.value = true
            }
        }
    }
}
