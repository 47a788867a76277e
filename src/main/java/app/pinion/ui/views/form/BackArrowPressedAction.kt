/*
 * Bundles the back-arrow handler's inputs into one callable object, so a click handler gets a
 * single value instead of a lambda capturing seven arguments.
 */
package app.pinion.ui.views.form

import androidx.compose.runtime.MutableState
import androidx.navigation.NavHostController
import app.pinion.viewmodel.FormViewModel
import kotlinx.coroutines.CoroutineScope

class BackArrowPressedAction(
    private val hasChanges: Boolean,
    private val isSaved: Boolean,
    private val model: FormViewModel,
    private val controller: NavHostController,
    private val isLoading: Boolean,
    private val scope: CoroutineScope,
    private val showExitDialog: MutableState<Boolean>
) : Function0<Unit> {
    /**
     * Forwards every argument unchanged, in constructor order, to backArrowPressed.
     */
    override fun invoke() {
        backArrowPressed(
            hasChanges,
            isSaved,
            model,
            controller,
            isLoading,
            scope,
            showExitDialog
        )
    }
}
