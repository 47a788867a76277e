/*
 * Wraps the call to MatrixFieldKt.FormMatrixField as a function object that takes a composer and
 * an int, so the same model and field can be composed again.
 */
package app.pinion.ui.views.form.fields

import androidx.compose.runtime.AnchoredGroupPath
import androidx.compose.runtime.ComposerImpl

import app.pinion.model.form.fields.MatrixField
import app.pinion.viewmodel.FormViewModel

// Recomposes the matrix field with the caller's change flags.
class MatrixFieldLambda0(
    val model: FormViewModel,
    val field: MatrixField,
    val changed: Int
) : (ComposerImpl, Int) -> Unit {

    override fun invoke(composer: ComposerImpl, flags: Int) {
        // The flags argument is not used; the stored changed value gets bit 0 set and goes through
        // updateChangedFlags before it is passed on.
        MatrixFieldKt.FormMatrixField(model, field, composer, AnchoredGroupPath.updateChangedFlags(changed or 1))
    }
}
