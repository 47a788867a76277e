/*
 * Fetches the missions and checks pushes when every requested permission is granted, otherwise
 * launches the permission request; an exception from either branch shows the view model's dialog.
 */
package app.pinion.ui.views.main

import androidx.navigation.NavHostController

import app.pinion.repository.PushLocalRepository
import app.pinion.viewmodel.MissionsViewModel

import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.MultiplePermissionsState

@ExperimentalPermissionsApi
suspend fun refreshMissions(
    viewModel: MissionsViewModel,
    permissionState: MultiplePermissionsState,
    pushLocalRepository: PushLocalRepository?,
    navController: NavHostController
) {
    try {
        // Without every permission nothing is fetched this time; the request is shown and the list
        // stays as it was.
        if (permissionState.allPermissionsGranted) {
            // The nullable push repository and the false flag are passed on unchanged; how they
            // are used is up to getAllMissionsAndCheckPush.
            getAllMissionsAndCheckPush(
                viewModel,
                pushLocalRepository,
                navController,
                false
            )
        } else {
            permissionState.launchMultiplePermissionRequest()
        }
    } catch (e: Exception) {
        // An error is shown only through this dialog flag; the list is left as it was.
        viewModel.showDialog.value = true
    }
}
