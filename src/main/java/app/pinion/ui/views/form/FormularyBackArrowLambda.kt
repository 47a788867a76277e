/*
 * Wraps a form-screen back-arrow press as a zero-argument function object, holding the view model,
 * navigation controller, coroutine scope, boolean state and three flags until invoked, then
 * passing them all to formScreenBackArrowPressed.
 */
package app.pinion.ui.views.form

import androidx.compose.runtime.MutableState
import androidx.navigation.NavHostController
import app.pinion.viewmodel.FormViewModel
import kotlinx.coroutines.CoroutineScope

class FormularyBackArrowLambda
(private val flag0 : Boolean,
private val flag1 : Boolean,
private val model : FormViewModel,
private val controller : NavHostController,
private val flag2 : Boolean,
private val scope: CoroutineScope,
private val state: MutableState<Boolean>,
private val classId: Int) : () -> Unit {
    // Both branches make the identical call, so classId does not change what runs.
    override fun invoke() = when (classId) {
        0 -> {
            formScreenBackArrowPressed(flag0, flag1, model, controller, flag2, scope, state)
        }
        else -> {
            formScreenBackArrowPressed(flag0, flag1, model, controller, flag2, scope, state)
        }
    }
}
