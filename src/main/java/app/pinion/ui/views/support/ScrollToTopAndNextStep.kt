/*
 * Scrolls the support form back to the top, then advances the view model to its next step.
 */
package app.pinion.ui.views.support

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.gestures.scrollBy
import app.pinion.viewmodel.SupportViewModel

suspend fun scrollToTopAndNextStep(scrollState: ScrollState, viewModel: SupportViewModel) {
    scrollState.scrollBy(0f - scrollState.value)
    viewModel.nextStep()
}
