/*
 * A composable-call object that, when invoked by the composer, re-runs either TosScreen or
 * LoginScreen with the view model and navigation controller captured at construction.
 */
package app.pinion.ui.views.auth

import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.Stack
import androidx.navigation.NavHostController

import app.pinion.viewmodel.LoginViewModel

// Recomposes the terms screen (key 0) or the login screen
internal class ScreenComposableCall(
    private val viewModel: LoginViewModel,
    private val navController: NavHostController,
    changed: Int,
    private val key: Int
) : Function2<GapComposer, Int, Unit> {
    override fun invoke(composer: GapComposer, force: Int) {
        when (key) {
            // Both branches pass changed flags derived from 1 rather than from the incoming force
            // argument.
            0 -> TosScreen(viewModel, navController, composer, Stack.updateChangedFlags(1))

            else -> LoginScreen(viewModel, navController, composer, Stack.updateChangedFlags(1))
        }
    }
}
