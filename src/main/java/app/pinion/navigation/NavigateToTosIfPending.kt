package app.pinion.navigation

import androidx.compose.runtime.ParcelableSnapshotMutableState
import androidx.navigation.NavHostController

fun navigateToTosIfPending(
    pendingTos: ParcelableSnapshotMutableState<Boolean>,
    rootNavController: NavHostController
) {
    // The flag is not cleared here, so every call while it is true navigates again.
    if (pendingTos.value)
        rootNavController.safeNavigate(route = "tos")
}
