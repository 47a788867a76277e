/*
 * Hosts the multi-step phone verification screen. It reads the current step from the view model
 * and sends both the system back button and the top bar's back arrow through one local handler. It
 * then passes the step to VrfPhoneContent for rendering. On first composition it logs a
 * screen-view analytics event and opens the "tos" route if the auth repository reports pending
 * terms.
 */
package app.pinion.ui.views.vrf

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.material.Scaffold
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavHostController

import app.pinion.ui.components.TopBarWithBackNavigation
import app.pinion.utils.VrfPhoneSteps
import app.pinion.viewmodel.VrfPhoneViewModel

import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.logEvent

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun VrfPhoneScreen(
    viewModel: VrfPhoneViewModel = hiltViewModel(),
    rootNavController: NavHostController
) {
    val focusManager = LocalFocusManager.current
    val context = LocalContext.current
    val step = viewModel.step

    // Per-step back behavior: Landing and Feedback leave the screen with navigateUp. PhoneNumber
    // returns to Landing, and SMSCode returns to PhoneNumber, so those two stay on this screen.
    fun handleBackBar(
        step: VrfPhoneSteps,
        rootNavController: NavHostController,
        vrfPhoneViewModel: VrfPhoneViewModel
    ) {
        if (step == VrfPhoneSteps.Feedback) {
            rootNavController.navigateUp()
        }
        if (step != VrfPhoneSteps.Landing) {
            // Steps back based on the view model's current step
            when (vrfPhoneViewModel.step) {
                VrfPhoneSteps.Landing -> Unit
                VrfPhoneSteps.PhoneNumber -> vrfPhoneViewModel.step = VrfPhoneSteps.Landing
                VrfPhoneSteps.SMSCode -> vrfPhoneViewModel.step = VrfPhoneSteps.PhoneNumber
                VrfPhoneSteps.Feedback -> Unit
            }
            // Returning here stops PhoneNumber and SMSCode from also leaving the screen; Feedback
            // already navigated up before reaching this point.
            return
        }
        rootNavController.navigateUp()
    }

    // Intercepts every system back press on this screen, so the default pop never runs and
    // handleBackBar decides instead.
    BackHandler {
        handleBackBar(
            step,
            rootNavController,
            viewModel
        )
    }

    // Keyed on Unit, so this runs once when the screen enters composition, not on each step
    // change.
    LaunchedEffect(Unit) {
        FirebaseAnalytics.getInstance(context).logEvent(FirebaseAnalytics.Event.SCREEN_VIEW) {
            param(
                FirebaseAnalytics.Param.SCREEN_NAME,
                "mission_vrf_phone_screen"
            )
            param(
                FirebaseAnalytics.Param.SCREEN_CLASS,
                "missions_screen"
            )
        }

        // The comparison is against true, so a null or false value does not redirect.
        if (viewModel.authRepository.pendingTos.value == true) {
            rootNavController.navigate("tos")
        }
    }

    Scaffold(
        modifier = Modifier
            .navigationBarsPadding()
            .statusBarsPadding(),
        topBar = {
            TopBarWithBackNavigation(
                screenName = "mission_vrf_phone_screen",
                firebaseEventsNavigateUp = {
                    handleBackBar(
                        step,
                        rootNavController,
                        viewModel
                    )
                }
            )
        },
        content = { paddingValues ->
            VrfPhoneContent(
                viewModel,
                rootNavController,
                step,
                paddingValues
            )
        }
    )
}
