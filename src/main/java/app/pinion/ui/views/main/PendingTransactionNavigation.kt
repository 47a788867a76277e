/*
 * Passes a pending transaction to the next screen through the back stack entry's saved state under
 * the key "pending", not through the route text.
 */
package app.pinion.ui.views.main

import androidx.navigation.NavHostController
import app.pinion.model.PendingWalletTransaction

/**
 * Navigates to the "wallet_pending" route and puts the
 * [PendingWalletTransaction] into the saved state handle so the next
 * screen can read it.
 */
internal suspend fun navigateToPendingTransaction(
    pendingTransaction: PendingWalletTransaction?,
    navController: NavHostController
) {
    // A null transaction leaves navigation untouched.
    if (pendingTransaction != null) {
        navController.navigate(route = "wallet_pending/{pending}")
        // Runs after navigate so the entry is on the back stack to be looked up.
        navController.getBackStackEntry(route = "wallet_pending/{pending}")
            .savedStateHandle["pending"] = pendingTransaction
    }
}
