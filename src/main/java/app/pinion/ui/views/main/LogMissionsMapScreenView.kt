/*
 * Sends one screen_view event to Firebase Analytics per call, naming the missions map screen and
 * its screen class.
 */
package app.pinion.ui.views.main

import android.content.Context
import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics

fun logMissionsMapScreenView(context: Context) {
            FirebaseAnalytics.getInstance(context).logEvent("screen_view", Bundle().apply {
                putString(FirebaseAnalytics.Param.SCREEN_NAME, "missions_map_screen")
                putString(FirebaseAnalytics.Param.SCREEN_CLASS, "missions_screen")
            })
        }
