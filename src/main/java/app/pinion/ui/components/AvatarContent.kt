package app.pinion.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp
import br.com.pinion.R
import coil.compose.AsyncImagePainter
import coil.compose.SubcomposeAsyncImageContent
import coil.compose.SubcomposeAsyncImageScope

/**
 * An avatar's content: while it loads a spinner, after a failed load the profile icon, each on a
 * square of [size] in [background]; the image once it is in. The profile header's and edit
 * profile's avatars (their compiled forms: ui/views/main/ComposableSingletonsWallet.kt's
 * walletAsyncImage, ui/views/settings/SettingsButtonLambda.kt kinds 6 and 7).
 */
@Composable
fun SubcomposeAsyncImageScope.AvatarContent(size: Dp, background: Color, iconSize: Dp, iconTint: Color) {
    val state = painter.state
    if (state is AsyncImagePainter.State.Loading || state is AsyncImagePainter.State.Error) {
        Box(modifier = Modifier.size(size).background(background)) {
            if (state is AsyncImagePainter.State.Error) {
                Icon(
                    painter = painterResource(R.drawable.ic_tab_profile),
                    contentDescription = null,
                    modifier = Modifier.size(iconSize).align(Alignment.Center),
                    tint = iconTint
                )
            } else {
                CircularProgressIndicator(modifier = Modifier.align(Alignment.Center))
            }
        }
    } else {
        SubcomposeAsyncImageContent()
    }
}
