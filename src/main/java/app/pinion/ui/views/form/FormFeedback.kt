/*
 * Renders a full-screen result view for a form from the state held on a FormViewModel: an optional
 * sponsor logo, a status badge, a title and subtitle, and, on success only, a five-star rating
 * row. The model's has403Error flag switches the whole layout between a success variant and an
 * error variant. Tapping a star writes its number into model.rating, and the observed rating then
 * recomposes the stars. The composable keeps no state of its own; everything it shows or changes
 * lives on the model.
 */
package app.pinion.ui.views.form

import androidx.compose.foundation.background
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Star
import androidx.compose.material.icons.outlined.StarOutline
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import coil.compose.SubcomposeAsyncImage
import coil.compose.SubcomposeAsyncImageContent

import app.pinion.ui.theme.getPinionColors
import app.pinion.ui.theme.notificationGreenBg
import app.pinion.ui.theme.notificationRed
import app.pinion.ui.theme.notificationRedBg
import app.pinion.ui.theme.baseGreen
import app.pinion.ui.theme.starChecked
import app.pinion.ui.theme.starUnchecked
import app.pinion.viewmodel.FormViewModel

import br.com.pinion.R

@Composable
fun FormFeedbackScreen(model: FormViewModel) {
    // Read during composition; when it is null the logo block below is skipped entirely and the
    // badge becomes the first element.
    val sponsor = model.sponsor.value
    // observeAsState turns the rating LiveData into Compose state, so a value set by a star tap
    // causes recomposition. It can hold null while no rating has been set.
    val rating = model.rating.observeAsState()

    // windowInsetsPadding comes before fillMaxSize, so the filled area stops above the navigation
    // bar instead of running under it.
    Column(
        modifier = Modifier
            .windowInsetsPadding(WindowInsets.navigationBars)
            .fillMaxSize()
            .background(color = MaterialTheme.colors.background, shape = RectangleShape),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        sponsor?.let {
            // Picks the dark or light landscape logo from the system theme, so a theme change
            // while the screen is open swaps the image on recomposition.
            SubcomposeAsyncImage(
                modifier = Modifier
                    .padding(top = 110.dp)
                    .height(48.dp),
                model = if (isSystemInDarkTheme()) it.dark.landscape else it.light.landscape,
                contentDescription = "sponsor logo",
                contentScale = ContentScale.Fit
            ) {
                // The content slot only draws whatever state Coil reports, with no custom loading
                // or error view of its own.
                SubcomposeAsyncImageContent()
            }
        }

        // The delegated read makes every branch below recompose when the flag changes. The flag
        // drives the badge colours, the icon, both texts and whether the rating section appears.
        val has403Error by model.has403Error
        Column(
            modifier = Modifier
                .padding(top = 55.dp)
                .size(64.dp)
                .background(
                    if (has403Error) notificationRedBg else notificationGreenBg,
                    CircleShape
                ),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Shows a red error icon on a 403 error and a green check otherwise. The content
            // description is null, so accessibility services skip it and rely on the title text.
            Icon(
                painterResource(
                    if (has403Error) R.drawable.rounded_error_new else R.drawable.icon_notification_check
                ),
                null,
                modifier = Modifier
                    .height(30.dp),
                tint = if (has403Error) notificationRed else baseGreen
            )
        }
        // The title switches between a generic error string and the sent-title string on the same
        // flag.
        Text(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 24.dp, start = 24.dp, end = 24.dp),
            text = stringResource(
                if (has403Error) R.string.error else R.string.form_mission_feedback_sent_title
            ),
            color = getPinionColors().eofTitle,
            fontSize = 24.sp,
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Center
        )
        // In the error case the subtitle is the model's feedbackMessage rather than a fixed
        // resource, so it shows whatever message the model stored for the failure.
        Text(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 5.dp, start = 24.dp, end = 24.dp),
            text = if (has403Error) model.feedbackMessage.value.orEmpty() else stringResource(R.string.form_mission_feedback_sent_subtitle),
            color = getPinionColors().eofSubtitle,
            fontSize = 16.sp,
            fontWeight = FontWeight.Normal,
            textAlign = TextAlign.Center
        )
        Spacer(modifier = Modifier.height(21.dp))

        // The rating prompt and stars exist only in the success variant, so a rating cannot be
        // changed after a 403 error.
        if (!has403Error) {
            Text(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 24.dp),
                text = stringResource(R.string.form_mission_feedback_rating_title),
                color = getPinionColors().eofTitle,
                fontSize = 20.sp,
                fontWeight = FontWeight.Medium,
                textAlign = TextAlign.Center
            )
            Spacer(modifier = Modifier.height(6.dp))
            Text(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 24.dp),
                text = stringResource(R.string.form_mission_feedback_rating_subtitle),
                color = getPinionColors().eofSubtitle,
                fontSize = 16.sp,
                fontWeight = FontWeight.Normal,
                textAlign = TextAlign.Center
            )
            Spacer(modifier = Modifier.height(10.dp))
            // Five stars; every star up to the current rating is shown filled
            Row(
                modifier = Modifier.fillMaxWidth(.75f),
                horizontalArrangement = Arrangement.SpaceEvenly,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Each button captures its own i, so tapping the third star sets the rating to 3.
                // Tapping the same star again writes the same value, and there is no way to clear
                // the rating back to null.
                for (i in 1..5) {
                    IconButton(
                        onClick = {
                            model.rating.value = i
                        }
                    ) {
                        // A star is filled when the rating is at least its index. For example, a
                        // rating of 3 fills stars 1 to 3 and leaves 4 and 5 outlined, while a null
                        // rating leaves all five outlined.
                        if (rating.value != null && rating.value!! >= i) {
                            Icon(
                                modifier = Modifier.size(40.dp),
                                imageVector = Icons.Filled.Star,
                                contentDescription = "rating star checked",
                                tint = starChecked
                            )
                        } else {
                            Icon(
                                modifier = Modifier.size(40.dp),
                                imageVector = Icons.Outlined.StarOutline,
                                contentDescription = "rating star unchecked",
                                tint = starUnchecked
                            )
                        }
                    }
                }
            }
        }
    }
}
