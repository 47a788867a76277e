/*
 * Gives keyboard-action and lifecycle callbacks that steer focus through one shared FocusManager,
 * picked by kind. Most kinds either move focus down to the next element or clear it. Kind 13
 * instead registers cleanup for a DisposableEffect.
 */
package app.pinion.ui.views.auth

import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.focus.FocusManager

// Focus handling callbacks bound to a FocusManager, chosen by kind.
class LoginLambda5(val focusManager: FocusManager, val kind: Int) : (Any?) -> Any? {

    override fun invoke(arg: Any?): Any? {
        when (kind) {
            // Down picks the next focusable element below, for example from one text field to the
            // one beneath it.
            0 -> focusManager.moveFocus(FocusDirection.Down)
            1 -> focusManager.clearFocus()
            2 -> focusManager.moveFocus(FocusDirection.Down)
            // Exit moves focus out of the current focus group rather than to a sibling field.
            3 -> focusManager.moveFocus(FocusDirection.Exit)
            4 -> focusManager.clearFocus()
            5 -> focusManager.clearFocus()
            6 -> focusManager.moveFocus(FocusDirection.Down)
            7 -> focusManager.moveFocus(FocusDirection.Down)
            8 -> focusManager.moveFocus(FocusDirection.Down)
            9 -> focusManager.moveFocus(FocusDirection.Down)
            10 -> focusManager.moveFocus(FocusDirection.Down)
            11 -> focusManager.moveFocus(FocusDirection.Down)
            12 -> focusManager.moveFocus(FocusDirection.Down)
            // Returns the DisposableEffectResult, so focus is cleared when the effect leaves
            // composition or its keys change; every other kind ends at the shared return of Unit.
            13 -> return (arg as DisposableEffectScope).onDispose { focusManager.clearFocus() }
            14 -> focusManager.moveFocus(FocusDirection.Down)
            15 -> focusManager.clearFocus()
            16 -> focusManager.moveFocus(FocusDirection.Down)
            17 -> focusManager.clearFocus()
            18 -> focusManager.moveFocus(FocusDirection.Down)
            19 -> focusManager.moveFocus(FocusDirection.Down)
            20 -> focusManager.moveFocus(FocusDirection.Down)
            21 -> focusManager.clearFocus()
            22 -> focusManager.clearFocus()
            23 -> focusManager.moveFocus(FocusDirection.Down)
            24 -> focusManager.clearFocus()
            25 -> focusManager.moveFocus(FocusDirection.Down)
            26 -> focusManager.moveFocus(FocusDirection.Down)
            27 -> focusManager.clearFocus()
            28 -> focusManager.clearFocus()
            else -> focusManager.clearFocus()
        }
        return Unit
    }
}
