/*
 * Holds composable lambdas that keep screen arguments in fields and forward them to a target
 * composable, along with the Composer that the Compose runtime passes as the first argument.
 * SupportContentLambda renders SupportScreen, and the nested MissionsContentLambda renders
 * Operator.GroupGeoContent. Neither uses the second lambda argument.
 */
package app.pinion.ui.views.support

import android.content.Context
import androidx.compose.foundation.pager.PagerState
import androidx.compose.material.BottomSheetScaffoldState
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.updateChangedFlags
import androidx.navigation.NavHostController
import app.pinion.viewmodel.MissionsViewModel
import app.pinion.viewmodel.SupportViewModel
import com.facebook.appevents.ml.Operator
import kotlinx.coroutines.CoroutineScope

private class SupportContentLambda(
    val viewModel: SupportViewModel,
    val navController: NavHostController,
    val missionId: String,
    val transactionType: String,
    val locId: Int?,
    val explorerId: Int?,
    val supportContext: String,
    val id: String,
    val isLocEnabled: String,
    val flags: Int
) : @Composable (Any?, Any?) -> Unit {

    @Composable
    override fun invoke(p1: Any?, p2: Any?) {
        // p1 is cast to Composer, so invoking this with any other first argument throws
        // ClassCastException; the stored flags go in as the last argument, after
        // updateChangedFlags(1).
        SupportScreen(
            viewModel, navController, missionId, transactionType, locId, explorerId, supportContext, id, isLocEnabled, p1 as Composer, updateChangedFlags(1), flags
        )
    }

    /**
     * Captures the missions screen state, including the bottom sheet, scaffold, pager and
     * location-update flag, so it can be composed later.
     */
    class MissionsContentLambda(
        val context: Context,
        val sheetContent: List<*>,
        val sheetState: ModalBottomSheetState,
        val missionsViewModel: MissionsViewModel,
        val scaffoldState: BottomSheetScaffoldState,
        val scope: CoroutineScope,
        val navController: NavHostController,
        val requestingLocationUpdates: MutableState<Boolean>,
        val pagerState: PagerState,
        val flags: Int
    ) : @Composable (Any?, Any?) -> Unit {
        @Composable
        override fun invoke(p1: Any?, p2: Any?) {
            // Unlike the outer lambda, the stored flags are OR-ed with 1 before
            // updateChangedFlags, so bit 0 is always set; for example, stored flags 0b100 become
            // updateChangedFlags(0b101).
            Operator.GroupGeoContent(
                context,
                sheetContent,
                sheetState,
                missionsViewModel,
                scaffoldState,
                scope,
                navController,
                requestingLocationUpdates,
                pagerState,
                p1 as Composer,
                updateChangedFlags(flags or 0b1)
            )
        }
    }
}
