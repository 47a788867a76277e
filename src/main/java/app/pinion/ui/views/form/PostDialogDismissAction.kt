/*
 * Callable dismiss handler for the post dialog: it hides the dialog, then goes back home only when
 * the model's shouldNavigateBack flag is set.
 */
package app.pinion.ui.views.form

import androidx.navigation.NavHostController
import app.pinion.viewmodel.FormViewModel

class PostDialogDismissAction(
    private val model: FormViewModel,
    private val controller: NavHostController
) : Function0<Unit> {
    override fun invoke() {
        // Hidden first, so the dialog closes whether or not navigation follows.
        model.showPostDialog.value = false
        if (model.shouldNavigateBack.value) {
            model.backToHome(controller)
        }
    }
}
