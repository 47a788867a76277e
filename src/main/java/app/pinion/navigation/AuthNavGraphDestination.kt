/*
 * Maps each authentication and account destination to the composable content a navigation host
 * draws for it. The extension function below returns one lambda per enum constant; every lambda
 * runs inside an AnimatedContentScope and receives the NavBackStackEntry being shown. Most screens
 * just get the shared NavHostController, while a few read values from the entry's arguments or
 * saved state, or from another back stack entry. Hand-offs through saved state need the sending
 * screen to write the value before navigating here.
 */
package app.pinion.navigation

import androidx.camera.camera2.pipe.AeMode
import androidx.camera.core.imagecapture.FileUtil
import androidx.camera.core.impl.CameraCaptureCallbacks
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import app.pinion.model.Mission
import app.pinion.model.OtherWalletTransaction
import app.pinion.model.PendingWalletTransaction
import app.pinion.model.SuccessfulWalletTransaction
import app.pinion.network.ApiSettings
import app.pinion.ui.views.WebviewScreen
import app.pinion.ui.views.auth.ForgotPassScreen
import app.pinion.ui.views.auth.LoginScreen
import app.pinion.ui.views.auth.SignupScreen
import app.pinion.ui.views.auth.TosScreen
import app.pinion.ui.views.prelogin.SplashScreen
import app.pinion.ui.views.settings.CancelAccountReasonScreen
import app.pinion.ui.views.settings.CancelAccountScreen
import app.pinion.ui.views.settings.DataAndPrivacyScreen
import app.pinion.ui.views.settings.EditProfileScreen
import app.pinion.ui.views.settings.PixKeyScreen
import app.pinion.ui.views.settings.TutorialsSettingsScreen
import app.pinion.ui.views.support.SupportScreen
import app.pinion.ui.views.vrf.VrfDocsScreen
import app.pinion.ui.views.vrf.VrfEmailScreen
import app.pinion.ui.views.vrf.VrfPhoneScreen
import app.pinion.ui.views.wallet.TransactionPendingDetailsScreen
import app.pinion.ui.views.withdraw.WithdrawScreen
import app.pinion.utils.SupportCategory
import br.com.pinion.R
import kotlin.text.WaitlistScreen
import okhttp3.Cookie
import okhttp3.Handshake
import okhttp3.Headers
import okhttp3.internal.MissionDetailFromRedeemScreen
import sh.calvin.reorderable.MicroRouterScreen

/**
 * Lists the destinations the invoke extension can render, and the when in invoke covers every
 * constant without an else branch. A new constant therefore needs a matching branch, or the when
 * stops compiling.
 */
enum class AuthNavGraphDestination {
    Splash,
    Login,
    Signup,
    ForgotPass,
    Support,
    Waitlist,
    TermsAndServices,
    PrivacyPolicy,
    Webview,
    MissionFromRedeem,
    Withdraw,
    Redeem,
    Settings,
    EditProfile,
    ChangePassword,
    Tutorials,
    PixKey,
    Ranking,
    SupportDefault,
    DataPrivacy,
    CancelAccount,
    MicroRouter,
    CancelAccountReason,
    VrfEmail,
    VrfDocs,
    VrfPhone,
    TransactionPending,
    TransactionSuccessful,
    TransactionOther,
    Tos,
}


/**
 * Builds a content lambda with the receiver and parameter a navigation composable destination
 * expects, so a graph can pass the result straight in. The NavHostController is captured at build
 * time and shared by every screen, and a new lambda is made on each call.
 */
fun AuthNavGraphDestination.invoke(
    navController: NavHostController
): @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit =
    when (this) {
        // Branches with no named parameter ignore the back stack entry and always open their
        // screen the same way.
        AuthNavGraphDestination.Splash -> {
            SplashScreen(null, navController)
        }

        AuthNavGraphDestination.Login -> {
            LoginScreen(null, navController)
        }

        AuthNavGraphDestination.Signup -> {
            SignupScreen(null, navController)
        }

        AuthNavGraphDestination.ForgotPass -> {
            ForgotPassScreen(null, navController)
        }

        AuthNavGraphDestination.Waitlist -> {
            WaitlistScreen(null, navController)
        }

        AuthNavGraphDestination.Webview -> {
            WebviewScreen(navController, null, "Webview")
        }

        // The URL string resource comes from the configured API server. The !! throws
        // NullPointerException if API_SERVER or its tosStringRes is null, and PrivacyPolicy below
        // does the same with ppStringRes.
        AuthNavGraphDestination.TermsAndServices -> {
            WebviewScreen(
                navController,
                stringResource(ApiSettings.API_SERVER?.tosStringRes!!),
                stringResource(R.string.terms_screen_name)
            )
        }

        AuthNavGraphDestination.PrivacyPolicy -> {
            WebviewScreen(
                navController,
                stringResource(ApiSettings.API_SERVER?.ppStringRes!!),
                stringResource(R.string.privacy_screen_name)
            )
        }

        // Every argument is read as a string and may be null when absent. locId and explorerId are
        // parsed with toIntOrNull, so "42" becomes 42 while "abc" or an empty value becomes null,
        // and no exception is thrown.
        AuthNavGraphDestination.Support -> { entry ->
            SupportScreen(
                navController = navController,
                supportCategory = entry.arguments?.getString("supportContext"),
                missionId = entry.arguments?.getString("missionId"),
                locId = entry.arguments?.getString("locId")?.toIntOrNull(),
                explorerId = entry.arguments?.getString("explorerId")?.toIntOrNull(),
                id = entry.arguments?.getString("id"),
                transactionType = entry.arguments?.getString("transactionType"),
                isLocEnabled = entry.arguments?.getString("isLocEnabled"),
            )
        }

        // Opens the same support screen with only the default category slug, so all the other
        // context fields keep their defaults.
        AuthNavGraphDestination.SupportDefault -> {
            SupportScreen(
                navController = navController,
                supportCategory = SupportCategory.Default.slug
            )
        }

        // first throws NoSuchElementException if no back stack entry has the route "redeem", so
        // this destination has to be reached from that screen. remember keeps the Mission from the
        // first composition, which matters because the removal below runs again on later
        // recompositions and would otherwise leave null.
        AuthNavGraphDestination.MissionFromRedeem -> {
            // Takes the mission left by the redeem screen and clears it from that entry.
            MissionDetailFromRedeemScreen(
                navController,
                navController.currentBackStack.collectAsState().value
                    .first { it.destination.route == "redeem" }
                    .savedStateHandle.let { handle -> remember { handle.get<Mission>("mission") } }
                    .also {
                        // The redeem entry is looked up a second time to remove the key. A later
                        // visit from redeem therefore needs a fresh Mission to be stored there,
                        // not an old one.
                        navController
                            .currentBackStack
                            .collectAsState()
                            .value
                            .first { it.destination.route == "redeem" }
                            .savedStateHandle
                            .remove<Mission>("mission")
                    },
                null
            )
        }

        AuthNavGraphDestination.Withdraw -> {
            WithdrawScreen(navController, null)
        }

        AuthNavGraphDestination.Redeem -> {
            Handshake.RedeemScreen(navController, null)
        }

        AuthNavGraphDestination.Settings -> {
            Headers.SettingsScreen(navController, null, null, null)
        }

        AuthNavGraphDestination.EditProfile -> {
            EditProfileScreen(navController, null)
        }

        AuthNavGraphDestination.ChangePassword -> {
            AeMode.ChangePasswordScreen(navController, null, null)
        }

        AuthNavGraphDestination.Tutorials -> {
            TutorialsSettingsScreen(navController, null)
        }

        AuthNavGraphDestination.PixKey -> {
            PixKeyScreen(navController, null)
        }

        AuthNavGraphDestination.Ranking -> {
            Cookie.RankingScreen(navController, null)
        }

        AuthNavGraphDestination.DataPrivacy -> {
            DataAndPrivacyScreen(navController, null)
        }

        AuthNavGraphDestination.CancelAccount -> {
            CancelAccountScreen(navController, null)
        }

        AuthNavGraphDestination.MicroRouter -> {
            MicroRouterScreen(null, null, navController)
        }

        AuthNavGraphDestination.CancelAccountReason -> {
            CancelAccountReasonScreen(navController, null, null)
        }

        AuthNavGraphDestination.VrfEmail -> {
            VrfEmailScreen(null, navController)
        }

        AuthNavGraphDestination.VrfDocs -> {
            VrfDocsScreen(null, navController)
        }

        AuthNavGraphDestination.VrfPhone -> {
            VrfPhoneScreen(null, navController)
        }

        // The transaction is read from this entry's own saved state under "pending". If nothing
        // was stored there, or the type does not match, the let is skipped and the destination
        // draws nothing.
        AuthNavGraphDestination.TransactionPending -> { entry ->
            entry.savedStateHandle.get<PendingWalletTransaction>("pending")
                ?.let {
                    TransactionPendingDetailsScreen(
                        navController,
                        it
                    )
                }
        }

        // Same pattern under the key "successful": a missing SuccessfulWalletTransaction leaves
        // the destination blank and does not fail.
        AuthNavGraphDestination.TransactionSuccessful -> { entry ->
            entry.savedStateHandle.get<SuccessfulWalletTransaction>("successful")
                ?.let {
                    CameraCaptureCallbacks.TransactionSuccessfulDetailsScreen(
                        navController,
                        it
                    )
                }
        }

        // Same pattern under the key "other" for OtherWalletTransaction. Each of the three keys is
        // separate, so the caller must use the key that matches the destination it opens.
        AuthNavGraphDestination.TransactionOther -> { entry ->
            entry.savedStateHandle.get<OtherWalletTransaction>("other")
                ?.let {
                    FileUtil.TransactionOtherDetailsScreen(
                        navController,
                        it
                    )
                }
        }

        // This is a separate screen from the TermsAndServices web view above, and it gets null and
        // the controller in the same order as the other auth screens.
        AuthNavGraphDestination.Tos -> {
            TosScreen(null, navController)
        }
    }
