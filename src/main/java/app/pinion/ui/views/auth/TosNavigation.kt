/*
 * Maps an integer kind to one navigation action on a shared NavHostController. Most kinds push a
 * named route, kind 1 re-evaluates whether system back handling is enabled, kind 2 builds a
 * NavInflater, and unlisted kinds navigate up.
 */
package app.pinion.ui.views.auth

import androidx.navigation.NavHostController
import androidx.navigation.NavInflater

import app.pinion.navigation.safeNavigate
import app.pinion.utils.SettingsEntries
import app.pinion.utils.SupportCategory
import app.pinion.viewmodel.FormViewModel

internal class TosNavigation(private val navController: NavHostController, private val kind: Int) : Function0<Any> {
    /**
     * The view model only selects kind 16 and is not kept.
     */
    constructor(viewModel: FormViewModel, navController: NavHostController) : this(navController, 16)

    /**
     * Only kind 2 returns a value, the NavInflater; every other kind falls through to Unit, and an
     * unlisted kind such as 5 navigates up.
     */
    override fun invoke(): Any {
        when (kind) {
            0 -> navController.navigate(SettingsEntries.Terms.route)
            1 -> {
                // Back handling is only enabled while more than one destination is on the back stack
                navController.onBackPressedCallback.isEnabled =
                    navController.enableOnBackPressedCallback && navController.destinationCountOnBackStack > 1
            }
            2 -> return NavInflater(navController.context, navController.impl._navigatorProvider)
            4 -> navController.safeNavigate("support/${SupportCategory.Missions.slug}")
            7 -> navController.safeNavigate("redeem")
            8 -> navController.safeNavigate("settings")
            9 -> navController.safeNavigate("mapview")
            12 -> navController.navigate("support/${SupportCategory.Login.slug}")
            // launchSingleTop keeps a second forgotPassword entry from stacking when it is already
            // on top.
            13 -> navController.navigate("forgotPassword") { launchSingleTop = true }
            16 -> FormViewModel.openSupport(navController)
            17 -> navController.safeNavigate("vrf_email")
            18 -> navController.safeNavigate("vrf_docs")
            19 -> navController.safeNavigate("vrf_phone")
            20 -> navController.safeNavigate(SettingsEntries.EditProfile.route)
            21 -> navController.navigate("ranking")
            23, 24 -> navController.navigate("withdraw")
            else -> navController.navigateUp()
        }
        return Unit
    }
}
