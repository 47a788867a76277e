/*
 * Each call records one Firebase Analytics screen_view event for the pre-login onboarding screen,
 * tagged with fixed screen name and screen class strings.
 */
package app.pinion.ui.views.prelogin

import android.content.Context
import android.os.Bundle

import com.google.firebase.analytics.FirebaseAnalytics

fun logScreenView(context: Context) {
  val bundle = Bundle()
  bundle.putString(FirebaseAnalytics.Param.SCREEN_NAME, "onboarding_pre_login_screen")
  bundle.putString(FirebaseAnalytics.Param.SCREEN_CLASS,
      "onboarding")

  val firebaseAnalytics = FirebaseAnalytics.getInstance(context)
  firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundle)
}
