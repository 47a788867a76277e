/*
 * Logs a Firebase Analytics screen-view event for the terms screen through the instance obtained
 * for the given context.
 */
package app.pinion.ui.views.auth

import android.content.Context

import androidx.core.os.bundleOf

import com.google.firebase.analytics.FirebaseAnalytics

internal suspend fun logTosScreenView(context: Context) {
    // The screen name and class are fixed strings, so every call logs the same pair.
    context.also { FirebaseAnalytics.getInstance(it).logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundleOf(
        FirebaseAnalytics.Param.SCREEN_NAME to "newtos_screen",
        FirebaseAnalytics.Param.SCREEN_CLASS to "main_screen"
    ))
    }
}
