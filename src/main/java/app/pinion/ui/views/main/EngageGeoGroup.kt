/*
 * Engages the currently selected geo group at the last known location, then reports the outcome
 * through shared mutable state that a dialog reads. On success it opens that group's detail sheet,
 * raises the repository's force-update flag, refetches missions as an update and shows a success
 * message. On any other outcome it shows an error message, and the dialog is shown in both
 * branches.
 */
package app.pinion.ui.views.main

import android.content.Context
import android.location.Location

import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State

import app.pinion.model.MissionGroup
import app.pinion.network.Resource
import app.pinion.viewmodel.MissionsViewModel

import br.com.pinion.R

import kotlinx.coroutines.CoroutineScope

internal suspend fun engageGeoGroup(
    geoGroupContent: MutableState<MissionGroup?>,
    isSuccess: MutableState<Boolean?>,
    message: MutableState<String?>,
    context: Context,
    viewModel: MissionsViewModel,
    lastKnownLocation: State<Location?>,
    sheetCoroutineScope: CoroutineScope,
    bottomState: ModalBottomSheetState?,
    sheetContentState: MutableState<Any?>,
) {
    // With no selected group or no id, response stays null and the error branch runs with the
    // generic message; a null location is passed on unchanged.
    val response = geoGroupContent.value?.id?.let {
        viewModel.engageGeoGroup(
            groupId = it,
            lastKnownLocation.value
        )
    }

    // Only a Success whose data is exactly true counts; a Success with false or null data falls
    // through to the error branch.
    if (response is Resource.Success && response.data == true) {
        isSuccess.value = true
        message.value = context.getString(R.string.geogroups_success_engaging)
        openDetail(viewModel, sheetCoroutineScope, bottomState, sheetContentState, geoGroupContent.value)
        viewModel.formRepository.setForceListUpdate(true)
        viewModel.fetchMissions(isUpdate = true)
        viewModel.showDialog.value = true
    } else {
        isSuccess.value = false
        // The Error's own user message wins; a null response or an unsuccessful Success gets the
        // generic string.
        message.value = (response as? Resource.Error)?.userMessage(context) ?: context.getString(R.string.geogroups_error_engaging)
        viewModel.showDialog.value = true
    }
}
