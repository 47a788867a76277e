/*
 * Wraps support-screen navigation in cooldownClick with a fixed 1300 ms delay, using the shared
 * cooldown state and scope. The class is itself a () -> Unit, so it can be passed directly as a
 * click handler.
 */
package app.pinion.ui.components

import androidx.compose.runtime.MutableState
import androidx.navigation.NavHostController

import kotlinx.coroutines.CoroutineScope

// Opens the support screen for the given route after the cooldown check.
class TopBarCooldownNavigation (
    private val route: String,
    private val navController: NavHostController,
    private val cooldown: MutableState<Boolean>,
    private val scope: CoroutineScope,
    private val resolveCategory: Boolean
) : () -> Unit {
        override fun invoke() {
            // Each invoke builds a new TopBarSupportNavigation from the stored values.
            cooldownClick(
                cooldown,
                scope,
                1300L,
                TopBarSupportNavigation(
                    route,
                    navController,
                    resolveCategory
                )
            )
        }
    }
