/*
 * Opens the successful-transaction screen, then stores item under "successful" in that entry's
 * saved state; navigate must run first or getBackStackEntry finds no entry and throws.
 */
package app.pinion.ui.views.main

import androidx.navigation.NavHostController
import app.pinion.model.SuccessfulWalletTransaction

suspend fun WalletSuccessItemEffect(item: SuccessfulWalletTransaction, nav: NavHostController) {
	nav.navigate("wallet_successful/{successful}")
	nav.getBackStackEntry("wallet_successful/{successful}").savedStateHandle["successful"] = item
}
