/*
 * Adapts the mission-detail geo content call to a function of a composer and an int: each instance
 * stores every argument up front, and each invoke passes them on unchanged together with the
 * composer it receives.
 */
package app.pinion.ui.views.main.missionDetails

import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.Stack
import androidx.navigation.NavHostController
import app.pinion.model.Mission
import app.pinion.viewmodel.MissionsViewModel
import app.pinion.viewmodel.OnboardingViewModel
import com.facebook.appevents.ml.Operator
import kotlin.jvm.functions.Function2

class GeoDetailContentLambda(
    private val mission: Mission,
    private val instructions: List<*>,
    private val missionsViewModel: MissionsViewModel,
    private val navController: NavHostController,
    private val isFromPush: Boolean,
    private val bottomSheetState: ModalBottomSheetState,
    private val drawerState: Boolean,
    private val onboardingViewModel: OnboardingViewModel,
    private val changedFlags: Int,
    private val defaultFlags: Int
) : Function2<GapComposer, Int, Unit> {
    override fun invoke(composer: GapComposer, changed: Int) {
        // The stored changedFlags has its lowest bit forced on before Stack.updateChangedFlags, so
        // 6 becomes 7, while an odd value such as 5 stays 5.
        Operator.GeoDetailContent(
            mission, instructions, missionsViewModel, navController, isFromPush, bottomSheetState, drawerState, onboardingViewModel, composer, Stack.updateChangedFlags(changedFlags or 1), defaultFlags
        )
    }
}
