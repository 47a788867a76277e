package app.pinion.ui.views.main.missionDetails

import app.pinion.viewmodel.MissionsViewModel

/**
 * Hides the bottom sheet, if there is one.
 */
suspend fun hideIntroBottomSheet(viewModel: MissionsViewModel) {
    // Does nothing when bottomSheetState is null. Otherwise it suspends while the sheet hides.
    viewModel.bottomSheetState?.hide()
}
