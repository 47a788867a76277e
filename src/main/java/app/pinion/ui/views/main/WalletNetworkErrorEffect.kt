/*
 * Shows every network error message from the view model as a short snackbar while the collection
 * runs.
 */
package app.pinion.ui.views.main

import androidx.compose.material.SnackbarHostState
import app.pinion.viewmodel.WalletViewModel

suspend fun WalletNetworkErrorEffect(viewModel: WalletViewModel, snackbarHostState: SnackbarHostState) {
	viewModel.networkErrorMessage.collect(SnackbarCollector(snackbarHostState))
}
