/*
 * A no-argument callback whose behaviour is fixed by the constructor used: kind 0 hides the
 * warning dialog and navigates up, while kind 1 opens support only while that dialog is not shown.
 */
package app.pinion.ui.views.auth

import androidx.compose.runtime.MutableState
import androidx.navigation.NavHostController

import app.pinion.viewmodel.FormViewModel

internal class TosDismissOrSupport(
    private val kind: Int,
    private val warningDialog: MutableState<Boolean?>,
    private val navController: NavHostController
) : Function0<Unit> {
    constructor(warningDialog: MutableState<Boolean?>, navController: NavHostController) :
        this(0, warningDialog, navController)

    /**
     * The view model argument only selects kind 1 and is not kept.
     */
    constructor(warningDialog: MutableState<Boolean?>, viewModel: FormViewModel, navController: NavHostController) :
        this(1, warningDialog, navController)

    override fun invoke() {
        // A null dialog state counts as not showing, so kind 1 opens support when the value is
        // false or null.
        when (kind) {
            // Closes the warning dialog and leaves the screen
            0 -> {
                warningDialog.value = false
                navController.navigateUp()
            }
            // Opens support unless the warning dialog is showing
            else -> if (warningDialog.value != true) FormViewModel.openSupport(navController)
        }
    }
}
