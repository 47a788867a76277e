/*
 * Restart callback that re-runs FormMatrixField with its captured model and field each time
 * Compose invokes it again.
 */
package app.pinion.ui.views.form.fields

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags

import app.pinion.model.form.fields.MatrixField
import app.pinion.viewmodel.FormViewModel

internal class FormMatrixFieldRestart(
    private val model: FormViewModel,
    private val field: MatrixField,
    private val flags: Int,
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        FormMatrixField(
            model = model,
            field = field,
            composer = composer,
            `$changed` = updateChangedFlags(flags or 1)
        )
    }
}
