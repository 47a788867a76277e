/*
 * Shows a short toast for each showNoSelectionError emission; collect suspends until the flow ends
 * or the caller's coroutine is cancelled.
 */
package app.pinion.ui.views.pdp

import android.content.Context
import android.widget.Toast
import app.pinion.viewmodel.ProfileDataPointsViewModel
import br.com.pinion.R

internal suspend fun collectNoSelectionErrors(viewModel: ProfileDataPointsViewModel, context: Context) {
    viewModel.showNoSelectionError.collect {
        Toast.makeText(context, context.getString(R.string.pdp_no_selection_error), Toast.LENGTH_SHORT).show()
    }
}
