/*
 * Logs a Firebase screen-view event for a single geo mission while the modal bottom sheet is not
 * hidden, choosing the screen name from the mission type.
 */
package app.pinion.ui.views.main.missionDetails

import android.content.Context
import android.os.Bundle
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.ModalBottomSheetValue
import app.pinion.model.Mission
import app.pinion.utils.MissionType
import com.google.firebase.analytics.FirebaseAnalytics

internal fun logSingleGeoScreenView(
    bottomSheetState: ModalBottomSheetState,
    mission: Mission,
    context: Context
) {
    // A Hidden sheet logs nothing.
    if (bottomSheetState.currentValue != ModalBottomSheetValue.Hidden) {
        val bundle = Bundle().apply {
            // EXPLORER missions log mission_explorer_detail_screen; every other type falls to
            // mission_near_detail_screen, and both share the same screen class.
            if (mission.missionType == MissionType.EXPLORER) {
                putString(
                    "screen_name",
                    "mission_explorer_detail_screen"
                )
            } else {
                putString(
                    "screen_name",
                    "mission_near_detail_screen"
                )
            }
            putString(
                "screen_class",
                "missions_screen"
            )
        }
        val firebaseAnalytics = FirebaseAnalytics.getInstance(context)
        firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundle)
    }
}
