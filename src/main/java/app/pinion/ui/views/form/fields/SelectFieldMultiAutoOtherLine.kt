package app.pinion.ui.views.form.fields

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import app.pinion.model.form.fields.SelectField

/**
 * Shows the auto 'other' label of the given select field.
 */
internal class SelectFieldMultiAutoOtherLine(
    private val field: SelectField
) {
    @Composable
    fun invoke() {
        // The !! makes this valid only for fields whose autoOther is set. It throws for any other
        // field.
        Text(field.autoOther!!)
    }
}
