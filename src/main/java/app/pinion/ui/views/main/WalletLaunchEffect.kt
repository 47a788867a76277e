/*
 * Runs the wallet screen's startup work in sequence: it requests pending transactions, logs a
 * screen_view analytics event named wallet_screen, and then opens the "tos" route if
 * checkPendingTos returns true.
 */
package app.pinion.ui.views.main

import android.content.Context
import android.os.Bundle
import androidx.navigation.NavHostController
import app.pinion.viewmodel.WalletViewModel
import com.google.firebase.analytics.FirebaseAnalytics

suspend fun WalletLaunchEffect(viewModel: WalletViewModel, context: Context, nav: NavHostController) {
	viewModel.getPendingWalletTransactions()
	FirebaseAnalytics.getInstance(context).logEvent("screen_view", Bundle().apply {
		putString("screen_name", "wallet_screen")
		putString("screen_class", "wallet_screen")
	})
	if (viewModel.userRepository.checkPendingTos()) {
		nav.navigate("tos")
	}
}
