package app.pinion.ui.views.support

import com.google.accompanist.permissions.ExperimentalPermissionsApi
import android.content.Context
import android.content.Intent
import android.location.Location
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.ActivityResult
import androidx.compose.runtime.MutableState
import app.pinion.model.Mission
import app.pinion.navigation.homeScaffoldCallback
import app.pinion.ui.components.missionDetailButtonCallback
import app.pinion.viewmodel.MissionsViewModel
import app.pinion.viewmodel.SupportViewModel
import com.google.accompanist.permissions.PermissionState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

// A home-screen action (engaging a mission with the location) that R8 merged into
// ImageCaptureActions.kt, moved out of it here; nothing calls it and its launcher types
// (KoalaCollect...) are nowhere in the tree.
suspend fun engageMissionWithLocation(
    model: MissionsViewModel,
    mission: Mission,
    locationState: MutableState<Location?>,
    activityContextState: MutableState<Context?>,
    launcherState: MutableState<ManagedActivityResultLauncher<KoalaCollectActivityParams, KoalaCollectResultData?>?>
) {
    // Location is read once here and may be null. It is passed through unchanged.
    val location = locationState.value
    // Both callbacks come from the same launcher and context holders.
    val homeCallback = launcherState.homeScaffoldCallback(activityContextState)
    val formCallback = launcherState.missionDetailButtonCallback(activityContextState)
    model.engageMission(mission, location, formCallback, homeCallback)
}
