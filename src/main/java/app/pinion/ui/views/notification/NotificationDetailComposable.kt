/*
 * Holds three composable text slots for the notification detail screen: a blank placeholder, a
 * bold centred error message, and the message shown when location services are disabled for a
 * push.
 */
package app.pinion.ui.views.notification

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import br.com.pinion.R

val EMPTY_TEXT: @Composable () -> Unit =
    {
        Text(
            text = ""
        )
    }

/**
 * Colour and font size are read from the current MaterialTheme when composed, and the full-width
 * modifier gives the centred alignment room to take effect.
 */
val ERROR_TEXT: @Composable () -> Unit =
    {
        Text(
            text = stringResource(id = R.string.error),
            color = MaterialTheme.colors.onBackground,
            fontWeight = FontWeight.Bold,
            fontSize = MaterialTheme.typography.subtitle1.fontSize,
            textAlign = TextAlign.Center,
            modifier = Modifier.fillMaxWidth()
        )
    }

val PUSH_LOCATION_ERROR_TEXT: @Composable () -> Unit =
    {
        Text(text = stringResource(id = R.string.mission_push_location_services_disabled))
    }
