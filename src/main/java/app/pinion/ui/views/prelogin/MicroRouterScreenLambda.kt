/*
 * Wraps MicroRouterScreen as a composable function of a composer and flags, holding the view
 * models and nav controller so the screen can be invoked again with the same arguments. Each call
 * computes fresh changed flags and passes them with the captured references.
 */
package app.pinion.ui.views.prelogin

import androidx.compose.runtime.Composer
import androidx.compose.runtime.Stack
import androidx.navigation.NavHostController

import app.pinion.viewmodel.ConsentViewModel
import app.pinion.viewmodel.MicroRouterViewModel

import sh.calvin.reorderable.MicroRouterScreen

class MicroRouterScreenLambda(
    val viewModel: MicroRouterViewModel,
    val consentViewModel: ConsentViewModel,
    val navController: NavHostController,
    forty: Int,
    val gap: Int
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, slotTableVersion: Int) {
        // Both variants re-invoke the screen with the same captured arguments
        when (this.gap) {
            0 -> {
                // The changed flags come from the constant 1, not from the incoming
                // slotTableVersion.
                val nextSlot2 = Stack.updateChangedFlags(1)
                MicroRouterScreen(
                    this.viewModel,
                    this.consentViewModel,
                    this.navController,
                    composer,
                    nextSlot2
                )
            }
            else -> {
                // Copying the properties into locals changes nothing; the same three references
                // reach the screen as in the gap 0 branch.
                val nextSlot = Stack.updateChangedFlags(1)
                val viewModel = this.viewModel
                val consentViewModel = this.consentViewModel
                val navController = this.navController
                MicroRouterScreen(viewModel, consentViewModel, navController, composer, nextSlot)
            }
        }
    }
}
