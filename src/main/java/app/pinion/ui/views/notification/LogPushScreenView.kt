/*
 * Logs a screen-view analytics event for the push screen through the Firebase Analytics instance
 * for the given context, with the same value as screen name and class.
 */
package app.pinion.ui.views.notification

import android.content.Context
import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics

internal suspend fun logPushScreenView(context: Context) {
    FirebaseAnalytics.getInstance(context).apply {
        val bundle = Bundle().apply {
            putString(FirebaseAnalytics.Param.SCREEN_NAME, "push_screen")
            putString(FirebaseAnalytics.Param.SCREEN_CLASS, "push_screen")
        }

        logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundle)
    }
}
