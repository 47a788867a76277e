/*
 * Field input handlers: input over the length limit (11 characters for phone, 6 for code) is
 * ignored and the old value is kept. Otherwise only its digits are stored, and validation runs
 * either way.
 */
package app.pinion.ui.views.vrf

import app.pinion.viewmodel.VrfPhoneViewModel

internal val phoneNumberOnInput =
    { phoneNumberInput: String, viewModel: VrfPhoneViewModel ->
        if (phoneNumberInput.length <= 11) {
            viewModel.phoneNumber = phoneNumberInput.filter { it.isDigit() }
                .trim()
        }
        viewModel.validatePhoneNumber()
    }

internal val smsCodeOnInput =
    { smsCodeInput: String, viewModel: VrfPhoneViewModel ->
        if (smsCodeInput.length <= 6) {
            viewModel.code = smsCodeInput.filter { it.isDigit() }
                .trim()
        }
        viewModel.validateCode()
    }
