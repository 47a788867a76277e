package app.pinion.ui.components

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.runtime.Composable

/**
 * Shows the offline strip (SnackbarOfflineBanner) while isOffline is true; null counts as online.
 */
@Composable
fun NetworkStatusBanner(isOffline: Boolean?) {
    AnimatedVisibility(visible = isOffline == true) {
        SnackbarOfflineBanner()
    }
}
