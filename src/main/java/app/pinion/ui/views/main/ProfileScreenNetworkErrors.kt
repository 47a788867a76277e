package app.pinion.ui.views.main

import androidx.compose.material.SnackbarHostState
import app.pinion.viewmodel.ProfileViewModel

/**
 * Collects network error messages from [ProfileViewModel.networkErrorMessage]
 * within the caller's LaunchedEffect scope and hands them to the snackbar collector.
 */
internal suspend fun collectNetworkErrors(
    viewModel: ProfileViewModel,
    snackbarHostState: SnackbarHostState,
) {
    // Returns only when the flow completes or the caller's scope is cancelled. Each message is
    // passed to the snackbar host.
    viewModel.networkErrorMessage.collect(SnackbarCollector(snackbarHostState))
}
