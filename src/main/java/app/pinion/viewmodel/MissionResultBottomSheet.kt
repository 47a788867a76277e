/*
 * Stores the loaded mission in SharedBottomSheetState, then asks it to open the sheet.
 */
package app.pinion.viewmodel

import app.pinion.model.Mission
import app.pinion.navigation.SharedBottomSheetState
import app.pinion.network.Resource
import kotlinx.coroutines.delay

suspend fun MissionsViewModel.missionResultBottomSheet(
    missionResult: Resource<*>,
) {
    delay(300)
    // Any result that is not a Success throws ClassCastException here.
    SharedBottomSheetState.mission = (missionResult as Resource.Success<*>).data as Mission?
    SharedBottomSheetState.showBottomSheet?.invoke()
}
