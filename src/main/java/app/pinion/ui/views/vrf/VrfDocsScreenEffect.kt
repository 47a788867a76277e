/*
 * Runs once when the documents screen opens. It logs a screen view event with a fixed screen name
 * and class, then sends the root navigator to the "tos" route if the auth repository reports
 * pending terms.
 */
package app.pinion.ui.views.vrf

import android.content.Context
import android.os.Bundle

import androidx.navigation.NavHostController

import app.pinion.navigation.safeNavigate
import app.pinion.viewmodel.VrfDocumentsViewModel

import com.google.firebase.analytics.FirebaseAnalytics

@Suppress("UNUSED", "FunctionName")
data class VrfDocsScreenEffect(
    private val context: Context,
    private val viewModel: VrfDocumentsViewModel,
    private val rootNavController: NavHostController
) {

    suspend operator fun invoke() {
        Bundle().apply {
            putString(FirebaseAnalytics.Param.SCREEN_NAME, "mission_vrf_docs_screen")
            putString(FirebaseAnalytics.Param.SCREEN_CLASS, "missions_screen")
        }.also {
            // The event is logged before the terms check, so it is recorded even when navigation
            // follows.
            FirebaseAnalytics.getInstance(context).logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, it)
        }
        if(viewModel.authRepository.pendingTos.value) {
            rootNavController.safeNavigate("tos")
        }
    }
}
