/*
 * Wraps the bottom sheet body as a composable function object, so a caller can hand over a
 * ready-made lambda that renders GeoGroupBottomSheetContent for one group.
 */
package app.pinion.ui.views.main.missionDetails

import androidx.compose.runtime.Composable
import app.pinion.model.MissionGroup
import app.pinion.viewmodel.MissionsViewModel

/**
 * Invoca o composable GeoGroupBottomSheetContent com model e group.
 */
internal class GeoGroupBottomSheetLambda(
    private val model: MissionsViewModel,
    private val group: MissionGroup,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        GeoGroupBottomSheetContent(model = model, group = group)
    }
}
