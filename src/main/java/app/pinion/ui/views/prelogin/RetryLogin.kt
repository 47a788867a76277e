/*
 * Suspending wrapper that asks the view model to try again.
 */
package app.pinion.ui.views.prelogin

import app.pinion.viewmodel.MicroRouterViewModel

suspend fun retryLogin(viewModel: MicroRouterViewModel) {
    viewModel.tryAgain()
}
