/*
 * Builds what one page of the geo group mission pager shows. missionDetailsPage lays out the
 * mission at the page index as a full-height column: an optional title, then a row that splits its
 * width between the address, expiry and points lines and the pay pill, then a divider, the sponsor
 * logo and the instructions. The instructions take whatever height remains and scroll inside it.
 * MissionPreviewCard stacks a StatusFilter over the bottom edge of a MissionCard.
 */
package app.pinion.ui.views.main.missionDetails

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.pager.PagerScope
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.LocationOn
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.pinion.model.Mission
import app.pinion.model.MissionGroup
import app.pinion.ui.components.MissionCard
import app.pinion.ui.components.MissionPayPill
import app.pinion.ui.components.RenderTextWithClickableLinks
import app.pinion.ui.components.SponsorLogo
import app.pinion.ui.components.StatusFilter
import app.pinion.ui.theme.getPinionColors
import app.pinion.viewmodel.MissionsViewModel
import br.com.pinion.R

/**
 * Pager page with the details of the mission at [page].
 */
@Composable
fun PagerScope.missionDetailsPage(
    geoGroup: MissionGroup,
    page: Int,
) {
    // fillMaxHeight gives the column the page's full height, so the weighted children at the
    // bottom have a fixed amount of space to share.
    Column(modifier = Modifier.padding(horizontal = 20.dp).fillMaxHeight()) {
        // page must be a valid index into geoGroup.missions, or this throws
        // IndexOutOfBoundsException. The pager's page count has to match the mission count.
        val mission = geoGroup.missions[page]
        Spacer(Modifier.height(16.dp))
        val title = mission.title
        // The title and its trailing 12 dp spacer come and go together, so a mission without a
        // title moves the row straight up under the top spacer.
        if (title != null) {
            Text(
                text = title,
                color = MaterialTheme.colors.primary,
                fontSize = 20.sp,
                fontWeight = FontWeight.Bold,
                overflow = TextOverflow.Ellipsis,
                maxLines = 3,
            )
            Spacer(Modifier.height(12.dp))
        }
        // SpaceBetween with bottom alignment pushes the pay column to the right edge and keeps the
        // pill level with the last detail line.
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.Bottom,
        ) {
            // Weights 0.8 and 0.2 split the row's width four to one. For example, a 320 dp row
            // gives 256 dp to the details and 64 dp to the pay pill.
            Column(modifier = Modifier.weight(0.8f)) {
                val address = mission.address
                if (address != null) {
                    Row {
                        Icon(
                            Icons.Rounded.LocationOn,
                            "icon",
                            Modifier.size(14.dp),
                            getPinionColors().geoGroupDetails,
                        )
                        Text(
                            text = address,
                            modifier = Modifier.padding(start = 5.dp),
                            color = getPinionColors().geoGroupDetails,
                            fontSize = 10.sp,
                            fontWeight = FontWeight.Medium,
                        )
                    }
                }
                // This spacer and the one after the expiry line are always added, so the gaps stay
                // even when the address or expiry line is missing.
                Spacer(Modifier.height(6.dp))
                val timeToLive = mission.timeToLive
                if (timeToLive != null) {
                    Row {
                        Icon(
                            painterResource(R.drawable.ic_card_ttl),
                            "icon",
                            Modifier.size(14.dp),
                            getPinionColors().geoGroupDetails,
                        )
                        // The expiry label and timeToLive are joined with a single space. The
                        // value appears in its plain string form, with no date formatting here.
                        Text(
                            text = stringResource(R.string.expires_on) + " " + timeToLive,
                            modifier = Modifier.padding(start = 5.dp),
                            color = getPinionColors().geoGroupDetails,
                            fontSize = 10.sp,
                            fontWeight = FontWeight.Medium,
                        )
                    }
                }
                Spacer(Modifier.height(6.dp))
                // Unlike the address and expiry lines, the points line has no null check and is
                // always shown.
                val points = mission.points
                Row {
                    Icon(
                        painterResource(R.drawable.ic_card_points),
                        "icon",
                        Modifier.size(14.dp),
                        getPinionColors().geoGroupDetails,
                    )
                    Text(
                        text = stringResource(R.string.opiner_points) + " " + points,
                        modifier = Modifier.padding(start = 5.dp),
                        color = getPinionColors().geoGroupDetails,
                        fontSize = 10.sp,
                        fontWeight = FontWeight.Medium,
                    )
                }
            }
            Column(
                modifier = Modifier.weight(0.2f),
                verticalArrangement = Arrangement.Bottom,
                horizontalAlignment = Alignment.End,
            ) {
                // Without a pay value, the right column stays empty but still takes its fifth of
                // the row's width.
                val pay = mission.pay
                if (pay != null) {
                    MissionPayPill(pay = pay, transparent = false)
                }
            }
        }
        Spacer(Modifier.height(12.dp))
        Divider()
        Spacer(Modifier.height(8.dp))
        val sponsor = mission.sponsor
        if (sponsor != null) {
            SponsorLogo(sponsor)
        }
        val instructions = mission.instructions
        if (instructions != null) {
            Text(
                text = stringResource(R.string.instructions),
                color = getPinionColors().material.primary,
                fontSize = 16.sp,
                fontWeight = FontWeight.Bold,
            )
            Spacer(Modifier.height(8.dp))
            // weight(1f) gives the instructions all the height left in the full-height column.
            // verticalScroll then lets long text scroll inside that bounded space instead of
            // stretching the page.
            Column(modifier = Modifier.weight(1f).verticalScroll(rememberScrollState())) {
                RenderTextWithClickableLinks(text = instructions)
            }
        } else {
            // When there are no instructions, the weighted spacer takes the same leftover height,
            // so the layout above sits in the same place either way.
            Spacer(Modifier.weight(1f))
        }
    }
}

/**
 * A pager page's card of [mission] with its status overlay (GeoGroupMissionDetails). A tap calls
 * [onClick]; the card already [selected] takes none.
 */
@Composable
fun MissionPreviewCard(
    mission: Mission,
    model: MissionsViewModel,
    selected: Boolean,
    onClick: () -> Unit,
) {
    // The Box lays the StatusFilter over the card, pinned full width to its bottom centre.
    Box {
        // selected reaches MissionCard only as position -1, or 0 when not selected. onClick is
        // passed through in both cases.
        MissionCard(
            position = if (selected) -1 else 0,
            mission = mission,
            onClick = onClick,
        )
        StatusFilter(
            Modifier.fillMaxWidth().align(Alignment.BottomCenter),
            mission,
            true,
            null,
        )
    }
}
