/*
 * Step callbacks: onNextStep advances the flow, and onVerifyCode sends the code only when
 * validateCode returns true.
 */
package app.pinion.ui.views.vrf

import app.pinion.viewmodel.VrfPhoneViewModel

internal val onNextStep =
    { vrfPhoneViewModel: VrfPhoneViewModel ->
        vrfPhoneViewModel.nextStep()
    }

internal val onVerifyCode =
    { vrfPhoneViewModel: VrfPhoneViewModel ->
        if (vrfPhoneViewModel.validateCode()) {
            vrfPhoneViewModel.sendVrfPhoneCode()
        }
    }
