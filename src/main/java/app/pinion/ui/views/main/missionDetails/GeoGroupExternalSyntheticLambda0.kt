/*
 * Wraps a call to the geo group bottom sheet composable as a (Composer, Int) function. It holds
 * the view model, group and changed mask, so Compose can run the call again later with a fresh
 * Composer.
 */
package app.pinion.ui.views.main.missionDetails

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import app.pinion.model.MissionGroup
import app.pinion.viewmodel.MissionsViewModel

/**
 * Recomposes [GeoGroupBottomSheetContent] with the captured arguments.
 */
internal class GeoGroupExternalSyntheticLambda0(
    private val viewModel: MissionsViewModel,
    private val group: MissionGroup,
    private val changed: Int,
    private val classId: Int,
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, flags: Int) {

        when (classId) {
            0 -> {
                // The captured mask is passed with its lowest bit set. That bit is Compose's force
                // flag, so the body runs instead of being skipped when the arguments are
                // unchanged.
                GeoGroupBottomSheetContent(
                    viewModel,
                    group,
                    composer,
                    updateChangedFlags(changed or 1)
                )
            }
            else -> {
                GeoGroupBottomSheetContent(
                    viewModel,
                    group,
                    composer,
                    updateChangedFlags(changed or 1)
                )
            }
        }
        
    }
}
