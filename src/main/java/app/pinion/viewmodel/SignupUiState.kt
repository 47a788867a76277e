/*
 * Holds one snapshot of a signup form: the entered values, a loading flag, password visibility
 * toggles, a checked flag and an optional Int error value for each validated field.
 */
package app.pinion.viewmodel

import app.pinion.utils.GenderType

/**
 * As a data class with only val fields, a state is never changed in place; copy builds a new one
 * with chosen fields replaced.
 */
data class SignupUiState(
    val loading: Boolean,

    val fullName: String,
    val email: String,
    val pass: String,
    val confirmPass: String,

    val dateOfBirth: String,
    val genderSelected: GenderType?,

    val checked: Boolean,

    val passIsVisible: Boolean,
    val confirmPassIsVisible: Boolean,

    val errorMessageFullName: Int?,
    val errorMessageEmail: Int?,
    val errorMessagePass: Int?,
    val errorMessageConfirmPass: Int?,
    val errorMessageBirthday: Int?,
)
