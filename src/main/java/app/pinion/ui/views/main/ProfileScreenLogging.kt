/*
 * Logs a Firebase Analytics screen view for the profile screen, then redirects to the tos route
 * when the auth repository reports terms still pending. The event is sent before any navigation.
 */
package app.pinion.ui.views.main

import android.content.Context
import android.os.Bundle
import androidx.navigation.NavHostController
import app.pinion.viewmodel.ProfileViewModel
import com.google.firebase.analytics.FirebaseAnalytics

internal fun logProfileScreenView(
    context: Context,
    viewModel: ProfileViewModel,
    rootNavController: NavHostController,
) {
    val bundle = Bundle().apply {
        putString(FirebaseAnalytics.Param.SCREEN_NAME, "profile_screen")
        putString(FirebaseAnalytics.Param.SCREEN_CLASS, "profile_screen")
    }
    FirebaseAnalytics.getInstance(context).logEvent(
        FirebaseAnalytics.Event.SCREEN_VIEW, bundle
    )

    // If the user still needs to accept ToS, send them to that screen.
    if (viewModel.authRepository.pendingTos.value) {
        // The root controller performs this navigation, so the tos route must exist on the root
        // graph.
        rootNavController.navigate("tos")
    }
}
