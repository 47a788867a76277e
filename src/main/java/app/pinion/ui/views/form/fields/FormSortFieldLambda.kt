/*
 * Wraps a call to the FormSortField composable as a function of a composer and an int. It captures
 * the view model, the sort field and the change flags, so a caller needs to supply only the
 * composer.
 */
package app.pinion.ui.views.form.fields

import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.Stack

import app.pinion.model.form.fields.SortField
import app.pinion.viewmodel.FormViewModel

private class FormSortFieldLambda(
    private val model: FormViewModel,
    private val field: SortField,
    private val changedFlags: Int,
    private val classId: Int,
) : Function2<GapComposer?, Int?, Unit> {
    override fun invoke(
        composer: GapComposer?,
        changed: Int?,
    ) {
        // Every classId value leads to the same call. That call sets the lowest bit of the
        // captured flags and passes them through Stack.updateChangedFlags.
        when (classId) {
            0 -> FormSortField(
                model,
                field,
                composer,
                Stack.updateChangedFlags(changedFlags or 0b0001),
            )
            else -> FormSortField(
                model,
                field,
                composer,
                Stack.updateChangedFlags(changedFlags or 0b0001),
            )
        }
    }
}
