package app.pinion.ui.views.vrf

import app.pinion.viewmodel.VrfPhoneViewModel

private val onNextStep =
    { vrfPhoneViewModel: VrfPhoneViewModel ->
        vrfPhoneViewModel.nextStep()
    }

/**
 * Sends the code only when validateCode passes.
 */
private val onVerifyCode =
    { vrfPhoneViewModel: VrfPhoneViewModel ->
        if (vrfPhoneViewModel.validateCode()) {
            vrfPhoneViewModel.sendVrfPhoneCode()
        }
    }
