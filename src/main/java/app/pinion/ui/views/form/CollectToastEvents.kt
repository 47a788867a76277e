/*
 * Suspends for as long as the toast event flow keeps emitting, passing each event to a collector
 * built from the context.
 */
package app.pinion.ui.views.form

import android.content.Context
import app.pinion.viewmodel.FormViewModel

suspend fun collectToastEvents(viewModel: FormViewModel, context: Context) {
    viewModel.toastEvent.collect(toastCollector(context, 1))
}
