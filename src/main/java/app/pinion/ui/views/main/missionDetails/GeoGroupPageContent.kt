/*
 * Renders one page of a mission group's detail pager with a single mission's title, address,
 * expiry, points, the group's total pay and scrollable instructions, followed by Back and
 * Next/Close buttons. The mission shown is picked by pageIndex, while the buttons work from
 * currentMissionIndex. Page changes go through MissionsViewModel.setCurrentPage with the caller's
 * PagerState and CoroutineScope, so the view model moves the pager rather than this composable. On
 * the last mission, the primary button calls closeGeoGroupDetails on the view model instead.
 */
package app.pinion.ui.views.main.missionDetails

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.ButtonDefaults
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

import app.pinion.model.MissionGroup
import app.pinion.ui.components.MissionPayPill
import app.pinion.ui.components.PrimaryButton
import app.pinion.ui.components.RenderTextWithClickableLinks
import app.pinion.ui.components.SecondaryButton
import app.pinion.ui.theme.pinionColors
import app.pinion.viewmodel.MissionsViewModel

import br.com.pinion.R

import kotlinx.coroutines.CoroutineScope

/**
 * Meant to be called once per pager page. pageIndex must be a valid index into geoGroup.missions,
 * because the list is indexed directly with no bounds check.
 */
@Composable
fun GeoGroupPageDetail(
    geoGroup: MissionGroup,
    pagerState: PagerState,
    pageIndex: Int,
    currentMissionIndex: Int,
    scope: CoroutineScope,
    viewModel: MissionsViewModel
) {
    Column(
        modifier = Modifier.padding(horizontal = 20.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Reads the mission straight from the list, so an out-of-range pageIndex throws during
        // composition.
        val currentMission = geoGroup.missions[pageIndex]

        Spacer(modifier = Modifier.height(26.dp))
        // The title and the spacing after it are emitted only when the title is non-null, so a
        // missing title leaves no gap.
        currentMission.title?.let { title ->
            Text(
                text = title,
                fontSize = 20.sp,
                fontWeight = FontWeight.Bold,
                color = MaterialTheme.colors.primary,
                overflow = TextOverflow.Ellipsis,
                maxLines = 3
            )
            Spacer(modifier = Modifier.height(24.dp))
        }

        // With bottom alignment, the pay pill lines up with the last detail row (points) rather
        // than the top of the address block.
        Row(
            horizontalArrangement = Arrangement.SpaceBetween,
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.Bottom
        ) {
            // The detail column gets 80% of the row width and the pay column gets 20%, since they
            // are the only two weighted children.
            Column(
                horizontalAlignment = Alignment.Start,
                verticalArrangement = Arrangement.Top,
                modifier = Modifier
                    .weight(0.8f)
            ) {
                // The address row is skipped when the address is null, but the 10.dp spacer below
                // it is always added.
                currentMission.address?.let { address ->
                    Row(
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.Top
                    ) {
                        Icon(
                            modifier = Modifier.size(14.dp),
                            imageVector = Icons.Rounded.LocationOn,
                            contentDescription = "icon",
                            tint = pinionColors.geoGroupDetails
                        )
                        Text(
                            text = address,
                            modifier = Modifier.padding(start = 5.dp),
                            fontWeight = FontWeight.Medium,
                            fontSize = 10.sp,
                            color = pinionColors.geoGroupDetails
                        )
                    }
                }
                Spacer(modifier = Modifier.height(10.dp))
                // Like the address, the expiry row appears only for a non-null timeToLive. Its
                // value is placed after the localized label using its string form.
                currentMission.timeToLive?.let { ttl ->
                    Row(
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.Top
                    ) {
                        Icon(
                            modifier = Modifier.size(14.dp),
                            painter = painterResource(R.drawable.ic_card_ttl),
                            contentDescription = "icon",
                            tint = pinionColors.geoGroupDetails
                        )
                        // Builds the text as the localized label, a space, then ttl. For example,
                        // a label "Expires on" and ttl "12:00" produce "Expires on 12:00".
                        Text(
                            text = "${stringResource(R.string.expires_on)} $ttl",
                            modifier = Modifier.padding(start = 5.dp),
                            fontWeight = FontWeight.Medium,
                            fontSize = 10.sp,
                            color = pinionColors.geoGroupDetails
                        )
                    }
                }
                Spacer(modifier = Modifier.height(10.dp))

                // The points row is unconditional, because points is used as-is with no null
                // branch.
                val points = currentMission.points
                Row(
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top,
                ) {
                    Icon(
                        modifier = Modifier.size(14.dp),
                        painter = painterResource(R.drawable.ic_card_points),
                        contentDescription = "icon",
                        tint = pinionColors.geoGroupDetails
                    )
                    // Joins the localized label and the points with a single space by string
                    // concatenation.
                    Text(
                        text = stringResource(R.string.opiner_points) + " " + points,
                        modifier = Modifier.padding(start = 5.dp),
                        fontWeight = FontWeight.Medium,
                        fontSize = 10.sp,
                        color = pinionColors.geoGroupDetails
                    )
                }

            }
            Column(
                horizontalAlignment = Alignment.End,
                verticalArrangement = Arrangement.Bottom,
                modifier = Modifier
                    .weight(0.2f)
            ) {
                // Shows the pay for the whole group, not for currentMission, so it stays the same
                // on every page.
                MissionPayPill(totalPay = geoGroup.totalPay)
            }
        }

        Spacer(modifier = Modifier.height(25.dp))
        Divider()
        Spacer(modifier = Modifier.height(16.dp))
        // Holds the mission's instructions text. The whole instructions block, heading included,
        // is skipped when it is null.
        val meetLocationClueImage = currentMission.instructions

        meetLocationClueImage?.let {
            Text(
                text = stringResource(R.string.instructions),
                fontSize = 16.sp,
                fontWeight = FontWeight.Medium,
                color = pinionColors.material.onSurface
            )
            Spacer(modifier = Modifier.height(8.dp))

            // The fixed 250.dp height with its own scroll state lets long instructions scroll
            // inside this box without pushing the buttons off the page.
            Column(
                modifier = Modifier
                    .height(250.dp)
                    .verticalScroll(rememberScrollState()),
                horizontalAlignment = Alignment.Start
            ) {
                RenderTextWithClickableLinks(
                    text = meetLocationClueImage,
                )
            }
        }

        // Takes whatever vertical space is left in the outer column, so the button row sits below
        // it.
        Spacer(modifier = Modifier.weight(1f))

        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // The button is disabled on the first mission. If it is clicked at index 0 anyway, the
            // clamp keeps the target at 0. For example, index 2 goes to page 1.
            SecondaryButton(
                text = stringResource(R.string.back),
                onClick = {
                    val previousPage = if (currentMissionIndex != 0) currentMissionIndex - 1 else 0
                    viewModel.setCurrentPage(
                        newPage = previousPage,
                        state = pagerState,
                        scope = scope
                    )
                },
                modifier = Modifier
                    .height(48.dp)
                    .weight(1f),
                fontSize = 14.sp,
                enabled = currentMissionIndex != 0
            )
            Spacer(modifier = Modifier.width(16.dp))
            // A zero default elevation is passed to the primary button so it renders flat.
            val elevation = ButtonDefaults.elevation(defaultElevation = 0.dp)
            // True while a later mission exists. For 3 missions, index 0 or 1 gives true, and
            // index 2 gives false, which switches the label to Close.
            val hasNextPage = currentMissionIndex < geoGroup.missions.size - 1
            PrimaryButton(
                text = if (hasNextPage) stringResource(R.string.next) else stringResource(R.string.close),
                onClick = {
                    val nextPage = currentMissionIndex + 1
                    if (nextPage < geoGroup.missions.size) {
                        viewModel.setCurrentPage(
                            newPage = nextPage,
                            state = pagerState,
                            scope = scope
                        )
                    } else {
                        // Only reached from the last mission, and it leaves paging to the view
                        // model's close handling.
                        viewModel.closeGeoGroupDetails()
                    }
                },
                modifier = Modifier
                    .height(48.dp)
                    .weight(1f),
                fontSize = 14.sp,
                elevation = elevation
            )
        }
        // Leaves fixed bottom spacing under the buttons.
        Spacer(modifier = Modifier.height(32.dp))
    }
}
