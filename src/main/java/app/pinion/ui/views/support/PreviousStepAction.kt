/*
 * Wraps the support screen's back action as a function object: invoking it scrolls the given
 * ScrollState to the top and moves the SupportViewModel one step back through the
 * NavHostController.
 */
package app.pinion.ui.views.support

import androidx.compose.foundation.ScrollState
import androidx.navigation.NavHostController
import app.pinion.viewmodel.SupportViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

private class PreviousStepAction(
    val scope: CoroutineScope,
    val viewModel: SupportViewModel,
    val navController: NavHostController,
    val scrollState: ScrollState,
    val which: Int,
) : () -> Unit {
    override fun invoke() {
        when (which) {
            0 -> {
                // The scroll runs in a launched coroutine, so previousStep is called at once
                // without waiting for the scroll to finish.
                scope.launch { scrollState.scrollTo(0) }
                viewModel.previousStep(navController)
            }

            else -> {
                scope.launch { scrollState.scrollTo(0) }
                viewModel.previousStep(navController)
            }
        }
    }
}
