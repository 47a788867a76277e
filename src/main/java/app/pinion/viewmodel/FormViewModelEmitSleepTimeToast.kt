/*
 * Sends the first-attempt sleep-time message, read from string resources, as a toast event.
 */
package app.pinion.viewmodel

import br.com.pinion.R

suspend fun FormViewModel.emitSleepTimeToastMessage() {
    _toastEvent.emit(context.getString(R.string.form_next_sleep_time_first_attempt))
}
