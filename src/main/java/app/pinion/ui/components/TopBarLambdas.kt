/*
 * Supplies small stateless composables for top bars and dialogs: titles and messages from string
 * resources, theme-tinted icons, and the app logo. Most of them only read the theme and resources.
 * The map, QR code and tracked help icons also report where they sit on screen. Each passes a
 * fixed key and its layout coordinates to TooltipPositionManager.anchorBelow whenever its position
 * is laid out, and the manager keeps those anchors between calls.
 */
package app.pinion.ui.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.outlined.HelpOutline
import androidx.compose.material.icons.outlined.Cached
import androidx.compose.material.icons.outlined.Close
import androidx.compose.material.icons.outlined.Map
import androidx.compose.material.icons.outlined.QrCode
import androidx.compose.material.icons.outlined.Settings
import androidx.compose.material.icons.rounded.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.BlendModeColorFilter
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import app.pinion.ui.theme.pinionColors
import app.pinion.utils.TooltipPositionManager
import br.com.pinion.R

@Composable
fun OpenSettingsHeading() {
    // fillMaxWidth is needed here, because centred text only looks centred when the text box spans
    // the whole dialog width.
    Text(
        text = stringResource(R.string.open_settings_dialog_title),
        modifier = Modifier.fillMaxWidth(),
        textAlign = TextAlign.Center
    )
}

@Composable
fun OpenSettingsMessage() {
    Text(
        text = stringResource(R.string.open_settings_dialog_msg)
    )
}

@Composable fun CloseIcon() {
    Icon(
        imageVector = Icons.Outlined.Close,
        contentDescription = null
    )
}

@Composable
fun SwitchCameraIcon() {
    Icon(
        imageVector = Icons.Outlined.Cached,
        contentDescription = "Switch Camera"
    )
}

@Composable
fun OpenSettingsTitle() {
    // Unlike OpenSettingsHeading, this title is bold, uses the subtitle1 size and takes
    // onBackground as its colour.
    Text(
        text = stringResource(R.string.open_settings_dialog_title),
        modifier = Modifier.fillMaxWidth(),
        fontWeight = FontWeight.Bold,
        fontSize = MaterialTheme.typography.subtitle1.fontSize,
        color = MaterialTheme.colors.onBackground,
        textAlign = TextAlign.Center
    )
}

@Composable
fun MapIcon() {
    // onGloballyPositioned runs after each layout pass that moves or resizes the icon, so the
    // stored anchor follows the icon through recomposition and scrolling.
    Icon(
        imageVector = Icons.Outlined.Map,
        contentDescription = "Map",
        // Records where the icon sits on screen
        modifier = Modifier.onGloballyPositioned { coordinates -> TooltipPositionManager.anchorBelow("m.l.m", coordinates) },
        tint = MaterialTheme.colors.primary
    )
}

@Composable
fun BackIcon() {
    Icon(
        imageVector = Icons.Rounded.ArrowBack,
        contentDescription = "",
        tint = MaterialTheme.colors.primary
    )
}

@Composable
fun SettingsIcon() {
    Icon(
        imageVector = Icons.Outlined.Settings,
        contentDescription = "Settings",
        tint = MaterialTheme.colors.primary
    )
}

@Composable
fun TopBarLogo() {
    // SrcIn keeps only the drawable's alpha shape and fills it with the primary colour, so the
    // logo follows the theme whatever colours the drawable itself has.
    Image(
        painter = painterResource(R.drawable.logo_pinion_top_bar),
        contentDescription = "Logo",
        colorFilter = BlendModeColorFilter(
            MaterialTheme.colors.primary,
            blendMode = BlendMode.SrcIn
        )
    )
}

@Composable
fun PinionTitle() {
    // The colour comes from pinionColors.material, not from MaterialTheme.colors.
    Text(
        text = stringResource(R.string.pinion),
        color = pinionColors.material.onSurface
    )
}

@Composable
fun AbortMissionText() {
    Text(
        text = stringResource(R.string.dialog_abort_mission)
    )
}

@Composable
fun QrCodeIcon() {
    // The key differs from the map icon's key, so each icon stores its own anchor and neither
    // overwrites the other.
    Icon(
        imageVector = Icons.Outlined.QrCode,
        contentDescription = "Redeem",
        // Records where the icon sits on screen
        modifier = Modifier.onGloballyPositioned { coordinates -> TooltipPositionManager.anchorBelow("m.l.r", coordinates) },
        tint = MaterialTheme.colors.primary
    )
}

@Composable
fun HelpIcon() {
    // This matches TrackedHelpIcon but never records the tooltip anchor. Use the tracked one where
    // the icon's position is needed. The auto-mirrored icon flips in right-to-left layouts.
    Icon(imageVector = Icons.AutoMirrored.Outlined.HelpOutline, contentDescription = "Help", tint = MaterialTheme.colors.primary)
}

@Composable
fun TrackedHelpIcon() {
    // This anchor is recorded only where this version is placed. HelpIcon leaves any anchor stored
    // under this key unchanged.
    Icon(
        imageVector = Icons.AutoMirrored.Outlined.HelpOutline,
        contentDescription = "Help",
        // Records where the icon sits on screen
        modifier = Modifier.onGloballyPositioned { coordinates -> TooltipPositionManager.anchorBelow("m.l.f", coordinates) },
        tint = MaterialTheme.colors.primary
    )
}
