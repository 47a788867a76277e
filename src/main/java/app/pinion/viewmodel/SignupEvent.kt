/*
 * User actions from the signup form: one event per field edit carrying the new value, the terms
 * checkbox state, and a Submit with no data.
 */
package app.pinion.viewmodel

import app.pinion.utils.GenderType

sealed interface SignupEvent {
    data class FullNameChanged(val value: String) : SignupEvent
    data class EmailChanged(val value: String) : SignupEvent
    data class GenderChanged(val value: GenderType?) : SignupEvent
    data class BirthDateChanged(val value: String) : SignupEvent
    data class PassChanged(val value: String) : SignupEvent
    data class ConfirmPassChanged(val value: String) : SignupEvent
    data class TermsChecked(val checked: Boolean) : SignupEvent
    object Submit : SignupEvent
}
