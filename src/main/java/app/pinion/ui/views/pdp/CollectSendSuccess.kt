/*
 * Shows a long success toast on each showSendSuccessToast emission, suspending until the flow ends
 * or the caller is cancelled.
 */
package app.pinion.ui.views.pdp

import android.content.Context
import android.widget.Toast
import app.pinion.viewmodel.ProfileDataPointsViewModel
import br.com.pinion.R

internal suspend fun collectSendSuccess(viewModel: ProfileDataPointsViewModel, context: Context) {
    viewModel.showSendSuccessToast.collect {
        Toast.makeText(context, context.getString(R.string.pdp_send_success), Toast.LENGTH_LONG).show()
    }
}
