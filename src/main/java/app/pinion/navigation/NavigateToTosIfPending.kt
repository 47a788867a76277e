/*
 * Sends the root controller to the "tos" route only while the pending flag is true, and otherwise
 * does nothing.
 */
package app.pinion.navigation

import androidx.compose.runtime.MutableState
import androidx.navigation.NavHostController

fun navigateToTosIfPending(
    pendingTos: MutableState<Boolean>,
    rootNavController: NavHostController
) {
    if (pendingTos.value)
        safeNavigate(rootNavController, route = "tos")
}
