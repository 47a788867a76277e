/*
 * Packages a MissionsScreen call as a two-argument function object. The ten dependencies are fixed
 * at construction, and each invocation forwards them unchanged with the caller's composer.
 */
package app.pinion.ui.views.main

import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.updateChangedFlags
import androidx.navigation.NavHostController
import app.pinion.repository.PushLocalRepository
import app.pinion.viewmodel.MapSnapshotViewModel
import app.pinion.viewmodel.MissionsViewModel
import app.pinion.viewmodel.ProfileDataPointsViewModel
import kotlinx.coroutines.CoroutineScope

class MissionsScreenFunction(
    private val navController: NavHostController,
    private val missionsViewModel: MissionsViewModel,
    private val scope: CoroutineScope,
    private val sheetState: ModalBottomSheetState,
    private val mutableState1: MutableState<Any?>,
    private val mutableState2: MutableState<Any?>,
    private val mutableState3: MutableState<Any?>,
    private val mapSnapshotViewModel: MapSnapshotViewModel,
    private val profileDataPointsViewModel: ProfileDataPointsViewModel,
    private val pushLocalRepository: PushLocalRepository
) : Function2<GapComposer?, Int, Unit> {
    /**
     * The Int argument is not forwarded; MissionsScreen always receives updateChangedFlags(4097),
     * so the changed flags do not depend on what the caller passes.
     */
    override fun invoke(p1: GapComposer?, p2: Int) {
        // Each call recomposes with the same captured navigation, view model, sheet, state and
        // repository references.
        MissionsScreen(
            navController,
            missionsViewModel,
            scope,
            sheetState,
            mutableState1,
            mutableState2,
            mutableState3,
            mapSnapshotViewModel,
            profileDataPointsViewModel,
            pushLocalRepository,
            p1,
            updateChangedFlags(4097)
        )
    }
}
