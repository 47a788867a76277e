/*
 * Lays out the inside of a snackbar as one row: the app logo takes a fixed width, and the message
 * fills the rest of the row. The caller supplies the font size and the colour, and the line height
 * follows the font size. Long text wraps and is cut off.
 */
package app.pinion.ui.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import br.com.pinion.R

/**
 * Snackbar body: app logo followed by the message, with the line height scaled to the font size.
 */
@Composable
fun SnackbarMessageContent(
    fontSize: TextUnit,
    message: String,
    color: Color,
) {
    // The row fills its parent's width, so the weighted message below can take every bit of width
    // the logo leaves.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 10.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // 1. PINION LOGO ICON
        Image(
            painter = painterResource(id = R.drawable.ic_tab_missions),
            contentDescription = "PiniOn logo",
            modifier = Modifier
                .size(36.dp)
                .padding(end = 10.dp)
        )

        // 2. MESSAGE, at most three lines
        Text(
            text = message,
            modifier = Modifier.weight(1f, fill = true),
            color = color,
            style = MaterialTheme.typography.body2.copy(
                fontSize = fontSize,
                lineHeight = fontSize * 1.3
            ),
            textAlign = TextAlign.Start,
            overflow = TextOverflow.Ellipsis,
            softWrap = true,
            maxLines = 3
        )
    }
}
