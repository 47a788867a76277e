package app.pinion.navigation

import androidx.compose.ui.res.stringResource
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.composable
import androidx.navigation.navigation
import app.pinion.ui.views.WebviewScreen
import app.pinion.ui.views.auth.ForgotPassScreen
import app.pinion.ui.views.auth.LoginScreen
import app.pinion.ui.views.auth.SignupScreen
import app.pinion.ui.views.auth.WaitlistScreen

/**
 * The "auth" graph the micro router opens when no user is stored; it starts on login. Its
 * routes' strings must match the ones the screens navigate to.
 */
fun NavGraphBuilder.authNavGraph(navController: NavHostController) {
    navigation(startDestination = "login", route = "auth") {
        composable("login") { LoginScreen(controller = navController) }
        composable("signup") { SignupScreen(controller = navController) }
        composable("forgotPassword") { ForgotPassScreen(controller = navController) }
        // Nothing hands this route a url, so the page shows only its bar.
        composable("webview") { WebviewScreen(navController, null, "Webview") }
        composable("waitlist") { WaitlistScreen(controller = navController) }
    }
}
