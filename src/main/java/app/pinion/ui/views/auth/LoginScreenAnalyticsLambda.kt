/*
 * Sends one Firebase Analytics screen-view event with a fixed screen name and class.
 */
package app.pinion.ui.views.auth

import android.content.Context
import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics

// Logs the login screen as a screen view event.
fun logScreenView(context: Context) {
    Bundle().apply {
        // The name and class carry the same string.
        putString(FirebaseAnalytics.Param.SCREEN_NAME, "login_screen")
        putString(FirebaseAnalytics.Param.SCREEN_CLASS, "login_screen")
    }.also { bundle ->
        FirebaseAnalytics.getInstance(context).logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundle)
    }
}
