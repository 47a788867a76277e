/*
 * Draws the first list item: the Pix drawable in its own colors, the screen title in bold h5, and
 * spacing below both. The Scaffold's content padding reaches only this item, so it alone is offset
 * from the top bar; the items after it get no such padding.
 */
package app.pinion.ui.views.settings

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import br.com.pinion.R

@Composable
fun PixKeyHeaderItem(
    padding: PaddingValues,
) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(padding)
            .background(MaterialTheme.colors.background, RectangleShape),
        contentAlignment = Alignment.TopCenter
    ) {
        Column(
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Color.Unspecified as the tint keeps the drawable's own colors instead of recoloring
            // it.
            Icon(
                painter = painterResource(R.drawable.icon_pix_android),
                contentDescription = "Change pix title",
                tint = Color.Unspecified
            )
            Spacer(modifier = Modifier.height(16.dp))
            Text(
                text = stringResource(R.string.pix_screen_name),
                style = MaterialTheme.typography.h5,
                fontWeight = FontWeight.Bold,
                color = MaterialTheme.colors.onSurface,
            )
            // Spacing between the title and the disclaimer item that follows in the list.
            Spacer(modifier = Modifier.height(16.dp))
        }
    }
}
