/*
 * Keeps a sort field's options in the view model's image or text option list. updateSortOptions
 * rebuilds the list from a saved answer or from the given options, and reorderSortOptions moves
 * one entry between two list items. Both call updateAnswer afterwards, even when sortablePosition
 * is null and the cleared lists stay empty.
 */
package app.pinion.ui.views.form.fields

import androidx.compose.foundation.lazy.LazyListMeasuredItem
import androidx.compose.runtime.MutableState

import app.pinion.model.form.fields.SortField
import app.pinion.viewmodel.FormViewModel

private fun updateSortOptions(
    model: FormViewModel,
    field: SortField,
    options: List<Any>,
    sortablePosition: MutableState<Int?>,
): Unit {
    model.mutableSortFieldImageOptions.clear()
    model.mutableSortFieldTextOptions.clear()
    if (sortablePosition.value != null) {
        // getOrNull turns a position past the end of the answers into null, so the given options
        // are then copied unchanged.
        val answerData: Any? = (model._answersState.value as List<Any>).getOrNull(sortablePosition.value!!)
        if (answerData != null) {
            if (field.sortOptionType == "i") {
                // Restore the image options in the order of the saved answer, matched by their last entry
                var index: Int = 0
                for (imageName: String in answerData as List<String>) {
                    // For answer [b, a] and options [[x, a], [y, b]], the lists become [[y, b],
                    // [x, a]]. A name with no matching option leaves index as it is, and options
                    // never named are dropped.
                    for (option in options.filter { (it as List<String>).last() == imageName }) {
                        model.mutableSortFieldImageOptions.add(index, option as ArrayList<String>)
                    }
                    if (options.any { (it as List<String>).last() == imageName }) index = index.inc()
                }
            } else {
                model.mutableSortFieldTextOptions.addAll(answerData as List<String>)
            }
        } else {
            if (field.sortOptionType == "i") {
                model.mutableSortFieldImageOptions.addAll(options as List<ArrayList<String>>)
            } else {
                model.mutableSortFieldTextOptions.addAll(options as List<String>)
            }
        }
    }
    updateAnswer(model, field)
}
private fun reorderSortOptions(
    model: FormViewModel,
    field: SortField,
    from: LazyListMeasuredItem,
    to: LazyListMeasuredItem,
): Unit {
    if (field.sortOptionType == "i") {
        model.mutableSortFieldImageOptions.also {
            // Removal runs before insertion, so moving index 0 to index 2 in [A, B, C] gives [B,
            // C, A].
            it.add(to.index, it.removeAt(from.index))
        }
    } else {
        model.mutableSortFieldTextOptions.also {
            it.add(to.index, it.removeAt(from.index))
        }
    }
    updateAnswer(model, field)
}
