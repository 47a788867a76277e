/*
 * Title for the pdp dismiss dialog: a Text showing the localized dismiss title string.
 */
package app.pinion.ui.views.pdp

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import br.com.pinion.R

val DismissDialogTitleLambda: @Composable () -> Unit = {
    Text(stringResource(R.string.pdp_dismiss_dialog_title))
}
