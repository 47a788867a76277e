package app.pinion.ui.components

import androidx.navigation.NavHostController

import app.pinion.navigation.safeNavigate
import app.pinion.utils.SupportCategory

// When resolveCategory is set, the route is mapped to its support category slug;
// otherwise it is used as the slug directly.
class TopBarSupportNavigation (
    private val route: String,
    private val navController: NavHostController,
    private val resolveCategory: Boolean
) : () -> Unit {
        override fun invoke() {
            // Both branches prefix "support/". Without category resolution, route "faq" becomes
            // "support/faq".
            if (resolveCategory) {
                // The slug comes from the category found for route, not from route itself.
                safeNavigate(
                    navController,
                    "support/" + SupportCategory.getCategoryFromRoute(route).slug
                )
            } else {
                safeNavigate(
                    navController,
                    "support/" + route
                )
            }
        }
    }
