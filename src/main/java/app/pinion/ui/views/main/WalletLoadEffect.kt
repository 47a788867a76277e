/*
 * Suspending startup routine for the wallet screen that chains a view-model fetch, an analytics
 * event and a conditional navigation, all on the caller's coroutine.
 */
package app.pinion.ui.views.main

import android.content.Context
import android.os.Bundle
import androidx.navigation.NavHostController
import app.pinion.viewmodel.WalletViewModel
import com.google.firebase.analytics.FirebaseAnalytics

/**
 * Loads the pending wallet transactions, logs the wallet screen view and
 * opens the terms of service screen when the user still has to accept them.
 */
internal suspend fun loadWalletScreen(
    viewModel: WalletViewModel,
    context: Context,
    navController: NavHostController
) {
    viewModel.getPendingWalletTransactions()
    // Screen name and screen class carry the same value, and the event goes to the analytics
    // instance for the given context.
    val bundle = Bundle().apply {
        putString(FirebaseAnalytics.Param.SCREEN_NAME, "wallet_screen")
        putString(FirebaseAnalytics.Param.SCREEN_CLASS, "wallet_screen")
    }
    FirebaseAnalytics.getInstance(context).logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundle)
    if (viewModel.userRepository.checkPendingTos()) {
        navController.navigate(route = "tos")
    }
}
