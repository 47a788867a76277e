/*
 * Builds the pieces of a snackbar host. SnackbarSurface trims the message, picks a font size from
 * its length, and hands the drawing to SnackbarMessageContent inside a pill-shaped card. Its
 * colours are the theme's surface colours swapped, so the card stands out from the screen behind
 * it. The leading indicator, the OK label and the offline banner are separate composables that the
 * host places. The label needs a RowScope and the banner an AnimatedVisibilityScope, so each can
 * only be called inside that kind of block.
 */
package app.pinion.ui.components

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.SnackbarData
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.WifiOff
import androidx.compose.material.icons.outlined.CameraAlt
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.pinion.ui.theme.pinionColors
import br.com.pinion.R

@Composable
fun SnackbarSurface(data: SnackbarData) {
    // Trimming comes before the length checks, so leading or trailing whitespace neither shows on
    // screen nor pushes a message into a smaller font bracket.
    val message = data.message.trim()
    // At 0.95 alpha the card lets a little of the screen behind it show through.
    val bgColor = MaterialTheme.colors.onSurface.copy(alpha = 0.95f)
    val contentColor = MaterialTheme.colors.surface
    // The checks run from longest to shortest and are strict: 170 characters gives 11.sp, 120
    // gives 12.sp, and exactly 100 still gives 13.sp.
    val msgFontSize = when {
        message.length > 160 -> 11.sp
        message.length > 100 -> 12.sp
        else -> 13.sp
    }
    // A 50 percent corner radius rounds each corner by half the shorter side, so the card stays a
    // pill at one, two or three lines of text.
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 4.dp),
        shape = RoundedCornerShape(percent = 50),
        backgroundColor = bgColor,
        contentColor = contentColor,
        elevation = 12.dp,
    ) {
        // The content colour is passed on explicitly, so the text is drawn in the surface colour
        // set for this card.
        SnackbarMessageContent(msgFontSize, message, contentColor)
    }
}

@Composable
fun SnackbarLeading(isLoading: Boolean) {
    // The spinner takes onPrimary from pinionColors, not the card's content colour. The camera
    // icon takes the colour provided by its caller.
    if (isLoading) {
        CircularProgressIndicator(
            modifier = Modifier.size(28.dp),
            color = pinionColors.material.onPrimary,
            strokeWidth = 3.dp,
        )
    } else {
        Icon(
            imageVector = Icons.Outlined.CameraAlt,
            contentDescription = null
        )
    }
}

@Composable
fun RowScope.SnackbarOkLabel() {
    Text(
        text = stringResource(R.string.ok).uppercase(),
        color = Color.White
    )
}

@Composable
fun AnimatedVisibilityScope.SnackbarOfflineBanner() {
    // The background is applied before the padding, so the error colour also fills the padded
    // area.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(MaterialTheme.colors.error, RectangleShape)
            .padding(horizontal = 16.dp, vertical = 8.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Icon(
            imageVector = Icons.Filled.WifiOff,
            contentDescription = null,
            tint = Color.White
        )
        Text(
            text = stringResource(R.string.no_internet_connection_toast),
            color = Color.White,
            style = MaterialTheme.typography.body2.copy(
                fontWeight = FontWeight.Medium,
                fontSize = 13.sp
            )
        )
    }
}
