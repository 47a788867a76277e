/*
 * Shows a select field's autoOther text as plain Text.
 */
package app.pinion.ui.views.form.fields

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import app.pinion.model.form.fields.SelectField

class MultiAutoOtherLineText(
    private val field: SelectField
) {
    @Composable
    operator fun invoke() {
        // autoOther is force-unwrapped, so a null value throws NullPointerException.
        Text(
            text = field.autoOther!!
        )
    }
}
