/*
 * Installs a tap detector on a pointer input scope, with an onTap callback built from the focus
 * owner and a number chosen by kind. Kinds 0 through 8 each pick a different number, and any other
 * kind falls back to 29, so several tap targets can share this one class.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package app.pinion.ui.views.auth

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.ui.focus.FocusOwner
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.PointerInputScope

// Detects taps and hands them to the tap callback that kind selects.
class LoginScreenTapHandler(val focusManager: FocusOwner, val kind: Int) : PointerInputEventHandler {
    /**
     * detectTapGestures keeps handling taps until the pointer input coroutine is cancelled, so
     * this function does not return while the handler is active.
     */
    override suspend fun PointerInputScope.invoke() {
        when (kind) {
            // The same focusManager goes to every callback; only the numeric argument differs
            // between kinds.
            0 -> detectTapGestures(onTap = `LoginKt$$ExternalSyntheticLambda5`(focusManager, 4) as (Offset) -> Unit)
            1 -> detectTapGestures(onTap = `LoginKt$$ExternalSyntheticLambda5`(focusManager, 1) as (Offset) -> Unit)
            2 -> detectTapGestures(onTap = `LoginKt$$ExternalSyntheticLambda5`(focusManager, 5) as (Offset) -> Unit)
            3 -> detectTapGestures(onTap = `LoginKt$$ExternalSyntheticLambda5`(focusManager, 15) as (Offset) -> Unit)
            4 -> detectTapGestures(onTap = `LoginKt$$ExternalSyntheticLambda5`(focusManager, 17) as (Offset) -> Unit)
            5 -> detectTapGestures(onTap = `LoginKt$$ExternalSyntheticLambda5`(focusManager, 21) as (Offset) -> Unit)
            6 -> detectTapGestures(onTap = `LoginKt$$ExternalSyntheticLambda5`(focusManager, 22) as (Offset) -> Unit)
            7 -> detectTapGestures(onTap = `LoginKt$$ExternalSyntheticLambda5`(focusManager, 27) as (Offset) -> Unit)
            8 -> detectTapGestures(onTap = `LoginKt$$ExternalSyntheticLambda5`(focusManager, 28) as (Offset) -> Unit)
            else -> detectTapGestures(onTap = `LoginKt$$ExternalSyntheticLambda5`(focusManager, 29) as (Offset) -> Unit)
        }
    }
}
