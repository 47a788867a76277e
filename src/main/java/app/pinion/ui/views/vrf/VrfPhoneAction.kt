/*
 * Dialog and resend callbacks; resend clears the entered code before requesting a new SMS.
 */
package app.pinion.ui.views.vrf

import app.pinion.viewmodel.VrfPhoneViewModel

internal val onDismiss =
    { viewModel: VrfPhoneViewModel ->
        viewModel.showAlertDialog = false
    }

internal val resendCode =
    { viewModel: VrfPhoneViewModel ->
        viewModel.code = ""
        viewModel.sendVrfPhoneRequest()
    }
