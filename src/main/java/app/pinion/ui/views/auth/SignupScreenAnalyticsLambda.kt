/*
 * On each run, logs a Firebase Analytics screen_view event whose bundle comes from newBundle with
 * screen_name and signup_screen, then gets screen_class set to login_screen.
 */
package app.pinion.ui.views.auth

import android.content.Context
import android.os.Bundle

import app.pinion.repository.MissionsRepositoryExternalSyntheticOutline1

import com.google.firebase.analytics.FirebaseAnalytics

class SignupScreenAnalyticsLambda(private val context: Context) {
    fun run() {
        val bundle: Bundle = MissionsRepositoryExternalSyntheticOutline1.newBundle(context, "context", "screen_name", "signup_screen")
        bundle.putString("screen_class", "login_screen")
        FirebaseAnalytics.getInstance(context).logEvent("screen_view", bundle)
    }
}
