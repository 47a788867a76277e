/*
 * Holds everything needed to run a geo group detail composable again with a new Composer: the
 * group, view model, list of map points, location and changed mask. The class id chooses which
 * composable to rerun, and both receive the same arguments in the same order.
 */
package app.pinion.ui.views.main.missionDetails

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import app.pinion.model.MissionGroup
import app.pinion.viewmodel.MissionsViewModel
import com.google.android.gms.maps.model.LatLng
import java.util.ArrayList

/**
 * Recomposes [GeoGroupMissionDetails] (class id 0) or [IntroContent] with the captured arguments.
 */
internal class GeoGroupExternalSyntheticLambda3(
    private val group: MissionGroup,
    private val viewModel: MissionsViewModel,
    private val cameraPoints: ArrayList<LatLng>,
    private val location: LatLng,
    private val changed: Int,
    private val classId: Int,
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, flags: Int) {

        when (classId) {
            0 -> {
                // Here and in the other branch, the changed mask gets its lowest bit set. That bit
                // is Compose's force flag, so the rerun does not skip.
                GeoGroupMissionDetails(
                    group,
                    viewModel,
                    cameraPoints,
                    location,
                    composer,
                    updateChangedFlags(changed or 1)
                )
            }
            else -> {
                IntroContent(
                    group,
                    viewModel,
                    cameraPoints,
                    location,
                    composer,
                    updateChangedFlags(changed or 1)
                )
            }
        }
        
    }
}
