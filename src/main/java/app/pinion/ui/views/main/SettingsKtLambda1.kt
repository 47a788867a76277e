/*
 * Renders one of three screens from a single composable lambda object, chosen by classId. invoke
 * casts the composer and sends control to a branch for that id. Each branch casts the four stored
 * values to the types its screen expects and calls the screen with freshly computed change flags.
 * The values must therefore be built to match the classId. A mismatch fails with a
 * ClassCastException when the lambda is invoked, not when it is constructed.
 */
package app.pinion.ui.views.main

import androidx.compose.runtime.AnchoredGroupPath
import androidx.compose.runtime.ComposerImpl
import androidx.lifecycle.ViewModel
import androidx.navigation.NavHostController
import app.pinion.model.Notification
import app.pinion.navigation.RootNavGraph
import app.pinion.repository.PushLocalRepository
import app.pinion.ui.views.notification.NotificationDetailScreen
import app.pinion.viewmodel.LoginViewModel
import app.pinion.viewmodel.MicroRouterViewModel
import app.pinion.viewmodel.MissionsViewModel
import app.pinion.viewmodel.ProfileDataPointsViewModel
import app.pinion.viewmodel.SettingsViewModel
import kotlin.jvm.functions.Function0
import kotlin.jvm.functions.Function2

// Shared composable lambda; classId selects which screen it renders.
class SettingsKtLambda1(
    val value1: NavHostController,
    val value2: ViewModel,
    val value3: Any?,
    val value4: Any?,
    flags: Int,
    val classId: Int
) : Function2<Any, Any, Unit> {

    /**
     * The changed argument must be an Int or the cast throws, but its value is never read; every
     * branch derives its own flags instead.
     */
    override fun invoke(composer: Any, changed: Any) {
        changed as Int
        // classId 0 selects settings and 1 selects the root navigation graph; any other value,
        // including negatives, falls through to notification detail.
        when (classId) {
            0 -> invokeSettingsScreen(composer as ComposerImpl)
            1 -> invokeRootNavGraph(composer as ComposerImpl)
            else -> invokeNotificationDetail(composer as ComposerImpl)
        }
    }

    private fun invokeSettingsScreen(composer: ComposerImpl) {
        // Flags come from the constant 1 rather than from the caller's changed value, so every
        // invocation passes the same flags to the screen.
        val changedFlags = AnchoredGroupPath.updateChangedFlags(1)
        val navController = value1
        // In this branch value2 through value4 must be the router, login and settings view models
        // in that order.
        val rootNavController = value2 as MicroRouterViewModel
        val loginViewModel = value3 as LoginViewModel
        val settingsViewModel = value4 as SettingsViewModel
        SettingsScreen(navController, rootNavController, loginViewModel, settingsViewModel, composer, changedFlags)
    }

    private fun invokeRootNavGraph(composer: ComposerImpl) {
        val changedFlags = AnchoredGroupPath.updateChangedFlags(1)
        val navController = value1
        val rootNavController = value2 as MicroRouterViewModel
        val homeViewModel = value3 as ProfileDataPointsViewModel
        // The fourth slot holds a repository here rather than a view model, so the same field
        // carries a different type in each branch.
        val pushLocalRepository = value4 as PushLocalRepository
        RootNavGraph(navController, rootNavController, homeViewModel, pushLocalRepository, composer, changedFlags)
    }

    private fun invokeNotificationDetail(composer: ComposerImpl) {
        val changedFlags = AnchoredGroupPath.updateChangedFlags(1)
        val navController = value1
        val viewModel = value2 as MissionsViewModel
        val item = value3 as Notification
        // Generic type arguments are erased, so at runtime this cast checks only that value4 is a
        // Function0, not its return type.
        val onBack = value4 as Function0<Unit>
        NotificationDetailScreen(navController, viewModel, item, onBack, composer, changedFlags)
    }
}
