/*
 * Sends a Firebase Analytics screen_view event for the pending details screen, using the wallet
 * screen name and the transaction screen class.
 */
package app.pinion.ui.views.wallet

import android.content.Context
import android.os.Bundle

import com.google.firebase.analytics.FirebaseAnalytics

fun logTransactionPendingDetailsScreenView(context: Context){
    val bundle = Bundle().apply {
        putString(FirebaseAnalytics.Param.SCREEN_NAME, "wallet_screen")
        putString(FirebaseAnalytics.Param.SCREEN_CLASS, "transaction_screen")
    }
    FirebaseAnalytics.getInstance(context).logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundle)
}
