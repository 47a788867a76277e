/*
 * Engages the selected GeoGroup and reports the result through isSuccess, message and the view
 * model's dialog flag. On success it also opens that group's details sheet and forces a new
 * missions fetch.
 */
package app.pinion.ui.views.main

import android.content.Context
import android.location.Location
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.MutableState
import app.pinion.model.MissionGroup
import app.pinion.viewmodel.MissionsViewModel
import br.com.pinion.R
import kotlinx.coroutines.CoroutineScope

/**
 * Engages the user in the selected GeoGroup and sets the result
 * message; on success opens its details and refreshes the missions list.
 */
@OptIn(ExperimentalMaterialApi::class)
class EngageGeoGroupAction(
    private val geoGroupContent: MutableState<MissionGroup?>,
    private val isSuccess: MutableState<Boolean>,
    private val message: MutableState<String>,
    private val context: Context,
    private val viewModel: MissionsViewModel,
    private val lastKnownLocation: MutableState<Location?>,
    private val sheetCoroutineScope: CoroutineScope,
    private val bottomState: ModalBottomSheetState,
    private val sheetContentState: MutableState<Content?>
) : suspend CoroutineScope.() -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // If there is no selected group or it has no id, the result is false and the view model is
        // never called. Otherwise the last location, which may be null, is passed as it is. Null
        // response data also gives false.
        val isEngaged = geoGroupContent.value?.id?.let { lastKnownLocation.value.let { location -> viewModel.engageGeoGroup(it, location).data } } ?: false
        if (!isEngaged) {
            isSuccess.value = false
            message.value = context.getString(R.string.geogroups_error_engaging)
        } else {
            isSuccess.value = true
            message.value = context.getString(R.string.geogroups_success_engaging)
            // Open details
            openDetail(sheetCoroutineScope, bottomState, sheetContentState, geoGroupContent.value)
            // Update list
            viewModel.apply {
                formRepository.forceListUpdate = true
                fetchMissions(true)
            }
        }
        // The dialog is raised for both outcomes, and only after message and isSuccess are set, so
        // it shows the final text.
        viewModel.showDialog.value = true
    }
}
