/*
 * Retries opening the mission behind a push notification, choosing a path from the last known
 * location and the notification's ids. Without a latitude, a location- or explorer-bound push
 * cannot be loaded, so the screen and the error dialog are dismissed. With no mission id nothing
 * happens; otherwise mission details are loaded in a coroutine. Any exception thrown synchronously
 * ends in a generic error toast.
 */
package app.pinion.ui.views.notification

import android.content.Context
import android.location.Location
import android.widget.Toast
import androidx.compose.runtime.MutableState
import androidx.navigation.NavHostController
import app.pinion.viewmodel.MissionsViewModel
import br.com.pinion.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class NotificationDetailRetry(
    private val locationId: String?,
    private val explorerId: String?,
    private val missionId: String?,
    private val scope: CoroutineScope,
    private val context: Context,
    private val lastKnownLocation: MutableState<Location?>,
    private val closeScreen: () -> Unit,
    private val showPushErrorDialog: MutableState<Boolean>,
    private val viewModel: MissionsViewModel,
    private val rootNavController: NavHostController
) {
    operator fun invoke() {
        try {
            val latitude = lastKnownLocation.value?.latitude
            when {
                // No location known for a location-bound or explorer push: dismiss the dialog
                latitude == null && (locationId != null || explorerId != null) -> {
                    try {
                        closeScreen()
                        showPushErrorDialog.value = false
                    } catch (e: Exception) {
                        showError(context, e)
                    }
                }

                // Reached only when a latitude exists or neither a location id nor an explorer id
                // is set; an empty mission id counts as missing.
                missionId.isNullOrEmpty() -> return

                else -> {
                    scope.launch {
                        viewModel.loadMissionDetails(
                            missionId = missionId,
                            locationId = locationId,
                            explorerId = explorerId,
                            latitude = lastKnownLocation.value?.latitude,
                            longitude = lastKnownLocation.value?.longitude,
                            rootNavController = rootNavController
                        )
                    }
                }
            }
        } catch (e: Exception) {
            showError(context, e)
        }
    }

    /**
     * Shows the same generic error string whatever the exception was.
     */
    private fun showError(
        context: Context,
        e: Exception
    ) {
        e.message
        Toast.makeText(context, context.getString(R.string.generic_error_message), Toast.LENGTH_SHORT).show()
    }
}
