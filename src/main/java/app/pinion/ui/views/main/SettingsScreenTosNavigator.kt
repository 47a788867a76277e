/*
 * Sends the root navigation to the "tos" route when the auth repository still reports pending
 * terms.
 */
package app.pinion.ui.views.main

public suspend fun navigateToTosIfPending(@org.jetbrains.annotations.NotNull loginViewModel: app.pinion.viewmodel.LoginViewModel, @org.jetbrains.annotations.NotNull rootNavController: androidx.navigation.NavHostController) {
    // The state value is cast to Boolean, so a null value throws instead of reading as false.
    if (loginViewModel.authRepository.pendingTos.value as Boolean) {
        rootNavController.navigate("tos")
    }
}
