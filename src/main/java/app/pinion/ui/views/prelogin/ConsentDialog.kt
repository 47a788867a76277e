package app.pinion.ui.views.prelogin

import androidx.compose.material.AlertDialog
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import app.pinion.ui.components.PrimaryButton

import br.com.pinion.R

/**
 * Asks for the tracking consent. It can't be dismissed from outside: only the two buttons close
 * it, through the caller's consent state.
 */
@Composable
fun ConsentDialog(
    onDisagreeAndSetDefault: () -> Unit,
    onAgree: () -> Unit
) {
    AlertDialog(
        onDismissRequest = {},
        title = {
            Text(
                text = stringResource(R.string.consent_dialog_title)
            )
        },
        confirmButton = {
            PrimaryButton(
                text = stringResource(R.string.ok),
                onClick = { onAgree() }
            )
        },
        dismissButton = {
            TextButton(onClick = onDisagreeAndSetDefault) {
                Text(
                    text = stringResource(R.string.consent_dialog_decline)
                )
            }
        }
    )
}
