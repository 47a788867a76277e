/*
 * Wraps a mission callback as a one-argument function: invoking it with a Mission calls
 * Handshake.Companion.openMissionModal with the stored nav controller and view model, and both
 * classId branches make that same call.
 */
package app.pinion.ui.views.main

import androidx.navigation.NavHostController
import app.pinion.model.Mission
import app.pinion.viewmodel.RedeemViewModel
import okhttp3.Handshake

class RedeemScreen4MissionLambda(
    val controller: NavHostController,
    val model: RedeemViewModel,
    val classId: Int
) : Function1<Mission, Unit> {
    override fun invoke(mission: Mission) {
        when (classId) {
            0 -> {
                Handshake.Companion.openMissionModal(controller, mission, model)
            }
            else -> {
                Handshake.Companion.openMissionModal(controller, mission, model)
            }
        }
    }
}
