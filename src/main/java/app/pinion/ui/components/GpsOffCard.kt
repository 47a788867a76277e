/*
 * Draws a tappable card telling the user that location is off, on the palette gradient stored
 * under the DefaultLocationPermission key. GpsOffCard only sets the card's width, shape and click
 * handler. GradientGpsCard draws everything inside: a fixed icon column on the left and a text
 * column with the title at the top and the subtitle at the bottom. Both strings come from
 * resources and are drawn in MaterialTheme's onPrimary colour over the gradient.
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
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.pinion.ui.theme.Gradient
import app.pinion.ui.theme.pinionColors
import app.pinion.utils.GradientType
import br.com.pinion.R

/**
 * The "location is off" card on the theme's location-permission gradient; tapping it runs
 * onFirstAction.
 */
@Composable
fun GpsOffCard(modifier: Modifier = Modifier, onFirstAction: () -> Unit) {
    // The palette is looked up by the enum constant's name string, so the gradient follows
    // whatever colours pinionColors holds under that key.
    val gradient = pinionColors.getPaletteGradient(GradientType.DefaultLocationPermission.name)
    // The caller's modifier comes first in the chain, then the width and the click. Example: in a
    // 360 dp wide parent the card is 0.92 × 360 = 331.2 dp wide, and a tap anywhere on it calls
    // onFirstAction.
    Card(
        modifier = modifier
            .fillMaxWidth(0.92f)
            .clickable { onFirstAction() },
        shape = RoundedCornerShape(10.dp),
    ) {
        GradientGpsCard(gradient)
    }
}

/**
 * The 64dp icon column is fixed and the text column takes the remaining width.
 */
@Composable
private fun GradientGpsCard(gradient: Gradient) {
    // Brush.linearGradient with no offsets runs from the top-left corner to the bottom-right, so
    // the start colour sits in the top-left.
    val gradientColors = listOf(gradient.startColor, gradient.endColor)
    // This matches the card's 10 dp shape, so the gradient's corners line up with the card's
    // corners.
    val cornerRadius = RoundedCornerShape(10.dp)
    // The shape applies only to the background; children are not clipped to the rounded corners.
    Row(modifier = Modifier
        .background(brush = Brush.linearGradient(gradientColors), shape = cornerRadius),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The padding comes after the width, so the 8 dp is taken out of the 64 dp and leaves 56
        // dp for the icon. In the 331.2 dp card above, 267.2 dp remain for the text column.
        Column(
            modifier = Modifier
                .align(Alignment.CenterVertically)
                .fillMaxHeight()
                .width(64.dp)
                .padding(start = 8.dp),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The column's Center arrangement and CenterHorizontally alignment keep the icon in
            // the middle of that 56 dp area, however tall the text column makes the card.
            GpsOffIcon()
        }
        // weight(1f) gives this column the width left after the icon column, despite fillMaxSize.
        Column(
            modifier = Modifier
                .padding(horizontal = 8.dp, vertical = 16.dp)
                .fillMaxSize()
                .weight(1f),
            verticalArrangement = Arrangement.SpaceBetween,
            horizontalAlignment = Alignment.Start
        ) {
            Row(
                modifier = Modifier
                    .wrapContentHeight()
                    .fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.Top
            ) {
                // weight(1f) keeps a long title inside the row, wrapping to two lines before it is
                // ellipsized.
                Text(
                    text = stringResource(R.string.gps_off_card_title),
                    modifier = Modifier
                        .wrapContentWidth()
                        .weight(1f),
                    color = MaterialTheme.colors.onPrimary,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Bold,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 2
                )
            }

            // The text column fills its space and uses SpaceBetween, so the title row sits at the
            // top and this row at the bottom, with any spare height between them.
            Row(
                modifier = Modifier
                    .wrapContentHeight()
                    .fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.Top
            ) {
                // weight(1f) lets this column take the row's full width, so the subtitle wraps at
                // the text column's edge.
                Column(
                    modifier = Modifier
                        .weight(1f)
                        .fillMaxHeight(),
                    verticalArrangement = Arrangement.SpaceAround,
                    horizontalAlignment = Alignment.Start
                ) {
                    // The subtitle gets up to three lines before it is ellipsized.
                    Text(
                        text = stringResource(R.string.gps_off_card_subtitle),
                        modifier = Modifier
                            .padding(top = 2.dp)
                            .wrapContentWidth(),
                        color = MaterialTheme.colors.onPrimary,
                        fontSize = 12.sp,
                        fontWeight = FontWeight.Normal,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 3
                    )
                }
            }
        }
    }
}

