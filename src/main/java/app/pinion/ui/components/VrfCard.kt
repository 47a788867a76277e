/*
 * Draws the card for one verification type, on the palette gradient stored under the DefaultVrf
 * key. The title, message and estimated time are all read from VrfType.getVrfInfo for the same
 * vrfType string, so the three stay consistent. The status argument only decides whether the
 * pending icon appears. The layout follows the location-off card: a 64 dp icon column and a
 * weighted text column, with the title row at the top and the message row at the bottom.
 */
package app.pinion.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.pinion.ui.theme.getPinionColors
import app.pinion.ui.theme.pinionColors
import app.pinion.utils.GradientType
import app.pinion.utils.VrfStatus
import app.pinion.utils.VrfType
import br.com.pinion.R

/**
 * A verification card: the type's icon, title, message and estimated time (VrfType.getVrfInfo) on
 * the theme's verification gradient, with the pending icon while status is Pending. Tapping it
 * runs onNavigateVrf.
 */
@Composable
fun VrfCard(vrfType: String, status: VrfStatus? = null, onNavigateVrf: () -> Unit) {
    // The gradient is the same for every type and status; only the icon and the texts change with
    // vrfType.
    val gradient = pinionColors.getPaletteGradient(GradientType.DefaultVrf.name)
    // The same 10 dp is the corner radius and the end padding before the estimated time.
    val spacing = 10.dp
    // The card and its background both use this shape, so the gradient's corners match the card's.
    val shape = RoundedCornerShape(spacing)
    // Each tap calls onNavigateVrf directly, with no cooldown such as the one cooldownClick
    // applies.
    Card(
        modifier = Modifier
            .fillMaxWidth(0.92f)
            .clickable { onNavigateVrf() },
        shape = shape,
    ) {
        // Brush.linearGradient with no offsets runs from the top-left corner to the bottom-right.
        // Example: a 331.2 dp wide card loses 64 dp to the icon column and 16 dp to the text
        // column's 8 dp padding on each side, which leaves 251.2 dp for text.
        Row(
            modifier = Modifier.background(Brush.linearGradient(listOf(gradient.startColor, gradient.endColor)), shape),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Icon column, 64 dp wide with 8 dp start padding
            Column(
                modifier = Modifier
                    .align(Alignment.CenterVertically)
                    .fillMaxHeight()
                    .width(64.dp)
                    .padding(start = 8.dp),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // This passes Color.Transparent as the second argument, unlike MissionCard, which
                // passes its gradient's start colour.
                GetVrfIcon(vrfType, Color.Transparent)
            }
            // Text column
            Column(
                modifier = Modifier
                    .padding(8.dp)
                    .fillMaxSize()
                    .weight(1f),
                verticalArrangement = Arrangement.SpaceBetween,
                horizontalAlignment = Alignment.Start
            ) {
                // Title row: bold 16 sp title on up to two lines, and the pending icon
                Row(
                    modifier = Modifier
                        .wrapContentHeight()
                        .fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.Top
                ) {
                    // The text colour is cardsText from getPinionColors(), unlike the location-off
                    // card, which uses MaterialTheme's onPrimary. weight(1f) leaves room at the
                    // row's end for the pending icon.
                    Text(
                        text = stringResource(VrfType.getVrfInfo(vrfType).titleRes),
                        modifier = Modifier
                            .wrapContentWidth()
                            .weight(1f),
                        color = getPinionColors().cardsText,
                        fontSize = 16.sp,
                        fontWeight = FontWeight.Bold,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 2
                    )
                    // Only a Pending status shows an icon.
                    if (status != null) {
                        // A null status, and every status other than Pending, leaves the title row
                        // with the title alone.
                        if (status == VrfStatus.Pending) {
                            PendingIcon()
                        }
                    }
                }
                // Message and estimated time row
                Row(
                    modifier = Modifier
                        .wrapContentHeight()
                        .fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.Top
                ) {
                    // weight(1f) gives the message and the time the row's width that is left after
                    // the sibling column that follows. SpaceAround spreads any spare height above,
                    // between and below the message and the time row.
                    Column(
                        modifier = Modifier
                            .weight(1f)
                            .fillMaxHeight(),
                        verticalArrangement = Arrangement.SpaceAround,
                        horizontalAlignment = Alignment.Start
                    ) {
                        // The message is 12 sp and limited to three lines.
                        Text(
                            text = stringResource(VrfType.getVrfInfo(vrfType).messageRes),
                            modifier = Modifier
                                .padding(top = 2.dp)
                                .wrapContentWidth(),
                            color = getPinionColors().cardsText,
                            fontSize = 12.sp,
                            fontWeight = FontWeight.Normal,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 3
                        )
                        // This row only wraps its content, so the time keeps its natural width
                        // under the message.
                        Row(
                            horizontalArrangement = Arrangement.SpaceBetween,
                            verticalAlignment = Alignment.Top
                        ) {
                            Row(
                                modifier = Modifier.padding(end = spacing),
                                horizontalArrangement = Arrangement.SpaceBetween,
                                verticalAlignment = Alignment.Top
                            ) {
                                // The contentDescription lets accessibility services read the
                                // icon. The tint redraws the drawable in cardsText, so it matches
                                // the time text beside it.
                                Icon(
                                    painter = painterResource(R.drawable.ic_card_estimated),
                                    contentDescription = "estimated time",
                                    modifier = Modifier
                                        .height(12.dp)
                                        .padding(end = 1.dp),
                                    tint = getPinionColors().cardsText
                                )
                                // The estimated time is 10 sp, medium weight, on one line.
                                Text(
                                    text = VrfType.getVrfInfo(vrfType).estimatedTime,
                                    color = getPinionColors().cardsText,
                                    fontSize = 10.sp,
                                    fontWeight = FontWeight.Medium,
                                    maxLines = 1
                                )
                            }
                        }
                    }
                    Column(
                        modifier = Modifier
                            .fillMaxHeight()
                            .wrapContentWidth(),
                        verticalArrangement = Arrangement.Center,
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {}
                }
            }
        }
    }
}
