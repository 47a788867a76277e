/*
 * Holds six composable lambdas, built once as properties of a singleton object. Each is wrapped by
 * composableLambdaInstance with a fixed integer key and tracking off, so callers can pass the same
 * instance as slot content instead of building a new lambda on every recomposition. Five of them
 * render text from string resources. One chooses between a placeholder icon and loaded image
 * content inside a Coil subcompose image.
 */
package app.pinion.ui.views.support

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.AddAPhoto
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import app.pinion.ui.theme.pinionColors

import br.com.pinion.R

import coil.compose.AsyncImagePainter
import coil.compose.SubcomposeAsyncImageContent
import coil.compose.SubcomposeAsyncImageScope

internal object ComposableSingletons {
    val `lambda-1` = composableLambdaInstance(
        key = 1336692951,
        tracked = false,
        @Composable {
            Text(text = stringResource(R.string.report_description_hint))
        }
    )

    /**
     * Used as the content slot of a subcompose image: the painter state is read on every
     * composition, so the branch switches as loading moves on, and any state other than Loading or
     * Error, such as Success or Empty, falls through to the real image content.
     */
    val `lambda-2` =
        composableLambdaInstance(
            key = -1203846208,
            tracked = false,
            @Composable { subcomposeAsyncImageScope: SubcomposeAsyncImageScope ->
                // Show a placeholder icon while the image is loading or failed to load
                if (subcomposeAsyncImageScope.painter.state is AsyncImagePainter.State.Loading ||
                    subcomposeAsyncImageScope.painter.state is AsyncImagePainter.State.Error
                ) {
                    Icon(
                        imageVector = Icons.Outlined.AddAPhoto,
                        "",
                        tint = pinionColors.lightGray
                    )
                } else {
                    subcomposeAsyncImageScope.SubcomposeAsyncImageContent()
                }
            }
        )

    val `lambda-3` = composableLambdaInstance(
        key = -390970984,
        tracked = false,
        @Composable {
            Text(text = stringResource(R.string.pinion))
        }
    )

    /**
     * The RowScope argument is ignored and exists only to fit row-based slots, and the text color
     * is fixed to white whatever the theme.
     */
    val `lambda-4` = composableLambdaInstance(
        key = 1296268672,
        tracked = false,
        @Composable { _: RowScope ->
            Text(text = stringResource(R.string.ok), color = Color.White)
        }
    )

    val `lambda-5` = composableLambdaInstance(
        key = 507399554,
        tracked = false,
        @Composable {
            // Bold 20sp title with 20dp of padding above and below.
            Text(
                text = stringResource(R.string.report_alert_select_image),
                modifier = Modifier.padding(vertical = 20.dp),
                fontWeight = FontWeight.Bold,
                fontSize = 20.sp
            )
        }
    )

    val `lambda-6` = composableLambdaInstance(
        key = 801692510,
        tracked = false,
        @Composable {
            // Full width plus center alignment centers the text across its parent, while font size
            // and color come from the current MaterialTheme, so they follow theme changes.
            Text(
                text = stringResource(R.string.error),
                fontWeight = FontWeight.Bold,
                modifier = Modifier.fillMaxWidth(1f),
                fontSize = MaterialTheme.typography.subtitle1.fontSize,
                textAlign = TextAlign.Center,
                color = MaterialTheme.colors.onBackground
            )
        }
    )
}
