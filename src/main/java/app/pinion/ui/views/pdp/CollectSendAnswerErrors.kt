/*
 * Shows a long send-error toast on each showSendAnswerError emission, suspending until the flow
 * ends or the caller is cancelled.
 */
package app.pinion.ui.views.pdp

import android.content.Context
import android.widget.Toast
import app.pinion.viewmodel.ProfileDataPointsViewModel
import br.com.pinion.R

internal suspend fun collectSendAnswerErrors(viewModel: ProfileDataPointsViewModel, context: Context) {
    viewModel.showSendAnswerError.collect {
        Toast.makeText(context, context.getString(R.string.pdp_send_answer_error), Toast.LENGTH_LONG).show()
    }
}
