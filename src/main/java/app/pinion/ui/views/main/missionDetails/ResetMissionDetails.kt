/*
 * Returns the geo-group screen to its starting state, the intro step and the first mission; the
 * safe calls skip whichever field is null.
 */
package app.pinion.ui.views.main.missionDetails

import app.pinion.utils.GeoGroupStep
import app.pinion.viewmodel.MissionsViewModel

/**
 * Lógica:
 * - Se geoGroupDetailStep não é null, define geoGroupDetailStep = GeoGroupStep.Intro.
 * - Se currentMissionIndex não é null, define currentMissionIndex = 0.
 */
internal fun resetMissionDetails(viewModel: MissionsViewModel) {
    viewModel.geoGroupDetailStep?.value = GeoGroupStep.Intro
    viewModel.currentMissionIndex?.value = 0
}
