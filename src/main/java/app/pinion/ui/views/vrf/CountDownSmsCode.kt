package app.pinion.ui.views.vrf

import app.pinion.viewmodel.VrfPhoneViewModel

import kotlinx.coroutines.delay

// Ticks the resend timer down once per second while counting
internal suspend fun countDownSmsCode(viewModel: VrfPhoneViewModel) {
    // Decrements before the delay. Starting at 60, the timer shows 59 at once and reaches 0 after
    // 59 s. It exits a second later. Clearing isCountingDown elsewhere stops it early.
    while (viewModel.isCountingDown && viewModel.currentTime > 0) {
        viewModel.currentTime--
        delay(1000)
    }
    // Cleared whether time ran out or counting was stopped. It is not reached if the coroutine is
    // cancelled during delay.
    viewModel.isCountingDown = false
}
