/*
 * Draws the top bar for one of several screens, picked by the integer id held in SignupScreen4
 * alongside its navController. Nearly every branch calls TopBar with a fixed title taken from that
 * screen's object, the back button shown, and a back click that pops the navController's back
 * stack. Branches differ only in the route and background they pass. Most hand over the current
 * destination route, while ids 4 and 5 pass the literal "notification" route. The background is
 * transparent, the theme background, offBackground, or TopBar's own default. Id 1 is the exception
 * and renders MapViewScreen instead.
 */
package app.pinion.ui.views.auth

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.navigation.NavHostController
import androidx.navigation.compose.rememberNavController

import app.pinion.ui.components.TopBar
import app.pinion.ui.views.main.MapViewScreen
import app.pinion.ui.theme.getPinionColors
import app.pinion.ui.views.main.missionDetails.MissionDetailFromRedeemComposables
import app.pinion.ui.views.notification.NotificationComposables
import app.pinion.ui.views.settings.CancelAccountReasonScreenComposables
import app.pinion.ui.views.settings.CancelAccountScreenComposables
import app.pinion.ui.views.settings.ChangePasswordComposables
import app.pinion.ui.views.settings.DataAndPrivacyScreenComposables
import app.pinion.ui.views.settings.EditProfileComposables
import app.pinion.ui.views.settings.PixKeyComposables
import app.pinion.ui.views.settings.TutorialsComposables
import app.pinion.ui.views.vrf.VrfEmailComposables

/** Top bar content shared by several screens; [id] selects which screen's bar is shown. */
public class SignupScreen4(public val navController: NavHostController, public val id: Int)

/**
 * Must be called from a composition, since the branches call getPinionColors and TopBar.
 */
@Composable
public operator fun SignupScreen4.invoke() {
    /**
     * Matching is on exact values 0 through 12; any other id, such as 13 or -1, falls to the else
     * branch and gets the VrfEmailComposables title.
     */
    when (this.id) {
        0 -> {
            // The route is read during composition from the current back stack entry. It is null
            // when there is no entry or the entry has no destination, and that null goes to TopBar
            // unchanged.
            val route = this.navController.currentBackStackEntry?.destination?.route
            // The back lambda pops the stack only when clicked; nothing is navigated while the bar
            // is being composed.
            TopBar(
                title = SingletonSignupComposables.topBarTitle,
                backgroundColor = Color.Transparent,
                route = route,
                showBackButton = true,
                onBackClick = { navController.popBackStack() },
                navController = this.navController
            )
        }
        1 -> {
            // Id 1 draws no TopBar at all. It hands over to MapViewScreen with its default view
            // model.
            MapViewScreen(this.navController)
        }
        2 -> {
            // Ids 2, 6, 7, 8, 9, 11, 12 and the else branch read the route from navController.
            // Their back click also pops navController.
            val route2 = this.navController.currentBackStackEntry?.destination?.route
            TopBar(
                title = SingletonForgotPasswordComposables.topBarTitle,
                backgroundColor = Color.Transparent,
                route = route2,
                showBackButton = true,
                onBackClick = { navController.popBackStack() },
                navController = this.navController
            )
        }
        3 -> {
            // Each branch keeps its own route local and reads it again on every recomposition, so
            // the title is fixed by id while the route follows the navigation state.
            val route3 = this.navController.currentBackStackEntry?.destination?.route
            TopBar(
                title = SingletonWaitlistComposables.topBarTitle,
                backgroundColor = Color.Transparent,
                route = route3,
                showBackButton = true,
                onBackClick = { navController.popBackStack() },
                navController = this.navController
            )
        }
        4 -> {
            // Ids 4 and 5 draw on the theme's material background rather than a transparent one,
            // and pass the literal "notification" route whatever destination is current.
            val Color1 = getPinionColors().material.background
            TopBar(
                title = MissionDetailFromRedeemComposables.topBarTitle,
                backgroundColor = Color1,
                route = "notification",
                showBackButton = true,
                onBackClick = { navController.popBackStack() },
                navController = this.navController
            )
        }
        5 -> {
            // This local named Color hides the imported Color class for the rest of the branch, so
            // Color.Transparent cannot be written here without renaming it.
            val Color = getPinionColors().material.background
            TopBar(
                title = NotificationComposables.topBarTitle,
                backgroundColor = Color,
                route = "notification",
                showBackButton = true,
                onBackClick = { navController.popBackStack() },
                navController = this.navController
            )
        }
        6 -> {
            val route4 = this.navController.currentBackStackEntry?.destination?.route
            // Ids 6, 7 and 8 follow the same transparent pattern as id 0, differing only in the
            // title object.
            TopBar(
                title = CancelAccountReasonScreenComposables.topBarTitle,
                backgroundColor = Color.Transparent,
                route = route4,
                showBackButton = true,
                onBackClick = { navController.popBackStack() },
                navController = this.navController
            )
        }
        7 -> {
            val route5 = this.navController.currentBackStackEntry?.destination?.route
            TopBar(
                title = CancelAccountScreenComposables.topBarTitle,
                backgroundColor = Color.Transparent,
                route = route5,
                showBackButton = true,
                onBackClick = { navController.popBackStack() },
                navController = this.navController
            )
        }
        8 -> {
            val route6 = this.navController.currentBackStackEntry?.destination?.route
            TopBar(
                title = ChangePasswordComposables.topBarTitle,
                backgroundColor = Color.Transparent,
                route = route6,
                showBackButton = true,
                onBackClick = { navController.popBackStack() },
                navController = this.navController
            )
        }
        9 -> {
            // Ids 9 and 12 use the theme's offBackground, a color held beside its material set
            // rather than in it, while still reading the current route.
            val Color2 = getPinionColors().offBackground
            val route7 = this.navController.currentBackStackEntry?.destination?.route
            TopBar(
                title = DataAndPrivacyScreenComposables.topBarTitle,
                backgroundColor = Color2,
                route = route7,
                showBackButton = true,
                onBackClick = { navController.popBackStack() },
                navController = this.navController
            )
        }
        10 -> {
            val route8 = this.navController.currentBackStackEntry?.destination?.route
            // Id 10 passes no backgroundColor, so TopBar's own default for that parameter applies.
            TopBar(
                title = EditProfileComposables.topBarTitle,
                route = route8,
                showBackButton = true,
                onBackClick = { navController.popBackStack() },
                navController = this.navController
            )
        }
        11 -> {
            val route9 = this.navController.currentBackStackEntry?.destination?.route
            TopBar(
                title = PixKeyComposables.topBarTitle,
                backgroundColor = Color.Transparent,
                route = route9,
                showBackButton = true,
                onBackClick = { navController.popBackStack() },
                navController = this.navController
            )
        }
        12 -> {
            val Color3 = getPinionColors().offBackground
            val route10 = this.navController.currentBackStackEntry?.destination?.route
            TopBar(
                title = TutorialsComposables.topBarTitle,
                backgroundColor = Color3,
                route = route10,
                showBackButton = true,
                onBackClick = { navController.popBackStack() },
                navController = this.navController
            )
        }
        else -> {
            val route11 = this.navController.currentBackStackEntry?.destination?.route
            // The fallback bar behaves like the transparent branches: it reads the current route
            // and pops on back.
            TopBar(
                title = VrfEmailComposables.topBarTitle,
                backgroundColor = Color.Transparent,
                route = route11,
                showBackButton = true,
                onBackClick = { navController.popBackStack() },
                navController = this.navController
            )
        }
    }
}
