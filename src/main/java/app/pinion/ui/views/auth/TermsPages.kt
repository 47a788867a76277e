package app.pinion.ui.views.auth

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.res.stringResource
import androidx.navigation.NavHostController
import app.pinion.network.ApiSettings
import app.pinion.ui.views.WebviewScreen
import app.pinion.utils.SettingsEntries
import app.pinion.utils.SupportCategory
import br.com.pinion.R

/**
 * The terms of use of the current server in the web view. The !! throws when ApiSettings.API_SERVER
 * is null, so the server must be set (the micro router does it) before this route opens.
 */
@Composable
fun TermsScreen(navController: NavHostController) {
    WebviewScreen(
        navController,
        stringResource(ApiSettings.API_SERVER?.tosStringRes!!),
        stringResource(R.string.terms_screen_name)
    )
}

/** The privacy policy of the current server; it needs API_SERVER set, as the terms do. */
@Composable
fun PrivacyScreen(navController: NavHostController) {
    WebviewScreen(
        navController,
        stringResource(ApiSettings.API_SERVER?.ppStringRes!!),
        stringResource(R.string.privacy_screen_name)
    )
}

/**
 * Settings' help entry opens support with the default category, which takes this entry's place on
 * the back stack.
 */
@Composable
fun HelpScreen(navController: NavHostController) {
    LaunchedEffect(Unit) {
        navController.navigate("support/${SupportCategory.Default.slug}") {
            popUpTo(SettingsEntries.Help.route) { inclusive = true }
        }
    }
}

/** The "tos" route: pending terms to accept or reject, on the login view model. */
@Composable
fun TosRejectScreen(navHostController: NavHostController) {
    TosScreen(navController = navHostController)
}
