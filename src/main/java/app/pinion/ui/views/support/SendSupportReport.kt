/*
 * Submits the support report through the view model and tells the user how it went. A network
 * error shows a long toast. Any other error sets currentDialogMessage and shows the message
 * dialog. Every result that is not an error shows a success toast and navigates the root
 * controller up one level.
 */
package app.pinion.ui.views.support

import android.content.Context
import android.widget.Toast
import androidx.navigation.NavHostController
import app.pinion.network.Resource
import app.pinion.viewmodel.SupportViewModel
import br.com.pinion.R

suspend fun sendSupportReport(
    viewModel: SupportViewModel,
    context: Context,
    rootNavController: NavHostController
) {
    when (val it = viewModel.sendReport()) {
        is Resource.Error -> {
            if (it.isNetworkError()) {
                Toast.makeText(context, it.userMessage(context), Toast.LENGTH_LONG).show()
            } else {
                viewModel.currentDialogMessage.value = it.userMessage(context)
                viewModel.showMessageDialog.value = true
            }
        }

        else -> {
            Toast.makeText(
                context,
                context.getString(R.string.report_success_sending), Toast.LENGTH_LONG
            ).show()
            rootNavController.navigateUp()
        }
    }
}
