/*
 * Shows the current question's sort options as a list the user can reorder by dragging, and keeps
 * the view model's current answer in step with the order on screen. Options are stripped of empty
 * entries and shuffled when the field asks for it. A LaunchedEffect keyed on the current question
 * then fills one of two view-model lists from the saved answer, or from the options in their shown
 * order; sortOptionType "i" picks the image list and any other value picks the text list. The
 * visible items are derived from that same list, and each drag moves an entry in it and publishes
 * a snapshot as the answer. Tapping an image stores its path in errorText, which shows the image
 * in a dialog.
 */
package app.pinion.ui.views.form.fields

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListItemInfo
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog

import app.pinion.model.form.fields.SortField
import app.pinion.ui.views.form.QuestionContent
import app.pinion.viewmodel.FormViewModel

import coil.compose.AsyncImage

import kotlinx.coroutines.CoroutineScope

import sh.calvin.reorderable.rememberReorderableLazyListState

@Composable
fun FormSortField(model: FormViewModel, field: SortField) {
    // The collected question value keys the remember blocks and the effect below, so all of them
    // start again when the question changes.
    val fieldsState = model.currentQuestionIndex.collectAsState()

    // Holds the image path shown in the dialog at the bottom; null means no dialog.
    var errorText by remember { mutableStateOf<String?>(null) }

    // Drop empty options and shuffle them if the field asks for it
    val options = remember(fieldsState.value) {
        (field.options as List<Any>).filter { it.toString().isNotEmpty() }
            .let { if (field.random == true) it.shuffled(model.random()) else it }
    }

    // With no usable options nothing is drawn, not even the question text, and the effect below is
    // never launched.
    if (options.isEmpty()) {
        return
    }

    // Both lists are cleared first so that entries from the previous question never mix with this
    // one.
    LaunchedEffect(fieldsState.value) {
        model.mutableSortFieldImageOptions.clear()
        model.mutableSortFieldTextOptions.clear()

        // The !! throws if the current question is null.
        val assignedOptions = model.answers[fieldsState.value!!]

        if (assignedOptions != null) {
            if (field.sortOptionType == "i") {
                // A saved image answer is a list of image paths in sorted order, and each path is
                // mapped back to its full option at the same position. For example, saved
                // ["b.png","a.png"] with options [["A","a.png"],["B","b.png"]] gives
                // [["B","b.png"],["A","a.png"]].
                for ((index, option) in (assignedOptions as List<*>).withIndex()) {
                    val searchString = option as String

                    // Image options are matched by their last entry, the image path
                    val matchingItem = options.filter {
                        (it as List<*>).last() == searchString
                    }

                    for (it in matchingItem) {
                        // A saved path that matches no option adds nothing, so later ones are
                        // kept within the list.
                        model.mutableSortFieldImageOptions.add(
                            index.coerceAtMost(model.mutableSortFieldImageOptions.size), it as ArrayList<String>
                        )
                    }
                }
            } else {
                // Text answers are the option strings themselves, so they are restored as they
                // are.
                model.mutableSortFieldTextOptions.addAll(assignedOptions as List<String>)
            }
        } else {
            // With nothing saved, the shown order, shuffled or not, becomes the starting order.
            when (field.sortOptionType) {
                "i" -> {
                    model.mutableSortFieldImageOptions.addAll(options as List<ArrayList<String>>)
                }

                else -> {
                    model.mutableSortFieldTextOptions.addAll(options as List<String>)
                }
            }
        }

        // Reset error state
        model.resetErrorStates()

        // Set current answer
        when (field.sortOptionType) {
            "i" -> {
                // The answer is set even before any drag, so an untouched question still answers
                // with its starting order; toList hands over a snapshot rather than the live list.
                model.updateCurrentAnswerState(model.mutableSortFieldImageOptions.toList())
            }

            else -> {
                model.updateCurrentAnswerState(model.mutableSortFieldTextOptions.toList())
            }
        }
    }

    // Remembered per question, and re-read from whichever list matches the option type.
    val currentOptions = remember(fieldsState.value) {
        derivedStateOf<List<Any?>> {
            if (field.sortOptionType == "i") model.mutableSortFieldImageOptions.toList()
            else model.mutableSortFieldTextOptions.toList()
        }
    }

    val state = rememberLazyListState()
    // Called by the reorderable state with the dragged and target items. Their list indices match
    // the option list, because the column holds only these items. Moving index 0 to 2 in [A,B,C]
    // gives [B,C] after removeAt and [B,C,A] after add.
    val launchOnDrop: suspend CoroutineScope.(from: LazyListItemInfo, to: LazyListItemInfo) -> Unit =
        remember(model, field) {
            { from, to ->
                val fromIndex = from.index
                val toIndex = to.index
                val isImage = field.sortOptionType == "i"

                if (isImage) {
                    val item = model.mutableSortFieldImageOptions.removeAt(fromIndex)
                    model.mutableSortFieldImageOptions.add(toIndex, item)
                } else {
                    val item = model.mutableSortFieldTextOptions.removeAt(fromIndex)
                    model.mutableSortFieldTextOptions.add(toIndex, item)
                }

                // Reset error state
                model.resetErrorStates()

                // Set current answer
                when (field.sortOptionType) {
                    "i" -> {
                        model.updateCurrentAnswerState(model.mutableSortFieldImageOptions.toList())
                    }

                    else -> {
                        model.updateCurrentAnswerState(model.mutableSortFieldTextOptions.toList())
                    }
                }

            }
        }

    // Ties drag gestures on the list state to launchOnDrop.
    val reorderableState = rememberReorderableLazyListState(
        lazyListState = state, onMove = launchOnDrop
    )

    // Question
    QuestionContent(field = field)

    LazyColumn(
        modifier = Modifier
            .fillMaxSize()
            .padding(8.dp),
        state = state,
        verticalArrangement = Arrangement.spacedBy(4.dp)
    ) {
        val defaultModifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 24.dp)

        // Items are built from the current derived snapshot, and image taps set errorText.
        ZipViewContent(
            options = currentOptions.value,
            field = field,
            reorderableState = reorderableState,
            defaultModifier = defaultModifier,
            openWebview = { value ->
                errorText = value
            })
    }

    // Coil loads the image from the stored path, and dismissing the dialog clears errorText.
    errorText?.let {
        Dialog(
            onDismissRequest = {
                errorText = null
            }
        ) {
            AsyncImage(model = it, contentDescription = null)
        }
    }

}
