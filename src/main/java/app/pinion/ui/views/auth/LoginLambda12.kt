/*
 * Supplies navigation callbacks that share one NavHostController, picked by kind. Kind 1 registers
 * the five auth routes on a NavGraphBuilder, and each route renders through an AuthNavGraphContent
 * built with the controller and that route's index. The other kinds run as NavOptionsBuilder
 * blocks. They pop the current entry off the controller at once, then mark the coming navigation
 * single-top with restored state.
 */
package app.pinion.ui.views.auth

import androidx.compose.runtime.currentComposer
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.NavOptionsBuilder
import androidx.navigation.compose.composable
import app.pinion.navigation.AuthNavGraphContent

// Navigation callbacks bound to a NavHostController, chosen by kind.
class LoginLambda12(val navController: NavHostController, val kind: Int) : (Any?) -> Any? {

    override fun invoke(arg: Any?): Any? {
        when (kind) {
            0 -> {
                val builder = arg as NavOptionsBuilder
                // popBackStack runs while the options are still being built, so the current entry
                // is removed before the new route is pushed.
                navController.popBackStack()
                builder.launchSingleTop = true
                // restoreState brings back state saved when the destination was popped with
                // saveState; with nothing saved it has no effect.
                builder.restoreState = true
                return Unit
            }
            1 -> {
                // Auth graph destinations; each screen's content comes from AuthNavGraphContent.
                val builder = arg as NavGraphBuilder
                val controller = navController
                // These route strings must match the ones used in navigate and popUpTo calls, such
                // as "login" in LoginLambda11.
                builder.composable("login") { entry ->
                    AuthNavGraphContent(controller, 0).invoke(this, entry, currentComposer, 0)
                }
                builder.composable("signup") { entry ->
                    AuthNavGraphContent(controller, 1).invoke(this, entry, currentComposer, 0)
                }
                builder.composable("forgotPassword") { entry ->
                    AuthNavGraphContent(controller, 2).invoke(this, entry, currentComposer, 0)
                }
                builder.composable("webview") { entry ->
                    AuthNavGraphContent(controller, 3).invoke(this, entry, currentComposer, 0)
                }
                builder.composable("waitlist") { entry ->
                    AuthNavGraphContent(controller, 4).invoke(this, entry, currentComposer, 0)
                }
                return Unit
            }
            2 -> {
                val builder = arg as NavOptionsBuilder
                navController.popBackStack()
                builder.launchSingleTop = true
                builder.restoreState = true
                return Unit
            }
            else -> {
                val builder = arg as NavOptionsBuilder
                navController.popBackStack()
                builder.launchSingleTop = true
                builder.restoreState = true
                return Unit
            }
        }
    }
}
