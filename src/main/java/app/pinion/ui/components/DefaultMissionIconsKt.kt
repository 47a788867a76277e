/*
 * Draws small round badge icons for mission cards and verification prompts, plus a square sponsor
 * logo tile. GetMissionIcon and GetVrfIcon map a mission type or a verification key to one of the
 * badge composables. Each badge wraps a drawable in a 48dp circle filled with
 * pinionColors.cardsText. SponsorIcon works differently: it loads a remote image with Coil and
 * shows a caller-supplied composable until that load succeeds. The functions share no state; each
 * reads theme colors when it is composed.
 */
package app.pinion.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

import app.pinion.model.Sponsor
import app.pinion.ui.theme.White
import app.pinion.ui.theme.defaultLocationPermissionStart
import app.pinion.ui.theme.defaultVrfStart
import app.pinion.ui.theme.pinionColors
import app.pinion.utils.MissionType

import br.com.pinion.R

import coil.compose.AsyncImagePainter
import coil.compose.SubcomposeAsyncImage
import coil.compose.SubcomposeAsyncImageContent

/**
 * Explorer badge: the 44dp icon box with 8dp padding on every side leaves a 28dp area for the
 * drawable, centered in the 48dp circle.
 */
@Composable
fun ExplorerIcon(tint: Color) {
    Column(
        modifier = Modifier
            .size(48.dp)
            .background(pinionColors.cardsText, CircleShape),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Icon(
            modifier = Modifier
                .height(44.dp)
                .width(44.dp)
                .padding(8.dp),
            painter = painterResource(id = R.drawable.ic_default_explorer),
            contentDescription = null,
            tint = tint,
        )
    }
}

/**
 * NEAR and VIRTUAL have their own badges, and any other MissionType value falls through to the
 * explorer badge, so callers always get some icon.
 */
@Composable
fun GetMissionIcon(type: MissionType, tint: Color) {
    when (type) {
        MissionType.NEAR -> NearIcon(tint)
        MissionType.VIRTUAL -> VirtualIcon(tint)
        else -> ExplorerIcon(tint)
    }
}

/**
 * Virtual badge, built like the others but with a smaller icon box.
 */
@Composable
fun VirtualIcon(tint: Color) {
    Column(
        modifier = Modifier
            .size(48.dp)
            .background(pinionColors.cardsText, CircleShape),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // At 40dp with the same 8dp padding, the drawable gets 24dp, which is 4dp less than the
        // other badges, while the circle stays 48dp.
        Icon(
            modifier = Modifier
                .height(40.dp)
                .width(40.dp)
                .padding(8.dp),
            painter = painterResource(id = R.drawable.ic_default_virtual),
            contentDescription = null,
            tint = tint,
        )
    }
}

@Composable
fun GetVrfIcon(type: String, tint: Color) {
    // Verification icons always use the default verification color, not the given tint
    val unnecessaryColor = defaultVrfStart
    // Matching is exact and case-sensitive, so a key such as "Phone" or any unknown key gets the
    // complete-your-profile badge.
    when (type) {
        "phone" -> VrfPhoneIcon(unnecessaryColor)
        "email" -> VrfEmailIcon(unnecessaryColor)
        "docs" -> VrfDocsIcon(unnecessaryColor)
        else -> CompleteYourProfileIcon(unnecessaryColor)
    }
}

/**
 * Document-verification badge; it has the same 48dp circle and 28dp drawable area as the explorer
 * badge.
 */
@Composable
fun VrfDocsIcon(tint: Color) {
    Column(
        modifier = Modifier
            .size(48.dp)
            .background(pinionColors.cardsText, CircleShape),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Icon(
            modifier = Modifier
                .height(44.dp)
                .width(44.dp)
                .padding(8.dp),
            painter = painterResource(id = R.drawable.ic_vrf_documents),
            contentDescription = null,
            tint = tint,
        )
    }
}

/**
 * Phone-verification badge with the same layout; GetVrfIcon selects it for the "phone" key.
 */
@Composable
fun VrfPhoneIcon(tint: Color) {
    Column(
        modifier = Modifier
            .size(48.dp)
            .background(pinionColors.cardsText, CircleShape),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Icon(
            modifier = Modifier
                .height(44.dp)
                .width(44.dp)
                .padding(8.dp),
            painter = painterResource(id = R.drawable.ic_vrf_phone),
            contentDescription = null,
            tint = tint,
        )
    }
}

/**
 * Email-verification badge with the same layout; GetVrfIcon selects it for the "email" key.
 */
@Composable
fun VrfEmailIcon(tint: Color) {
    Column(
        modifier = Modifier
            .size(48.dp)
            .background(pinionColors.cardsText, CircleShape),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Icon(
            modifier = Modifier
                .height(44.dp)
                .width(44.dp)
                .padding(8.dp),
            painter = painterResource(id = R.drawable.ic_vrf_email),
            contentDescription = null,
            tint = tint,
        )
    }
}

/**
 * GetVrfIcon falls back to this badge for every key other than "phone", "email" and "docs".
 */
@Composable
fun CompleteYourProfileIcon(tint: Color) {
    Column(
        modifier = Modifier
            .size(48.dp)
            .background(pinionColors.cardsText, CircleShape),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Icon(
            modifier = Modifier
                .height(44.dp)
                .width(44.dp)
                .padding(8.dp),
            painter = painterResource(id = R.drawable.ic_complete_profile),
            contentDescription = null,
            tint = tint,
        )
    }
}

/**
 * Near-mission badge with the same layout; GetMissionIcon selects it for MissionType.NEAR.
 */
@Composable
fun NearIcon(tint: Color) {
    Column(
        modifier = Modifier
            .size(48.dp)
            .background(pinionColors.cardsText, CircleShape),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Icon(
            modifier = Modifier
                .height(44.dp)
                .width(44.dp)
                .padding(8.dp),
            painter = painterResource(id = R.drawable.ic_default_near),
            contentDescription = null,
            tint = tint,
        )
    }
}

/**
 * Takes no tint, unlike the other badges. The drawable is always tinted
 * defaultLocationPermissionStart, and the circle uses the theme background at 90% opacity rather
 * than cardsText.
 */
@Composable
fun GpsOffIcon() {
    Column(
        modifier = Modifier
            .size(48.dp)
            .background(
                MaterialTheme.colors.background
                    .copy(alpha = 0.9f), CircleShape,
            ),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Icon(
            modifier = Modifier
                .height(44.dp)
                .width(44.dp)
                .padding(8.dp),
            painter = painterResource(id = R.drawable.ic_card_gps_off),
            contentDescription = null,
            tint = defaultLocationPermissionStart,
        )
    }
}

@Composable
fun SponsorIcon(sponsor: Sponsor, image: @Composable () -> Unit) {
    val isDark = isSystemInDarkTheme()
    // The variant comes from the system dark-mode setting as reported by isSystemInDarkTheme, and
    // its square image is the model loaded below.
    val token = if (isDark) sponsor.dark else sponsor.light

    // The tile is white in both light and dark mode. Its 56dp size leaves a 4dp margin on each
    // side of the 48dp image.
    Box(
        modifier = Modifier
            .size(56.dp)
            .background(White, RoundedCornerShape(8.dp)),
        contentAlignment = Alignment.Center,
    ) {
        // SubcomposeAsyncImage lets the content lambda read painter.state and choose what to
        // compose. The aspectRatio of 1 keeps the image area square.
        SubcomposeAsyncImage(
            model = token.square,
            contentDescription = "sponsor icon",
            modifier = Modifier
                .size(48.dp)
                .aspectRatio(1f),
            contentScale = ContentScale.Fit,
        ) {
            // Once the image has loaded it is drawn; while loading or on error, whatever image()
            // draws is what appears.
            if (painter.state is AsyncImagePainter.State.Success) {
                // Draws the loaded image, scaled with ContentScale.Fit so that all of it fits
                // inside the 48dp square.
                SubcomposeAsyncImageContent()
            } else {
                image()
            }
        }
    }
}
