/*
 * Sends one Firebase Analytics screen_view event for the change-password settings screen each time
 * it is invoked.
 */
package app.pinion.ui.views.settings

import android.content.Context
import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics
import kotlinx.coroutines.CoroutineScope

internal class ScreenViewLogger(
    private val context: Context,
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        // The bundle is filled and logged inside apply, so this refers to the bundle. The event
        // carries only the screen_name and screen_class parameters.
        Bundle().apply {
            this.putString("screen_name", "settings_chpwd_screen")
            this.putString(
                "screen_class",
                "profile_screen",
            )
            FirebaseAnalytics.getInstance(context).logEvent("screen_view", this)
        }
    }
}
