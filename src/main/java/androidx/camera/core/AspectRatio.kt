/*
 * Holds three independent pieces: a composable that routes the system back action to a lambda, a
 * composable that draws a drag-to-reorder sort question backed by FormViewModel, and a builder for
 * non-class kotlinx.serialization descriptors. BackHandler registers one OnBackPressedCallback
 * with the dispatcher of the current lifecycle owner and removes it when it leaves composition.
 * FormSortField fills the view model's mutable option list when the question index changes and
 * reorders that same list on each drag. After each of these changes it sends a copy of the list as
 * the current answer. buildSerialDescriptor checks the name and kind, runs the builder lambda,
 * then wraps what it collected in a SerialDescriptorImpl.
 */
package androidx.camera.core

import androidx.activity.OnBackPressedCallback
import androidx.activity.compose.LocalOnBackPressedDispatcherOwner
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog

import app.pinion.model.form.fields.SortField
import app.pinion.ui.views.form.fields.QuestionContent
import app.pinion.viewmodel.FormViewModel

import kotlinx.serialization.descriptors.ClassSerialDescriptorBuilder
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptorImpl
import kotlinx.serialization.descriptors.SerialKind
import kotlinx.serialization.descriptors.StructureKind

import sh.calvin.reorderable.ReorderableItem
import sh.calvin.reorderable.rememberReorderableLazyListState

/**
 * Calls [onBack] when the system back action happens while [enabled] is true.
 */
@Composable
fun BackHandler(
    enabled: Boolean = true,
    onBack: () -> Unit,
) { // Keep the latest `onBack` without recreating the `OnBackPressedCallback`

    val currentOnBack by rememberUpdatedState(onBack)
    // The callback is created once and kept across recompositions
    val backCallback = remember {
        object : OnBackPressedCallback(enabled) {
            override fun handleOnBackPressed() {
                currentOnBack()
            }
        }
    }
    // Runs after every successful recomposition, so a change to enabled takes effect without
    // registering the callback again.
    SideEffect {
        backCallback.isEnabled = enabled
    }
    // Throws IllegalStateException when no dispatcher owner is provided in the composition.
    val backDispatcher = checkNotNull(LocalOnBackPressedDispatcherOwner.current) {
        "No OnBackPressedDispatcherOwner was provided via LocalOnBackPressedDispatcherOwner"
    }.onBackPressedDispatcher
    val lifecycleOwner = LocalLifecycleOwner.current

    // Keyed on both owner and dispatcher: if either changes, the old registration is disposed and
    // the callback is added to the new pair.
    DisposableEffect(
        key1 = lifecycleOwner,
        key2 = backDispatcher,
    ) { // Add callback to the backDispatcher
        backDispatcher.addCallback(lifecycleOwner, backCallback)
        // If this is removed from composition, onDispose remove the callback
        onDispose {
            backCallback.remove()
        }
    }
}

/**
 * Sort question: the options are shown in a list that the user reorders by dragging.
 */
@Composable
fun FormSortField(
    formViewModel: FormViewModel,
    field: SortField,
) {
    // Sends the current order of the options as the answer
    fun updateAnswer() {
        formViewModel.resetErrorStates()
        // When sortOptionType is "i" the image list holds the options as they are, otherwise the
        // text list holds their string forms; toList hands over a copy, so later in-place moves
        // don't alter an answer already sent.
        if (field.sortOptionType == "i") {
            formViewModel.updateCurrentAnswerState(formViewModel.mutableSortFieldImageOptions.toList())
        } else {
            formViewModel.updateCurrentAnswerState(formViewModel.mutableSortFieldTextOptions.toList())
        }
    }

    val currentQuestionIndex by formViewModel.currentQuestionIndex.collectAsState()
    val currentAnswerState by formViewModel.answersState.collectAsState()
    var errorMessage: String? by remember {
        mutableStateOf(null)
    }

    // Recomputed when the question index or the answers change; options whose string form is empty
    // are dropped, and when random is true the order comes from the Random the view model
    // supplies.
    val allOptions = remember(currentQuestionIndex, currentAnswerState) {
        val options = (field.options as List<Any>).filter {
            it.toString().isNotEmpty()
        }
        if (field.random == true) {
            options.shuffled(random = formViewModel.random())
        } else {
            options
        }
    }

    // With no usable option nothing is drawn, not even the question content, and the lists are not
    // refilled.
    if (allOptions.isEmpty()) {
        return
    }

    // Only a new question index refills the list, so drags on the current question survive
    // recomposition; the starting order is also sent as the answer at once.
    LaunchedEffect(key1 = currentQuestionIndex) {
        if (field.sortOptionType == "i") {
            formViewModel.mutableSortFieldImageOptions.clear()
            formViewModel.mutableSortFieldImageOptions.addAll(allOptions)
        } else {
            formViewModel.mutableSortFieldTextOptions.clear()
            formViewModel.mutableSortFieldTextOptions.addAll(allOptions.map { it.toString() })
        }
        updateAnswer()
    }

    // Copy of the active option list, with a new derivedStateOf built for each question index; the
    // rows below are drawn from it.
    val mFiltered by remember(currentQuestionIndex) {
        derivedStateOf {
            if (field.sortOptionType == "i") {
                formViewModel.mutableSortFieldImageOptions.toList()
            } else {
                formViewModel.mutableSortFieldTextOptions.toList()
            }
        }
    }
    val lazyListState = rememberLazyListState()

    // Moves the dragged item: removeAt(from.index) takes it out, then add puts it at to.index. For
    // example, [A, B, C] moved from 0 to 2 gives [B, C, A]. Each move is sent as the answer right
    // away.
    val reorderableLazyListState = rememberReorderableLazyListState(lazyListState) { from, to ->
        if (field.sortOptionType == "i") {
            formViewModel.mutableSortFieldImageOptions.apply { add(to.index, removeAt(from.index)) }
        } else {
            formViewModel.mutableSortFieldTextOptions.apply { add(to.index, removeAt(from.index)) }
        }
        updateAnswer()
    }

    QuestionContent(
        field
    )
    LazyColumn(
        modifier = Modifier
            .fillMaxSize()
            .padding(8.dp),
        state = lazyListState,
        verticalArrangement = Arrangement.spacedBy(4.dp),
        content = {
            items(items = mFiltered, key = { it.toString() }) { option ->
                ReorderableItem(reorderableLazyListState, key = option.toString()) {
                    // The whole text is the drag handle, and both the list key and the reorderable
                    // key are the option text, so they match on each row; a tap puts the option
                    // text into errorMessage.
                    Text(
                        text = option.toString(),
                        modifier = Modifier
                            .draggableHandle()
                            .clickable { errorMessage = option.toString() },
                    )
                }
            }
        },
    )

    // The dialog shows while errorMessage is non-null; dismissing it sets it back to null.
    errorMessage?.let {
        Dialog(
            onDismissRequest = { errorMessage = null },
        ) {
            Text(
                text = it,
            )
        }
    }
}

/**
 * Builds a descriptor for any kind except StructureKind.CLASS; the element count passed on is the
 * number of element names the builder action added.
 */
public fun buildSerialDescriptor(
    serialName: String,
    kind: SerialKind,
    vararg typeParameters: SerialDescriptor,
    builderAction: ClassSerialDescriptorBuilder.() -> Unit = {}
): SerialDescriptor {
    // Blank means empty or only whitespace; both checks throw IllegalArgumentException before the
    // builder action runs.
    if (serialName.isBlank()) throw IllegalArgumentException("Blank serial names are prohibited")
    if (kind == StructureKind.CLASS) {
        throw IllegalArgumentException("For StructureKind.CLASS please use 'buildClassSerialDescriptor' instead")
    }
    val sdBuilder = ClassSerialDescriptorBuilder(serialName)
    sdBuilder.builderAction()
    // typeParameters is turned into a list, and the builder itself is handed over with everything
    // the action recorded.
    return SerialDescriptorImpl(serialName, kind, sdBuilder.elementNames.size, typeParameters.toList(), sdBuilder)
}
