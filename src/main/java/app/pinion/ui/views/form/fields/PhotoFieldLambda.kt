/*
 * Holds stateless composable snippets, icons and texts, that the ComposableSingletons files wrap
 * as keyed lambda instances. None takes parameters or state, so each renders the same for a given
 * theme and locale. Most labels and descriptions resolve from string resources at composition,
 * while the close badge and drag handle use fixed English content descriptions.
 */
package app.pinion.ui.views.form.fields

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.outlined.Close
import androidx.compose.material.icons.rounded.Close
import androidx.compose.material.icons.rounded.DragHandle
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import br.com.pinion.R

internal object PhotoFieldLambda {
    // Round close badge shown on a photo thumbnail.
    val closeButton: @Composable () -> Unit = {
        val shape = CircleShape
        Box(
            modifier = Modifier
                .size(24.dp)
                .background(color = MaterialTheme.colors.primary, shape = shape)
                .clip(shape = shape),
            contentAlignment = Alignment.Center
        ) {
            // The 16 dp icon sits centered in the 24 dp circle, leaving 4 dp on each side, and its
            // white tint stands out against the primary-colored fill.
            Icon(
                imageVector = Icons.Rounded.Close,
                contentDescription = "Close",
                modifier = Modifier.size(16.dp),
                tint = Color.White
            )
        }
    }

    /**
     * Message body of the audio overwrite prompt; it is paired with overwriteTitleText in the
     * audio field singletons.
     */
    val overwriteText: @Composable () -> Unit = {
        Text(
            text = stringResource(
                id = R.string.form_audio_field_overwrite
            )
        )
    }

    val overwriteTitleText: @Composable () -> Unit = {
        Text(
            text = stringResource(
                id = R.string.form_audio_field_overwrite_title
            )
        )
    }

    /**
     * Uses the platform's own cancel string for the description instead of an app resource.
     */
    val outlinedCloseIcon: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Outlined.Close,
            contentDescription = stringResource(
                id = android.R.string.cancel
            )
        )
    }

    /**
     * The auto-mirrored arrow flips direction in right-to-left layouts, and the primary tint
     * matches the theme.
     */
    val backIcon: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.AutoMirrored.Filled.ArrowBack,
            contentDescription = stringResource(
                id = R.string.back
            ),
            tint = MaterialTheme.colors.primary
        )
    }

    val dragHandleIcon: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Rounded.DragHandle,
            contentDescription = "Reorder"
        )
    }
}
