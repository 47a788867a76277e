/*
 * Builds the app's root navigation host and the app-wide behaviour around it. On every
 * recomposition it checks the view model for a pending auto-logout code, turns it into dialog text
 * and logs the user out through the shared controller, then shows a dialog until the user taps OK.
 * A one-time effect registers a local broadcast receiver that sends incoming push messages to the
 * notification route, and unregisters it when this composable leaves composition. The NavHost
 * starts at splash and declares the top-level destinations, adding the auth and modal sub-graphs,
 * and most screens get the same root controller so they can navigate anywhere in the app.
 */
package app.pinion.navigation

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.Lifecycle
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.navigation.NavHostController
import androidx.navigation.NavType
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.currentBackStackEntryAsState
import androidx.navigation.navArgument
import app.pinion.repository.PushLocalRepository
import app.pinion.ui.components.DefaultDialog
import app.pinion.ui.components.InAppPlayStoreReviewObserver
import app.pinion.ui.components.PrimaryButton
import app.pinion.ui.views.auth.HelpScreen
import app.pinion.ui.views.auth.PrivacyScreen
import app.pinion.ui.views.auth.TermsScreen
import app.pinion.ui.views.auth.TosRejectScreen
import app.pinion.ui.views.form.FormScreen
import app.pinion.ui.views.main.RankingScreen
import app.pinion.ui.views.main.RedeemScreen
import app.pinion.ui.views.main.missionDetails.MissionDetailsFromRedeem
import app.pinion.ui.views.notification.NotificationScreen
import app.pinion.ui.views.wallet.WalletEntryScreen
import app.pinion.ui.views.withdraw.WithdrawScreen
import app.pinion.ui.views.prelogin.MicroRouterScreen
import app.pinion.ui.views.prelogin.OnboardingPreLoginScreen
import app.pinion.ui.views.prelogin.SplashScreen
import app.pinion.ui.views.main.SettingsScreen
import app.pinion.ui.views.settings.CancelAccountReasonScreen
import app.pinion.ui.views.support.LocPermissionState
import app.pinion.ui.views.support.SupportArguments
import app.pinion.ui.views.support.SupportScreen
import app.pinion.ui.views.settings.CancelAccountScreen
import app.pinion.ui.views.settings.ChangePasswordScreen
import app.pinion.ui.views.settings.DataAndPrivacyScreen
import app.pinion.ui.views.settings.EditProfileScreen
import app.pinion.ui.views.settings.PixKeyScreen
import app.pinion.ui.views.settings.TutorialsSettingsScreen
import app.pinion.ui.views.vrf.EmailVerificationScreen
import app.pinion.ui.views.vrf.VrfDocsScreen
import app.pinion.ui.views.vrf.VrfPhoneScreen
import app.pinion.utils.SettingsEntries
import app.pinion.viewmodel.MicroRouterViewModel
import app.pinion.viewmodel.ProfileDataPointsViewModel
import br.com.pinion.R
import kotlinx.coroutines.awaitCancellation
import kotlinx.coroutines.launch

/**
 * Both view models default to Hilt instances, so callers normally pass only the controller and the
 * push repository, which is handed on to the home scaffold and the notification screen.
 */
@Composable
fun RootNavGraph(
    navController: NavHostController,
    viewModel: MicroRouterViewModel = hiltViewModel(),
    pdpViewModel: ProfileDataPointsViewModel = hiltViewModel(),
    pushLocalRepository: PushLocalRepository
) {
    // Scope tied to this composable's time in composition; the push receiver launches navigation
    // on it and the redeem mission details screen receives it, so that work is cancelled when
    // RootNavGraph leaves composition.
    val coroutineScope = rememberCoroutineScope()
    // Captured once so the receiver is registered and later unregistered through the same context.
    val context = LocalContext.current

    val currentBackStackEntry by navController.currentBackStackEntryAsState()
    // Null until the LiveData holds a user; the null check further down uses it to decide whether
    // the review observer is composed.
    val currentUser by viewModel.user.observeAsState()

    // Read during composition, so a change to autoLogout recomposes this function and runs the
    // block below again; null means no forced logout is pending.
    val autoLogoutCode = viewModel.autoLogout.value
    if (autoLogoutCode != null) {

        // Loading is set before logout and cleared after the logout call returns.
        viewModel.loading.value = true

        // Picks the dialog message from the code, e.g. 423 selects the lockdown text and 428
        // reuses the terms-rejection error; any unlisted code, such as 500, falls back to the
        // timeout text.
        viewModel.autoLogoutDialogText.value = when (autoLogoutCode) {
            418 -> R.string.autologout_text_418_maintenance
            419 -> R.string.autologout_text_419_timeout
            423 -> R.string.autologout_text_423_lockdown
            426 -> R.string.autologout_text_426_upgrade
            428 -> R.string.tos_reject_error
            else -> R.string.autologout_text_419_timeout
        }

        // The root controller is passed so the logout can drive navigation itself.
        viewModel.logout(navController)

        viewModel.loading.value = false
    }

    // The dialog text is dereferenced with !!, so autoLogoutDialogText must be set before this
    // flag becomes true. Since onDismissRequest does nothing, only the OK button closes the
    // dialog.
    if (viewModel.showAutoLogoutDialog.value) {
        DefaultDialog(
            title = { Text(stringResource(R.string.autologout_dialog_title)) },
            text = { Text(stringResource(viewModel.autoLogoutDialogText.value!!)) },
            buttons = {
                PrimaryButton(
                    text = stringResource(R.string.ok),
                    onClick = { viewModel.showAutoLogoutDialog.value = false },
                    modifier = Modifier.padding(horizontal = 20.dp).fillMaxWidth(),
                    fontSize = 16.sp,
                    elevation = ButtonDefaults.elevation(defaultElevation = 0.dp)
                )
                Spacer(modifier = Modifier.height(10.dp))
            },
            onDismissRequest = {}
        )
    }

    // Opens the notifications screen whenever a push message is broadcast locally
    fun initPushInterceptor(): BroadcastReceiver {
        // The intent and its extras are ignored, so every matching broadcast leads to the same
        // navigation.
        val messageReceiver = object : BroadcastReceiver() {
            override fun onReceive(receiverContext: Context?, intent: Intent?) {
                // Navigation is launched on the remembered scope, so nothing is delivered once
                // that scope has been cancelled.
                coroutineScope.launch {
                    safeNavigate(navController, "notification")
                }
            }
        }
        // Only in-process broadcasts sent through LocalBroadcastManager with the action "MyData"
        // reach this receiver.
        LocalBroadcastManager.getInstance(context).registerReceiver(
            messageReceiver,
            IntentFilter("MyData")
        )
        // The instance is returned so the effect can unregister exactly this receiver.
        return messageReceiver
    }

    // A constant key makes the effect start once per entry into composition rather than on each
    // recomposition, so only one receiver is registered at a time.
    LaunchedEffect(key1 = true) {
        val messageReceiver = initPushInterceptor()
        try {
            // Suspends until the effect is cancelled, which happens when RootNavGraph leaves
            // composition.
            awaitCancellation()
        } finally {
            // The finally block runs on that cancellation, so the receiver never outlives the
            // composable that holds the controller it navigates.
            LocalBroadcastManager.getInstance(context).unregisterReceiver(messageReceiver)
        }
    }

    if (currentUser != null) {
        // Composed only while a user is present; when currentUser turns null again the observer
        // leaves composition.
        InAppPlayStoreReviewObserver()
    }

    // Every session enters at splash; sub-graphs added through authNavGraph and modalNavGraph
    // share this same controller and back stack.
    NavHost(
        navController = navController,
        startDestination = "splash",
        builder = {

            composable("micro_router") {
                MicroRouterScreen(navController = navController)
            }

            composable("splash") {
                SplashScreen(navController = navController)
            }

            composable("onboarding_pre_login") {
                OnboardingPreLoginScreen(navController = navController)
            }

            authNavGraph(navController)

            composable("home") {
                // pendingTos is taken straight from the view model's auth repository, and the same
                // push repository as the notification route is passed down.
                HomeScaffold(
                    pendingTos = viewModel.authRepository.pendingTos,
                    navController = navController,
                    pdpViewModel = pdpViewModel,
                    pushLocalRepository = pushLocalRepository
                )
            }

            modalNavGraph(navController, navController)

            composable("form") {
                FormScreen(rootNavController = navController)
            }

            composable(
                "support/{supportContext}?missionId={missionId}&locId={locId}&explorerId={explorerId}&transactionType={transactionType}&id={id}&isLocEnabled={isLocEnabled}",
                arguments = listOf(
                    navArgument("supportContext") { type = NavType.StringType },
                    navArgument("missionId") {
                        // The optional query arguments are nullable and have no default, so a
                        // route that omits one yields null here and an empty string in
                        // SupportArguments.
                        nullable = true
                        type = NavType.StringType
                    },
                    navArgument("locId") {
                        nullable = true
                        type = NavType.StringType
                    },
                    navArgument("explorerId") {
                        nullable = true
                        type = NavType.StringType
                    },
                    navArgument("transactionType") {
                        nullable = true
                        type = NavType.StringType
                    },
                    navArgument("id") {
                        nullable = true
                        type = NavType.StringType
                    },
                    navArgument("isLocEnabled") {
                        // Carried as a nullable string rather than a boolean type, and parsed
                        // below into a permission state.
                        type = NavType.StringType
                        nullable = true
                    }
                )
            ) {
                // toBoolean accepts "true" in any letter case: isLocEnabled=TRUE gives GRANTED,
                // isLocEnabled=yes gives DENIED, and a missing argument leaves the state null.
                val isLocEnabled = it.arguments?.getString("isLocEnabled")?.let { value ->
                    if (value.toBoolean()) {
                        return@let LocPermissionState.GRANTED
                    }
                    return@let LocPermissionState.DENIED
                }
                // Missing values become empty strings, so only locPermissionState can reach
                // SupportScreen as null; supportContext is a required path segment.
                val arguments = SupportArguments(
                    supportContext = it.arguments?.getString("supportContext").orEmpty(),
                    missionId = it.arguments?.getString("missionId") ?: "",
                    locId = it.arguments?.getString("locId") ?: "",
                    explorerId = it.arguments?.getString("explorerId") ?: "",
                    transactionType = it.arguments?.getString("transactionType") ?: "",
                    id = it.arguments?.getString("id") ?: "",
                    locPermissionState = isLocEnabled
                )
                SupportScreen(navController, arguments)
            }

            composable("notification") {
                NotificationScreen(
                    rootNavController = navController,
                    pushLocalRepository = pushLocalRepository
                )
            }

            composable("mission_detail_from_redeem") {
                // Receives the root scope rather than one of its own, so coroutines it launches
                // there outlive leaving this destination and end only with RootNavGraph.
                MissionDetailsFromRedeem(navController = navController, scope = coroutineScope)
            }

            composable("withdraw") {
                WithdrawScreen(rootNavController = navController)
            }

            composable("redeem") {
                RedeemScreen(rootNavController = navController)
            }

            // Settings
            composable("settings") { SettingsScreen(rootNavController = navController) }
            composable(SettingsEntries.EditProfile.route) { EditProfileScreen(navController = navController) }
            composable(SettingsEntries.ChangePassword.route) { ChangePasswordScreen(navController = navController) }
            composable(SettingsEntries.Tutorials.route) { TutorialsSettingsScreen(controller = navController) }
            composable(SettingsEntries.PixKey.route) { PixKeyScreen(navController = navController) }
            composable("ranking") { RankingScreen(rootNavController = navController) }
            composable(SettingsEntries.Help.route) { HelpScreen(navController = navController) }
            composable(SettingsEntries.Terms.route) { TermsScreen(navController = navController) }
            composable(SettingsEntries.Privacy.route) { PrivacyScreen(navController = navController) }
            composable(SettingsEntries.DataAndPrivacy.route) {
                DataAndPrivacyScreen(navController = navController)
            }
            composable(SettingsEntries.CancelAccount.route) { CancelAccountScreen(navController = navController) }
            composable("cancel_account_reason") {
                CancelAccountReasonScreen(navController = navController)
            }

            // User verification
            composable("vrf_email") {
                EmailVerificationScreen(navController = navController)
            }
            composable("vrf_docs") {
                VrfDocsScreen(rootNavController = navController)
            }
            composable("vrf_phone") {
                VrfPhoneScreen(rootNavController = navController)
            }

            composable("wallet_pending/{pending}") {
                // The three wallet routes share this screen and differ only in which path argument
                // supplies the status; for example wallet_other/abc passes status "abc".
                WalletEntryScreen(
                    navController = navController,
                    status = it.arguments?.getString("pending")
                )
            }

            composable("wallet_successful/{successful}") {
                WalletEntryScreen(
                    navController = navController,
                    status = it.arguments?.getString("successful")
                )
            }

            composable("wallet_other/{other}") {
                WalletEntryScreen(
                    navController = navController,
                    status = it.arguments?.getString("other")
                )
            }

            composable("tos") {
                // This route is also the screen whose error text the 428 auto-logout code reuses.
                TosRejectScreen(navHostController = navController)
            }

        }
    )

}
