package app.pinion.ui.views.vrf

import app.pinion.viewmodel.VrfPhoneViewModel

internal val onDismiss =
    { viewModel: VrfPhoneViewModel ->
        viewModel.showAlertDialog.value = false
    }

/**
 * Clears the old code so the field starts empty for the new SMS.
 */
private val resendCode =
    { viewModel: VrfPhoneViewModel ->
        viewModel.code.value = ""
        viewModel.sendVrfPhoneRequest()
    }
