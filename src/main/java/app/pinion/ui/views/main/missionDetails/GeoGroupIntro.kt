package app.pinion.ui.views.main.missionDetails

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.pinion.model.MissionGroup
import app.pinion.ui.components.MissionCard
import app.pinion.ui.components.PrimaryButton
import app.pinion.ui.theme.getPinionColors
import app.pinion.viewmodel.MissionsViewModel
import br.com.pinion.R

/**
 * A geo group in its intro step in the home sheet: its instructions and missions, and the button
 * that asks whether to engage it (the geo groups dialog in its reservation mode, as
 * MissionsScreenAction's reservation branch opens it). ui/views/main/missionDetails/GeoGroup.kt
 * holds another version of this screen, which stays out of the build.
 */
@Composable
fun GeoGroupBottomSheetContent(
    model: MissionsViewModel,
    group: MissionGroup
) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(getPinionColors().missionDetailModalBg, RectangleShape)
            .verticalScroll(rememberScrollState()),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Top
    ) {
        Spacer(Modifier.height(60.dp))
        group.instructions?.let { Text(it, modifier = Modifier.padding(horizontal = 16.dp)) }
        Spacer(Modifier.height(16.dp))
        group.missions.forEach { mission ->
            MissionCard(position = -1, mission = mission, isDetail = true, onClick = {})
            Spacer(Modifier.height(8.dp))
        }
        PrimaryButton(
            text = stringResource(R.string.engage_group),
            onClick = {
                model.isReservationDialog.value = true
                model.showGeoGroupsDialog.value = true
            },
            modifier = Modifier
                .padding(16.dp)
                .fillMaxWidth()
        )
    }
}
