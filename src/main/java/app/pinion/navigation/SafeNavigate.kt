package app.pinion.navigation

import androidx.lifecycle.Lifecycle
import androidx.navigation.NavHostController

// The callers use both forms: navController.safeNavigate(route) and safeNavigate(navController, route)
@JvmName("safeNavigateWith")
fun safeNavigate(
    navigator: NavHostController,
    route: String,
    popUpToRoute: String? = null,
    singleTop: Boolean? = true,
    restoreState: Boolean? = true
) = navigator.safeNavigate(route, popUpToRoute, singleTop, restoreState)

// Navigates only once the current back stack entry has at least been created
fun NavHostController.safeNavigate(
    route: String,
    popUpToRoute: String? = null,
    singleTop: Boolean? = true,
    restoreState: Boolean? = true
) {
    val navigator = this
    val state = navigator.currentBackStackEntry?.lifecycle?.currentState
    // A missing back stack entry gives a null state, and the call is then dropped without
    // navigating. An entry still INITIALIZED or already DESTROYED is skipped the same way, so a
    // tap during a transition may do nothing.
    if (state != null && state.isAtLeast(Lifecycle.State.CREATED)) {
        navigator.navigate(route) {
            // Each null option leaves the navigation library's default in place. The non-null
            // defaults mean that, unless the caller overrides them, every navigation is single-top
            // and restores saved state.
            popUpToRoute?.let { popUpTo(it) }
            restoreState?.let { this.restoreState = it }
            singleTop?.let { launchSingleTop = it }
        }
    }
}
