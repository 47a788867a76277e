/*
 * Clears the mission stored in the current back stack entry's saved state, then goes back a screen
 * when no mission was given.
 */
package app.pinion.ui.views.main.missionDetails

import androidx.navigation.NavHostController
import app.pinion.model.Mission

class MissionDetailFromRedeemCleanup(
    private val rootNavController: NavHostController,
    private val mission: Mission?
) {
    operator fun invoke() {
        rootNavController.currentBackStackEntry?.savedStateHandle
            ?.remove<Mission>("mission")
        if (mission == null) rootNavController.navigateUp()
    }
}
