/*
 * One-off signup screen effects: a message, home navigation, or the date picker.
 */
package app.pinion.viewmodel

sealed interface SignupUiEvent {
    data class ShowMessage(val message: String?, val resId: Int?) : SignupUiEvent
    object NavigateHome : SignupUiEvent
    object ShowDatePicker : SignupUiEvent
}
