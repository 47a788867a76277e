/*
 * Shows a sponsor's landscape logo, which Coil loads from the URL of the light or dark variant.
 * The logo is centred in a padded box of limited height, with a spinner while it loads.
 */
package app.pinion.ui.components

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import app.pinion.model.Sponsor
import coil.compose.SubcomposeAsyncImage

@Composable
fun SponsorLogo(sponsor: Sponsor) {
    // The logo variant follows the system theme, not the app theme.
    val sponsorVariant = if (isSystemInDarkTheme()) sponsor.dark else sponsor.light
    // Only the landscape image of the chosen variant is used.
    val imageUrl = sponsorVariant.landscape

    // The padding sits outside the height cap, so the logo gets up to 72 dp and the box with its
    // padding up to 72 + 12 + 16 = 100 dp.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 8.dp, top = 12.dp, end = 8.dp, bottom = 16.dp)
            .heightIn(max = 72.dp),
        contentAlignment = Alignment.Center
    ) {
        // ContentScale.Fit keeps the logo's aspect ratio within the 72 dp height cap.
        SubcomposeAsyncImage(
            model = imageUrl,
            contentDescription = "sponsor logo",
            modifier = Modifier
                .heightIn(max = 72.dp),
            loading = { CircularProgressIndicator() },
            contentScale = ContentScale.Fit
        )
    }
}
