/*
 * Draws one half of a two-part toggle as a 100 by 40 dp outlined button with a green border, so
 * two of them placed side by side can form a single pill-shaped control.
 */
package app.pinion.ui.components

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import app.pinion.ui.theme.pinionColors

@Composable
fun BooleanButton(green: Boolean, onClick: () -> Unit, text: String, topRounded: Boolean) {
    val borderStroke = BorderStroke(1.dp, pinionColors.buttonGreen)
    val shape: RoundedCornerShape
    // When topRounded is true the start (left in left-to-right layouts) corners are rounded;
    // otherwise the end corners are. This lets a pair read as one capsule.
    if (topRounded){
        shape = RoundedCornerShape(topStart = 50.dp, bottomStart = 50.dp)
    }else{
        shape = RoundedCornerShape(topEnd = 50.dp, bottomEnd = 50.dp)
    }

    OutlinedButton(
        onClick = onClick,
        border = borderStroke,
        shape = shape,
        modifier = Modifier
            .width(100.dp)
            .height(40.dp),
        colors = ButtonDefaults.buttonColors(
            backgroundColor = if (green) pinionColors.buttonGreen else MaterialTheme.colors.background
        ),
        contentPadding = ButtonDefaults.ContentPadding
    ) {
        androidx.compose.material.Text(text = text, color = if (green) pinionColors.cardsText else pinionColors.buttonGreen)
    }
}
