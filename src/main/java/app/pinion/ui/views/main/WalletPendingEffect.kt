/*
 * Opens the pending-transaction screen and stores the transaction in that back stack entry under
 * "pending"; a null transaction does nothing.
 */
package app.pinion.ui.views.main

import androidx.navigation.NavHostController
import app.pinion.model.PendingWalletTransaction

suspend fun WalletPendingEffect(nav: NavHostController, pendingTransaction: PendingWalletTransaction?) {
	pendingTransaction?.let {
		nav.navigate("wallet_pending/{pending}")
		nav.getBackStackEntry("wallet_pending/{pending}").savedStateHandle["pending"] = it
	}
}
