package app.pinion.navigation

/**
 * The modal graph's own screens. The terms page opened from the signup form is reached under the
 * route the signup screen navigates to.
 */
sealed class ModalScreens(val route: String) {
    object TosSignup : ModalScreens("TermsOfUseScreen")
}
