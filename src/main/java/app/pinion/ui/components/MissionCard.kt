package app.pinion.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.unit.dp
import app.pinion.model.Mission
import app.pinion.ui.theme.pinionColors
import app.pinion.utils.MissionStatus
import app.pinion.utils.MissionType

/**
 * A mission's card on its palette gradient: the mission-type icon and the card header (title, time
 * to live, estimated time, points, pay, engaged or featured mark). Like GroupCard, it is clickable
 * only for a non-negative position; width is the fraction of the available width it takes.
 */
@Composable
fun MissionCard(
    modifier: Modifier = Modifier,
    position: Int,
    mission: Mission,
    isDetail: Boolean = false,
    onClick: () -> Unit,
    width: Float = 0.92f,
) {
    val gradient = pinionColors.getPaletteGradient(mission.cardColor)
    val shape = RoundedCornerShape(10.dp)
    Card(
        modifier = modifier
            .fillMaxWidth(width)
            .then(if (position >= 0) Modifier.clickable { onClick() } else Modifier),
        shape = shape,
    ) {
        Row(
            modifier = Modifier.background(Brush.linearGradient(listOf(gradient.startColor, gradient.endColor)), shape),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The icon glyph takes the gradient's start colour, as the verification icons take
            // the verification gradient's.
            Column(
                modifier = Modifier
                    .width(64.dp)
                    .padding(start = 8.dp),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                GetMissionIcon(mission.missionType ?: MissionType.OTHER, gradient.startColor)
            }
            Column(modifier = Modifier.weight(1f)) {
                CardHeader(
                    title = mission.title ?: "",
                    scheduleText = mission.timeToLive,
                    timerText = mission.estimatedTime,
                    points = mission.points,
                    pay = mission.pay ?: "",
                    engaged = mission.missionStatus == MissionStatus.ENGAGED,
                    featured = mission.featured,
                    isDetail = isDetail
                )
            }
        }
    }
}
