/*
 * Logs an analytics screen_view event for the pre-login screen, with login_screen as the screen
 * class.
 */
package app.pinion.ui.views.auth

import android.content.Context
import androidx.core.os.bundleOf
import com.google.firebase.analytics.FirebaseAnalytics

internal suspend inline fun logLoginScreenView(context: Context) = FirebaseAnalytics.getInstance(context).logEvent(
    FirebaseAnalytics.Event.SCREEN_VIEW,
    bundleOf(
        FirebaseAnalytics.Param.SCREEN_NAME to "pre_login_screen",
        FirebaseAnalytics.Param.SCREEN_CLASS to "login_screen"
    )
)
