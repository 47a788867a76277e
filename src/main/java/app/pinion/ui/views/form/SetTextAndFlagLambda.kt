/*
 * A reusable callback that, when invoked, writes its fixed text into one state and sets a flag
 * state to true.
 */
package app.pinion.ui.views.form

import androidx.compose.runtime.MutableState

class SetTextAndFlagLambda(
    private val text: String,
    private val textState: MutableState<String>,
    private val flagState: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        textState.value = this.text
        flagState.value = true
    }
}
