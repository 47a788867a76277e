/*
 * Navigates to the other-transaction screen, then stores item under "other" in that entry's saved
 * state; getBackStackEntry throws if no matching entry exists yet.
 */
package app.pinion.ui.views.main

import androidx.navigation.NavHostController
import app.pinion.model.OtherWalletTransaction

suspend fun WalletOtherItemEffect(item: OtherWalletTransaction, nav: NavHostController) {
	nav.navigate("wallet_other/{other}")
	nav.getBackStackEntry("wallet_other/{other}").savedStateHandle["other"] = item
}
