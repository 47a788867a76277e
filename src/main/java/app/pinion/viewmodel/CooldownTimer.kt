package app.pinion.viewmodel

import kotlinx.coroutines.delay

/**
 * Counts down from [startAt] to zero, one step per second, while the next button stays disabled.
 * Progress is measured against [originalTotal].
 */
internal suspend fun FormViewModel.runCooldown(startAt: Int, originalTotal: Int?) {
    _isNextButtonEnabled.value = false
    // A null originalTotal throws here, before any countdown value is published.
    val total = originalTotal!!

    var i = startAt
    _remainingSeconds.value = i
    // The first value is published right away. With startAt 3 and total 10, progress goes 0.7,
    // 0.8, 0.9, 1.0 over three seconds.
    _cooldownProgress.value = if (total > 0) ((total - i).toFloat() / total).coerceIn(0f, 1f) else 1f
    i--

    while (i >= 0) {
        delay(1000)

        _remainingSeconds.value = i
        _cooldownProgress.value = if (total > 0) ((total - i).toFloat() / total).coerceIn(0f, 1f) else 1f
        i--
    }

    // Null clears both indicators once zero has been shown.
    _remainingSeconds.value = null
    _cooldownProgress.value = null
    _isNextButtonEnabled.value = true
}
