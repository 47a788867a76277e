/*
 * Adapts MissionsScreen to the (Composer, Int) -> Unit shape: it holds all of the screen's
 * arguments and, when invoked, forwards them together with the given composer. The idx constructor
 * parameter is not stored.
 */
package app.pinion.ui.views.main

import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.AnchoredGroupPath
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.navigation.NavHostController

import app.pinion.repository.PushLocalRepository
import app.pinion.viewmodel.MapSnapshotViewModel
import app.pinion.viewmodel.MissionsViewModel
import app.pinion.viewmodel.ProfileDataPointsViewModel

import kotlinx.coroutines.CoroutineScope

class MissionsScreenLambda(
    private val controller: NavHostController,
    private val model: MissionsViewModel,
    private val scope: CoroutineScope,
    private val sheetState: ModalBottomSheetState,
    private val detailState: MutableState<MissionEntity?>,
    private val finishedState: MutableState<MissionEntity?>,
    private val denyState: MutableState<MissionEntity?>,
    private val mapModel: MapSnapshotViewModel,
    private val profileModel: ProfileDataPointsViewModel,
    private val pushLocalRepository: PushLocalRepository,
    idx: Int
) : Function2<Composer, Int, Unit> {
    /**
     * The incoming p2 is ignored; the changed-flags argument always comes from
     * AnchoredGroupPath.updateChangedFlags(4097).
     */
    override fun invoke(p1: Composer, p2: Int) {
        MissionsScreen(
            controller,
            model,
            scope,
            sheetState,
            detailState,
            finishedState,
            denyState,
            mapModel,
            profileModel,
            pushLocalRepository,
            p1,
            AnchoredGroupPath.updateChangedFlags(4097)
        )
    }
}
