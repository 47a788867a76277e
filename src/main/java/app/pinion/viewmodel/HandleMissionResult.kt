/*
 * Routes a finished mission load. On error it pops the back stack, hands an error bundle to the
 * revealed entry and fills the info dialog. On success it navigates up, logs the open and shows
 * the mission sheet on the main thread.
 */
package app.pinion.viewmodel

import android.os.Bundle
import androidx.navigation.NavHostController
import app.pinion.model.Mission
import app.pinion.network.Resource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun MissionsViewModel.handleMissionResult(
    controller: NavHostController,
    missionResult: Resource<*>,
) {
    when (missionResult) {
        is Resource.Error -> {
            // Popping first makes currentBackStackEntry the screen beneath, which then receives
            // the error state.
            controller.popBackStack()
            val bundle = Bundle().apply {
                putBoolean("showErrorDialog", missionResult.showError)
                putString("errorMessage", missionResult.message)
            }
            controller.currentBackStackEntry?.savedStateHandle?.set(
                key = "errorState",
                value = bundle,
            )
            dialogMessage.value = missionResult.userMessage(context)
            showInfoDialog.value = missionResult.showError
        }
        is Resource.Success -> {
            controller.navigateUp()
            (missionResult.data as Mission?)?.let { logMissionOpen(it) }
            withContext(Dispatchers.Main) { missionResultBottomSheet(missionResult) }
        }
        else -> {}
    }
}
