/*
 * Logs a screen view for the missions screen, launches the location and notification permission
 * requests, and sends the user to the TOS route when acceptance is pending. All of this happens in
 * one invoke call, in that order. The pending flag is read once, at call time.
 */
package app.pinion.ui.views.main

import android.content.Context
import android.os.Bundle
import androidx.navigation.NavHostController
import app.pinion.viewmodel.MissionsViewModel
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.MultiplePermissionsState
import com.google.accompanist.permissions.PermissionState
import com.google.firebase.analytics.FirebaseAnalytics
import kotlinx.coroutines.CoroutineScope

/**
 * Handles the side effects that should occur when the missions
 * screen is first launched: Analytics events, permission requests,
 * and navigation for pending TOS acceptance.
 */
@OptIn(ExperimentalPermissionsApi::class)
class LaunchedScreenEffect(
    private val context: Context,
    private val locationPermissionsState: MultiplePermissionsState,
    private val postNotificationsPermission: PermissionState,
    private val viewModel: MissionsViewModel,
    private val rootNavController: NavHostController
) : suspend CoroutineScope.() -> Unit {
    /**
     * The scope argument is never used. The object only fills the shape of a suspend block with a
     * CoroutineScope receiver, so its work runs on whatever scope calls it.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        // Trackers
        val bundle = Bundle().apply {
            putString(FirebaseAnalytics.Param.SCREEN_NAME, "missions_screen")
            putString(FirebaseAnalytics.Param.SCREEN_CLASS, "missions_screen")
        }
        // The same literal is sent as both screen name and screen class, so both analytics fields
        // match.
        FirebaseAnalytics.getInstance(context).logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundle)
        // Permissions
        if (!locationPermissionsState.allPermissionsGranted)
            locationPermissionsState.launchMultiplePermissionRequest()
        else
            postNotificationsPermission.launchPermissionRequest()
        // Accept TOS
        val pendingTos = viewModel.authRepository.pendingTos.value
        // The flag's current value is sampled once. If it turns true later, this effect does not
        // navigate unless it is invoked again.
        if (pendingTos)
            rootNavController.safeNavigate("tos")
    }
}
