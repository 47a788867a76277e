/*
 * Logs a Firebase Analytics screen-view event for the virtual mission detail screen, but only
 * while the modal bottom sheet is showing.
 */
package app.pinion.ui.views.main.missionDetails

import android.content.Context
import android.os.Bundle
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.ModalBottomSheetValue
import com.google.firebase.analytics.FirebaseAnalytics

class VirtualDetailScreenLogger(
    private val bottomSheetState: ModalBottomSheetState,
    private val context: Context
) {
    operator fun invoke() {
        // Any state other than Hidden counts, so a half-expanded sheet is logged too, while a
        // hidden sheet logs nothing.
        if (bottomSheetState.currentValue != ModalBottomSheetValue.Hidden) {
            val screenName = "mission_virtual_detail_screen"
            val bundle =
                Bundle().apply {
                    putString(FirebaseAnalytics.Param.SCREEN_NAME, screenName)
                    putString(FirebaseAnalytics.Param.SCREEN_CLASS, "missions_screen")
                }
            FirebaseAnalytics.getInstance(context).logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundle)
        }
    }
}
