/*
 * Wraps the single-geo content call as a function of a composer and an int: eleven values are
 * captured at construction, and on every invoke ten of them are forwarded as they are, with the
 * received composer inserted before the flags.
 */
package app.pinion.ui.views.main.missionDetails

import android.content.Context
import androidx.compose.material.BottomSheetScaffoldState
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.Stack
import androidx.navigation.NavHostController
import app.pinion.model.Mission
import app.pinion.viewmodel.MissionsViewModel
import app.pinion.viewmodel.OnboardingViewModel
import com.facebook.appevents.ml.Operator
import kotlin.jvm.functions.Function2
import kotlinx.coroutines.CoroutineScope

class SingleGeoContentLambda(
    private val context: Context,
    private val mission: Mission,
    private val bottomSheetState: ModalBottomSheetState,
    private val instructionsSheetState: BottomSheetScaffoldState,
    private val scope: CoroutineScope,
    private val missionsViewModel: MissionsViewModel,
    private val navController: NavHostController,
    private val onboardingViewModel: OnboardingViewModel,
    private val isFromPush: Boolean,
    private val drawerState: MutableState<Boolean>,
    private val changedFlags: Int
) : Function2<GapComposer, Int, Unit> {
    override fun invoke(composer: GapComposer, changed: Int) {
        // Unlike GeoDetailContentLambda, no default-flags argument follows; the stored
        // changedFlags has its lowest bit forced on first, so 0 becomes 1 and 4 becomes 5.
        Operator.SingleGeoContent(context, mission, bottomSheetState, instructionsSheetState, scope, missionsViewModel, navController, onboardingViewModel, isFromPush, drawerState, composer, Stack.updateChangedFlags(changedFlags or 1))
    }
}
