/*
 * Cancel button content for the pdp dismiss dialog: a Text with the localized cancel label, usable
 * as a RowScope button slot.
 */
package app.pinion.ui.views.pdp

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import br.com.pinion.R

val DismissDialogCancelLambda: @Composable RowScope.() -> Unit = {
    Text(stringResource(R.string.pdp_dismiss_dialog_bt_cancel))
}
