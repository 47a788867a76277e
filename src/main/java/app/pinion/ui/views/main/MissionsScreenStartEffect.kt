package app.pinion.ui.views.main

import android.content.Context
import android.os.Bundle
import androidx.navigation.NavHostController
import app.pinion.navigation.safeNavigate
import app.pinion.viewmodel.MissionsViewModel
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.MultiplePermissionsState
import com.google.accompanist.permissions.PermissionState
import com.google.firebase.analytics.FirebaseAnalytics

/**
 * Screen-view name and class are both "missions_screen". This runs before any permission prompt or
 * the terms-of-service redirect below.
 */
@OptIn(ExperimentalPermissionsApi::class)
internal suspend fun missionsScreenStartEffect(
    context: Context,
    locationPermissionsState: MultiplePermissionsState,
    postNotificationsPermission: PermissionState,
    viewModel: MissionsViewModel,
    rootNavController: NavHostController
) {
    FirebaseAnalytics.getInstance(context).logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, Bundle().apply {
        putString(FirebaseAnalytics.Param.SCREEN_NAME, "missions_screen")
        putString(FirebaseAnalytics.Param.SCREEN_CLASS, "missions_screen")
    })
    // One request at a time: location while it is not all granted, else notifications. The
    // terms-of-service check does not depend on either result.
    if (!locationPermissionsState.allPermissionsGranted)
        locationPermissionsState.launchMultiplePermissionRequest()
    else
        postNotificationsPermission.launchPermissionRequest()
    // show TOS if tos not accepted
    if (viewModel.authRepository.pendingTos.value) {
        rootNavController.safeNavigate("tos")
    }
}
