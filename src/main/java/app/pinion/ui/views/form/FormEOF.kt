/*
 * Shows the screen at the end of a form: an optional sponsor logo, a green check badge, and a
 * centred title and subtitle, with the loading overlay added after them. Only the sponsor and the
 * loading flag come from the view model; everything else is fixed resources and theme colours.
 */
package app.pinion.ui.views.form

import androidx.compose.foundation.background
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import app.pinion.ui.theme.baseGreen
import app.pinion.ui.theme.notificationGreenBg
import app.pinion.ui.theme.pinionColors
import app.pinion.ui.components.LoadingOverlay
import app.pinion.viewmodel.FormViewModel

import br.com.pinion.R

import coil.compose.SubcomposeAsyncImage

@Composable
fun FormEOFScreen(model: FormViewModel) {
    // The sponsor may be null; then the logo block is skipped and the check badge becomes the
    // first item, keeping its own 40dp top gap.
    val sponsor = model.sponsor.value

    // The background comes after navigationBarsPadding, so it fills only the padded area and not
    // the space under the navigation bar.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .navigationBarsPadding()
            .background(
                color = MaterialTheme.colors.background,
                shape = RectangleShape
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {

        sponsor?.let {
            SubcomposeAsyncImage(
                model = if(isSystemInDarkTheme()) it.dark.landscape else it.light.landscape,
                contentDescription = "sponsor logo",
                modifier = Modifier
                    .padding(top = 40.dp)
                    .height(96.dp),
                contentScale = ContentScale.Fit,
                loading = {
                    androidx.compose.material.CircularProgressIndicator(
                        modifier = Modifier
                            .size(24.dp),
                        color = MaterialTheme.colors.primary,
                        strokeWidth = 3.dp
                    )
                },
            )
        }

        // The padding comes before size and background, so the 40dp gap sits outside the badge and
        // the green circle is exactly 64dp.
        Column(
            modifier = Modifier
                .padding(top = 40.dp)
                .size(64.dp)
                .background(
                    color = notificationGreenBg,
                    shape = CircleShape
                ),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // A null contentDescription marks the check icon as decorative for accessibility
            // services.
            Icon(
                painterResource(id = R.drawable.icon_notification_check),
                contentDescription = null,
                modifier = Modifier
                    .height(30.dp),
                tint = baseGreen
            )
        }

        // The title and subtitle share a 24dp side inset and centred text, so long translated
        // strings wrap evenly.
        Text(
            text = stringResource(R.string.form_eof_title),
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 24.dp, start = 24.dp, end = 24.dp),
            color = pinionColors.eofTitle,
            textAlign = TextAlign.Center,
            fontSize = 24.sp,
            fontWeight = FontWeight.Bold
        )

        Text(
            text = stringResource(R.string.form_eof_subtitle),
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 16.dp, start = 24.dp, end = 24.dp),
            color = pinionColors.eofSubtitle,
            textAlign = TextAlign.Center,
            fontSize = 16.sp,
            fontWeight = FontWeight.Normal
        )

    }

    // LoadingOverlay is emitted after the Column, outside it, and gets the current loading flag
    // from the view model.
    LoadingOverlay(model.loading.value)
}
