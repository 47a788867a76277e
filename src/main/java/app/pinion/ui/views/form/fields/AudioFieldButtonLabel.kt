/*
 * Supplies OK and Cancel button labels as RowScope composables that fit a button's Row-based
 * content slot; each reads its text from string resources when composed.
 */
package app.pinion.ui.views.form.fields

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import br.com.pinion.R

internal object AudioFieldButtonLabel {
    val ok: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(
                id = R.string.ok
            )
        )
    }

    val cancel: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(
                id = R.string.cancel
            )
        )
    }
}
