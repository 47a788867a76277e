/*
 * Logs a screen_view analytics event that names the redeem screen, then launches the
 * multi-permission request for the given location permission state.
 */
package app.pinion.ui.views.main

import android.content.Context
import android.os.Bundle

import com.google.accompanist.permissions.MultiplePermissionsState
import com.google.firebase.analytics.FirebaseAnalytics

object RedeemScreenLaunch {
    fun redeemScreenLaunch(context: Context, locationPermissionsState: MultiplePermissionsState) {
        // Firebase Analytics instance
        val analytics = FirebaseAnalytics.getInstance(context)
        val bundle = Bundle().apply {
            putString(FirebaseAnalytics.Param.SCREEN_NAME, "redeem_screen")
            putString(FirebaseAnalytics.Param.SCREEN_CLASS, "missions_screen")
        }

        // Log an event with the bundle
        analytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundle)

        // Request location permissions
        locationPermissionsState.launchMultiplePermissionRequest()
    }
}
