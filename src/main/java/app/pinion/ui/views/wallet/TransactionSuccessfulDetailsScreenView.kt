/*
 * Sends a Firebase Analytics screen_view event for a successful transaction's details, using the
 * same wallet screen name and transaction screen class.
 */
package app.pinion.ui.views.wallet

import android.content.Context
import android.os.Bundle

import com.google.firebase.analytics.FirebaseAnalytics

fun logTransactionSuccessfulDetailsScreenView(context: Context){
    val bundle = Bundle().apply {
        putString(FirebaseAnalytics.Param.SCREEN_NAME, "wallet_screen")
        putString(FirebaseAnalytics.Param.SCREEN_CLASS, "transaction_screen")
    }
    FirebaseAnalytics.getInstance(context).logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundle)
}
