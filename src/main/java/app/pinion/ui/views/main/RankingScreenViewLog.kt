/*
 * Records a screen-view event in Firebase Analytics for the ranking screen, with profile_screen as
 * its screen class.
 */
package app.pinion.ui.views.main

import android.content.Context
import android.os.Bundle

import com.google.firebase.analytics.FirebaseAnalytics

internal fun logRankingScreenView(
    context: Context,
) {
    val bundle = Bundle().apply {
        putString(FirebaseAnalytics.Param.SCREEN_NAME, "ranking_screen")
        putString(FirebaseAnalytics.Param.SCREEN_CLASS, "profile_screen")
    }
    // Gets the analytics instance from the given context on every call.
    FirebaseAnalytics.getInstance(context).logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundle)
}
