package app.pinion.ui.views.support

import android.content.Context
import android.widget.Toast
import app.pinion.viewmodel.SupportViewModel

// The error flow never completes, so this suspends for the lifetime of the screen
internal suspend fun collectNetworkErrors(viewModel: SupportViewModel, context: Context) {
    // Every emitted message becomes its own short toast, in order of emission.
    viewModel.networkErrorMessage.collect { message ->
        Toast.makeText(context, message.toString(), Toast.LENGTH_SHORT).show()
    }
}
