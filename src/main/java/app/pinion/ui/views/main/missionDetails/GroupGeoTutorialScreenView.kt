/*
 * Logs a Firebase screen-view event for the group geo tutorial only while the modal bottom sheet
 * is showing, with fixed screen name and class values.
 */
package app.pinion.ui.views.main.missionDetails

import android.content.Context
import android.os.Bundle
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.ModalBottomSheetValue
import com.google.firebase.analytics.FirebaseAnalytics

private fun logGroupGeoTutorialScreenView(
    bottomSheetState: ModalBottomSheetState,
    context: Context
) {
    // Any state other than Hidden, such as Expanded or HalfExpanded, counts as showing; when the
    // sheet is Hidden nothing is logged.
    if (bottomSheetState.currentValue != ModalBottomSheetValue.Hidden) {
        val bundle = Bundle().apply {
            putString(
                "screen_name",
                "mission_geogroup_tutorial_screen"
            )
            putString(
                "screen_class",
                "missions_screen"
            )
        }
        val firebaseAnalytics = FirebaseAnalytics.getInstance(context)
        firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundle)
    }
}
