/*
 * A private suspend wrapper that passes its four arguments unchanged to doLogin.
 */
package app.pinion.ui.views.auth

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusOwner
import androidx.navigation.NavHostController
import app.pinion.viewmodel.LoginViewModel

private suspend fun runLoginCoroutine(focusManager: FocusOwner, viewModel: LoginViewModel, result: MutableState<GoogleSignInResult?>, navController: NavHostController) {
    doLogin(focusManager, viewModel, result, navController)
}
