/*
 * Renders one select question of a form and keeps the form view model's current answer in step
 * with what the user picks. A maximum of exactly one selectable item switches the whole field to
 * single-choice radio rows; any other maximum gives checkbox rows, where 0 means no limit. Options
 * are either plain strings or lists whose first item is an image source and whose last item is the
 * answer text, and they may be followed by an exclusive choice and a free-text choice. Selection
 * state is remembered per current question and rebuilt into an answer list that is pushed to the
 * model after every change. In single-choice mode, tapping an option image opens a pinch-zoom
 * dialog.
 */
package app.pinion.ui.views.form.fields

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.gestures.detectTransformGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.selection.selectable
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Checkbox
import androidx.compose.material.CheckboxDefaults
import androidx.compose.material.MaterialTheme
import androidx.compose.material.RadioButton
import androidx.compose.material.RadioButtonDefaults
import androidx.compose.material.Text
import androidx.compose.material.TextField
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.TransformOrigin
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import app.pinion.model.form.fields.SelectField
import app.pinion.ui.theme.pinionColors
import app.pinion.utils.formatAsAutoOtherAnswer
import app.pinion.viewmodel.FormViewModel
import br.com.pinion.R
import coil.compose.AsyncImage

/**
 * All helper rows and handlers below are local to this function, so they share the remembered
 * state declared at its top. A null field.maximumSelectedItems counts as 0, no limit.
 */
@Composable
fun FormSelectField(model: FormViewModel, field: SelectField) {
    // One answer slot per option, plus the exclusive and the free-text answers
    val answerSize = {
        (field.options?.size ?: 0) +
            (if (field.autoExclusive != null) 1 else 0) +
            (if (field.autoOther != null) 1 else 0)
    }

    // Options whose answer text is empty (the string itself, or the last item of an image option)
    // are dropped before display. An empty result becomes null, so the forEach loops below render
    // no option rows. Display order may be shuffled, but answer slots are still filled by index in
    // the declared order of field.options.
    val iterableOptions = (field.options as List<Any>).filter { option ->
        if (option !is String) (option as List<*>).last().toString().isNotEmpty() else option.isNotEmpty()
    }.let { list ->
        if (list.isNotEmpty()) {
            // Shuffled with the model's random source when the field asks for it
            if (field.random) list.shuffled(model.random()) else list
        } else null
    }

    // Used to take focus away from the free-text field whenever another row is touched; losing
    // focus also hides the keyboard through that field's focus listener.
    val focusManager = LocalFocusManager.current
    // Every remember below is keyed on this value, so moving to another question resets all
    // selection state to blank.
    val currentQuestion by model.currentQuestionIndex.collectAsState()
    // Answer slots, created all-null on each recomposition. For n options, slots 0 to n-1 hold
    // selected options in declared order, slot n holds the exclusive answer if one exists, and the
    // free-text answer comes next. For example, 3 options with both extras give 5 slots, with the
    // free text at index 4.
    val answers = arrayOfNulls<String>(answerSize())
    // True once anything is chosen. In multi mode it is recomputed from selectedOptions; in single
    // mode onSingleSelect sets it.
    var hasCheckedState by remember(currentQuestion) {
        mutableStateOf(false)
    }
    // Controls whether the zoom dialog is shown; set by tapping an image in single-choice mode.
    var showImageDialog by remember(currentQuestion) {
        mutableStateOf(false)
    }
    // Whether the free-text choice counts as ticked in multi mode; onMultiAdd only adds the free
    // text while this is true.
    var otherCheckedState by remember(currentQuestion) {
        mutableStateOf(false)
    }
    // Image source shown by the zoom dialog.
    var zoomImageUrl by remember(currentQuestion) {
        mutableStateOf("")
    }
    // Chosen answer text in single-choice mode; empty means nothing is chosen.
    var singleSelectedValue by remember(currentQuestion) {
        mutableStateOf("")
    }
    // Answer texts ticked in multi mode, including the exclusive text and the formatted free text.
    // As a snapshot list, it makes rows that read contains() recompose when it changes.
    val selectedOptions = remember(currentQuestion) {
        mutableStateListOf<String>()
    }
    // Raw text typed by the user, shared by both free-text rows. Its formatted form is what goes
    // into selections and answers.
    var customMultiValue by remember(currentQuestion) {
        mutableStateOf("")
    }

    // For image options the answer value is the description (last item of each option)
    val optionListHash: List<String> = if (field.selectOptionType == "i") {
        // Built in declared option order and read by index alongside field.options in
        // setAnswerMulti. Each image option's last item must be a String, or the cast fails.
        val imageOptions = ArrayList<String>()
        for (option in field.options!!) {
            if (option is List<*>) {
                imageOptions.add(option.last() as String)
            }
        }
        imageOptions
    } else field.options as List<String>

    // Error text carrying the configured maximum, shown by onMultiAdd when adding would go past
    // it.
    val fieldInvalidOptions = stringResource(
        R.string.form_selectfield_maximum_check_items, field.maximumSelectedItems ?: 0
    )
    // True selects the checkbox layout and multi answers. False, when exactly one item may be
    // chosen, selects radio rows.
    var otherInputEnabled = field.maximumSelectedItems != 1

    // Rebuilds the multi-choice answer from selectedOptions and sends it to the model, or sends
    // null when nothing is ticked. If the exclusive answer is ticked, it alone is written into its
    // slot and wins over every other selection, even though those stay in selectedOptions.
    // Otherwise each declared option found in the selection fills its own index: options A, B, C
    // with B ticked give [null, B, null, ...].
    fun setAnswerMulti() {
        // Any earlier error, such as the over-maximum message, is cleared before the new answer is
        // sent.
        model.resetErrorStates()
        answers.fill(null)
        hasCheckedState = selectedOptions.filterNotNull().isNotEmpty()
        val answer = if (hasCheckedState) {
            if (field.autoExclusive != null && selectedOptions.contains(field.autoExclusive)) {
                answers[field.options!!.size] = field.autoExclusive!!
                answers.toCollection(ArrayList())
            } else {
                if (field.options != null) {
                    // Loops over declared indices rather than the displayed order, so an option's
                    // slot never depends on shuffling.
                    val countTo = field.options!!.size
                    for (i in 0 until countTo) {
                        if (selectedOptions.contains(optionListHash[i])) {
                            answers[i] = optionListHash[i]
                        }
                    }
                }
                // Free text is matched in its formatted form, which is the same form the free-text
                // row stores in selectedOptions.
                val formatCustomText = customMultiValue.formatAsAutoOtherAnswer()

                if (field.autoOther != null && selectedOptions.contains(formatCustomText)) {
                    // The free-text slot sits after the exclusive slot when both exist. With no
                    // options, that is index 1, because the exclusive answer takes index 0.
                    if (field.autoExclusive != null) {
                        if (field.options != null) {
                            answers[field.options!!.size + 1] = formatCustomText
                        } else answers[1] = formatCustomText
                    } else answers[field.options!!.size] = formatCustomText
                }
                answers.toCollection(ArrayList())
            }
        } else null
        model.updateCurrentAnswerState(answer)
    }

    // Adds one answer text in multi mode and then refreshes the answer. A ticked exclusive answer
    // is dropped first, so picking a normal option clears it; when the exclusive text itself is
    // being added, it is put back right after.
    fun onMultiAdd(isOther: Boolean, otherString: String) {
        if (selectedOptions.contains(field.autoExclusive)) selectedOptions.remove(field.autoExclusive)
        // A maximum of 0 means no limit. The count is taken after the exclusive answer was
        // dropped. With a maximum of 2 and A, B ticked, adding C shows the error and leaves the
        // selection unchanged, though the answer is still sent again.
        if ((field.maximumSelectedItems ?: 0) != 0 && selectedOptions.size >= field.maximumSelectedItems!!) {
            model.showError(fieldInvalidOptions)
        } else if (isOther) {
            // Free text is only added while its box is ticked; otherwise the call just refreshes
            // the answer.
            if (otherCheckedState) {
                // Only one free-text answer can be selected at a time
                selectedOptions.removeIf { selectedOption ->
                    selectedOption.startsWith("{") && selectedOption.endsWith("}")
                }
                // Added after the brace-wrapped entries were removed, so the list holds at most
                // one free-text entry.
                selectedOptions.add(otherString)
                setAnswerMulti()
            }
        } else {
            selectedOptions.add(otherString)
        }
        setAnswerMulti()
    }

    // Single-choice handler: it replaces the chosen value and sends it as the answer (the view model
    // takes a single choice as a String). There is no deselect; choosing it again sends it again.
    val onSingleSelect: (String) -> Unit = { option ->
        model.resetErrorStates()
        singleSelectedValue = option
        hasCheckedState = true
        model.updateCurrentAnswerState(option)
    }

    // Normal options pass through onMultiAdd with isOther false, so they are added without the
    // free-text tick check.
    val onAddOption: (String, Boolean) -> Unit = { option, isOther ->
        onMultiAdd(isOther, option)
    }

    // Returns whether the option was selected before
    val onRemoveOption: (String) -> Boolean = { option ->
        focusManager.clearFocus()
        val removed = selectedOptions.remove(option)
        if (removed && option == customMultiValue.formatAsAutoOtherAnswer()) {
            // Unticks the free-text box when its current formatted text is what was removed,
            // keeping the box and the selection in step.
            otherCheckedState = false
        }
        setAnswerMulti()
        removed
    }

    // Built once per composition and shared by every checkbox and radio button row.
    val checkBoxDefaultColors = CheckboxDefaults.colors(checkedColor = MaterialTheme.colors.primary)
    val radioButtonDefaultColors = RadioButtonDefaults.colors(selectedColor = MaterialTheme.colors.primary)

    // Runs on first composition and whenever the question changes, after the remembered states
    // above were reset. In multi mode it re-derives the free-text tick and sends the answer again,
    // which is null when nothing is ticked. In single mode it sends again only a non-empty stored
    // choice.
    LaunchedEffect(currentQuestion) {
        otherInputEnabled = field.maximumSelectedItems != 1
        if (otherInputEnabled) {
            otherCheckedState = customMultiValue.isNotEmpty() &&
                selectedOptions.contains(customMultiValue.formatAsAutoOtherAnswer())
            setAnswerMulti()
        } else if (singleSelectedValue.isNotEmpty()) {
            model.updateCurrentAnswerState(singleSelectedValue)
        }
    }

    // Clearing focus when the question changes or the field leaves the screen makes a focused
    // free-text field lose focus, which hides the keyboard through its focus listener.
    DisposableEffect(currentQuestion) {
        onDispose {
            focusManager.clearFocus()
        }
    }

    // Checkbox row for a text option or the exclusive answer. A row tap toggles by using
    // onRemoveOption's result: an option that was removed stays removed, and an absent one is
    // added.
    @Composable
    fun multiTextOptionLine(option: String?, isExclusive: Boolean) {
        val text = option.toString()
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .selectable(
                    selected = selectedOptions.contains(text),
                    onClick = {
                        focusManager.clearFocus()
                        // The exclusive option stays selected when tapped again
                        if (!onRemoveOption(text) || isExclusive) {
                            // For the exclusive row, onRemoveOption runs first and the text is
                            // then added again, so the row stays ticked and the answer is rebuilt
                            // twice.
                            onAddOption(text, false)
                        }
                    }
                )
                .padding(horizontal = 20.dp),
            horizontalArrangement = Arrangement.SpaceBetween
        ) {
            Box(
                modifier = Modifier
                    .weight(1F)
                    .align(Alignment.CenterVertically)
            ) {
                Text(
                    text = text,
                    modifier = Modifier.padding(end = 24.dp, bottom = 16.dp),
                    overflow = TextOverflow.Visible
                )
            }
            // The checkbox follows the same rule: unticking removes, except on the exclusive row,
            // where it adds the text again.
            Checkbox(
                checked = selectedOptions.contains(text),
                onCheckedChange = { checked ->
                    focusManager.clearFocus()
                    if (checked || isExclusive) {
                        onAddOption(text, false)
                    } else {
                        onRemoveOption(text)
                    }
                },
                colors = checkBoxDefaultColors,
            )
        }
    }

    // Radio row for a text option or the exclusive answer in single-choice mode; both the row and
    // the button pick it through onSingleSelect.
    @Composable
    fun singleTextOptionLine(option: String?) {
        val text = option.toString()
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .selectable(
                    selected = text == singleSelectedValue,
                    onClick = {
                        focusManager.clearFocus()
                        onSingleSelect(text)
                    }
                )
                .padding(horizontal = 20.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = text,
                modifier = Modifier
                    .weight(1F)
                    .padding(bottom = 16.dp),
                overflow = TextOverflow.Visible
            )
            RadioButton(
                selected = text == singleSelectedValue,
                onClick = {
                    focusManager.clearFocus()
                    onSingleSelect(text)
                },
                modifier = Modifier.padding(start = 4.dp, bottom = 16.dp),
                colors = radioButtonDefaultColors
            )
        }
    }

    // Free-text row for multi mode: a text field whose formatted content is the answer, next to a
    // checkbox that ticks it.
    @Composable
    fun multiAutoOtherLine() {
        val requester = remember { FocusRequester() }
        val keyboardController = LocalSoftwareKeyboardController.current
        // Recomputed on each recomposition and updated inside onValueChange, so handlers that run
        // later in the same composition use the text just typed.
        var autoOtherAnswer = customMultiValue.formatAsAutoOtherAnswer()
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .selectable(
                    selected = otherCheckedState,
                    onClick = {
                        if (otherCheckedState) {
                            otherCheckedState = false
                            selectedOptions.remove(autoOtherAnswer)
                            focusManager.clearFocus()
                            setAnswerMulti()
                        } else {
                            otherCheckedState = true
                            // Focus is requested before adding, so the keyboard opens on the field
                            // while the current formatted text, even if nothing is typed yet, is
                            // added as the free-text entry.
                            requester.requestFocus()
                            onAddOption(autoOtherAnswer, true)
                        }
                    }
                ),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Box(
                modifier = Modifier.weight(1f),
                contentAlignment = Alignment.CenterStart
            ) {
                // Each keystroke swaps the old formatted entry for the new one: typing b after a
                // removes the entry for a, stores ab and adds its formatted form. Because the old
                // entry is removed first, it is not counted against the maximum. Clearing the text
                // unticks the box, so onMultiAdd then adds nothing.
                TextField(
                    value = customMultiValue,
                    onValueChange = { answer ->
                        selectedOptions.remove(autoOtherAnswer)
                        customMultiValue = answer
                        autoOtherAnswer = answer.formatAsAutoOtherAnswer()
                        otherCheckedState = answer.isNotEmpty()
                        onMultiAdd(true, autoOtherAnswer)
                    },
                    modifier = Modifier
                        .fillMaxWidth()
                        .widthIn(min = 200.dp)
                        .padding(start = 16.dp)
                        .focusRequester(requester)
                        .onFocusChanged { state ->
                            if (!state.isFocused) {
                                // On losing focus, the keyboard is hidden and the current text is
                                // added again while ticked. onMultiAdd replaces any earlier
                                // brace-wrapped entry, so this does not create a duplicate.
                                keyboardController?.hide()
                                if (otherCheckedState) {
                                    selectedOptions.remove(autoOtherAnswer)
                                    onMultiAdd(true, autoOtherAnswer)
                                }
                            }
                        },
                    label = {
                        Text(text = field.autoOther.toString())
                    },
                    colors = TextFieldDefaults.textFieldColors(
                        backgroundColor = Color.Transparent
                    )
                )
            }
            Box(
                modifier = Modifier
                    .wrapContentWidth()
                    .padding(end = 20.dp),
                contentAlignment = Alignment.CenterEnd
            ) {
                // Ticking focuses the field and adds the current text; unticking drops focus,
                // removes the text and sends the answer again.
                Checkbox(
                    checked = otherCheckedState,
                    onCheckedChange = { checked ->
                        otherCheckedState = checked
                        if (checked) {
                            requester.requestFocus()
                            onMultiAdd(true, autoOtherAnswer)
                        } else {
                            focusManager.clearFocus()
                            selectedOptions.remove(autoOtherAnswer)
                            setAnswerMulti()
                        }
                    },
                    colors = checkBoxDefaultColors
                )
            }
        }
    }

    // Free-text radio row for single-choice mode: its formatted text becomes the single answer
    // when the row, the button or the field is used.
    @Composable
    fun singleAutoOtherLine() {
        val requester = remember { FocusRequester() }
        val keyboardController = LocalSoftwareKeyboardController.current
        var autoOtherAnswer = customMultiValue.formatAsAutoOtherAnswer()
        Row(
            modifier = Modifier
                .selectable(
                    selected = autoOtherAnswer == singleSelectedValue,
                    onClick = {
                        requester.requestFocus()
                        onSingleSelect(autoOtherAnswer)
                    }
                )
                .padding(start = 16.dp, end = 16.dp),
            horizontalArrangement = Arrangement.SpaceBetween
        ) {
            Box(modifier = Modifier.weight(1f)) {
                // Every keystroke selects the new formatted text, so the stored choice always
                // matches the typed value.
                TextField(
                    value = customMultiValue,
                    onValueChange = { answer ->
                        customMultiValue = answer
                        autoOtherAnswer = answer.formatAsAutoOtherAnswer()
                        onSingleSelect(autoOtherAnswer)
                    },
                    modifier = Modifier
                        .focusRequester(requester)
                        .onFocusChanged { state ->
                            if (state.isFocused) {
                                // Focusing the field alone is enough to choose the free-text
                                // answer.
                                onSingleSelect(autoOtherAnswer)
                            } else {
                                keyboardController?.hide()
                            }
                        },
                    label = {
                        Text(text = field.autoOther.toString())
                    },
                    colors = TextFieldDefaults.textFieldColors(
                        backgroundColor = Color.Transparent
                    )
                )
            }
            RadioButton(
                selected = autoOtherAnswer == singleSelectedValue,
                onClick = {
                    requester.requestFocus()
                    onSingleSelect(autoOtherAnswer)
                },
                modifier = Modifier.padding(end = 4.dp, bottom = 16.dp),
                colors = radioButtonDefaultColors
            )
        }
    }

    // Full-screen dialog showing zoomImageUrl with pinch zoom and pan. Its state is remembered
    // inside the dialog, and the dialog leaves composition when showImageDialog goes false, so
    // each opening starts unzoomed.
    @Composable
    fun MultimediaImageZoomDialog(onDismiss: () -> Unit) {
        var offsetX by remember { mutableFloatStateOf(0f) }
        var scale by remember { mutableFloatStateOf(1f) }
        var offsetY by remember { mutableFloatStateOf(0f) }
        var pivotX by remember { mutableFloatStateOf(0f) }
        var pivotY by remember { mutableFloatStateOf(0f) }
        // Time of the last pinch or pan, used to ignore a tap that comes right at the end of a
        // gesture.
        var lastGestureMillis by remember { mutableLongStateOf(0L) }
        // True while the scale differs from exactly 1; a tap only closes the dialog when this is
        // false.
        var zoomed by remember { mutableStateOf(false) }
        val configuration = LocalConfiguration.current
        val screenWidth = configuration.screenWidthDp.toFloat()
        val screenHeight = configuration.screenHeightDp.toFloat()
        // A back press closes the dialog, but touches outside it don't. The platform default width
        // is turned off so the box can take the full screen size.
        Dialog(
            onDismissRequest = { onDismiss() },
            properties = DialogProperties(
                dismissOnBackPress = true,
                dismissOnClickOutside = false,
                usePlatformDefaultWidth = false
            )
        ) {
            Box(
                modifier = Modifier
                    .size(width = screenWidth.dp, height = screenHeight.dp)
                    .pointerInput(Unit) {
                        // A double tap resets scale and offsets and clears zoomed. The pivot stays
                        // where the last gesture put it.
                        detectTapGestures(
                            onTap = {
                                // A tap right after a pinch or pan doesn't close the dialog
                                if (!zoomed &&
                                    System.currentTimeMillis() - lastGestureMillis > viewConfiguration.doubleTapTimeoutMillis
                                ) {
                                    onDismiss()
                                }
                            },
                            onDoubleTap = {
                                scale = 1f
                                offsetX = 0f
                                offsetY = 0f
                                zoomed = false
                            }
                        )
                    },
                contentAlignment = Alignment.Center
            ) {
                AsyncImage(
                    model = zoomImageUrl,
                    contentDescription = "multimedia image",
                    modifier = Modifier
                        .fillMaxWidth()
                        .graphicsLayer {
                            scaleX = scale
                            scaleY = scale
                            translationX = offsetX
                            translationY = offsetY
                            if (size.width > 0f && size.height > 0f) {
                                // The origin is the gesture centroid as a fraction of the layer
                                // size: a centroid of (150, 100) on a 300 by 200 layer gives (0.5,
                                // 0.5), the centre. The size check avoids dividing by zero before
                                // layout.
                                transformOrigin = TransformOrigin(pivotX / size.width, pivotY / size.height)
                            }
                        }
                        .pointerInput(Unit) {
                            // Zoom factors multiply, so two pinches of 2 and 1.5 give a scale of
                            // 3, and pan adds to the offsets in pixels. Because scale is compared
                            // exactly, zoomed usually stays true after any pinch until a double
                            // tap resets it.
                            detectTransformGestures { centroid, pan, zoom, _ ->
                                pivotX = centroid.x
                                pivotY = centroid.y
                                scale *= zoom
                                offsetX += pan.x
                                offsetY += pan.y
                                zoomed = scale != 1f
                                lastGestureMillis = System.currentTimeMillis()
                            }
                        }
                )
            }
        }
    }

    // Root box, so the zoom dialog can be declared beside the option list.
    Box {
        Column {
            // Multi mode shows the options, then the exclusive row, then the free-text row. Image
            // options use their description as the answer text, which matches optionListHash.
            if (otherInputEnabled) {
                iterableOptions?.forEach { option ->
                    if (option is String) {
                        multiTextOptionLine(option, false)
                    } else {
                        if (option is List<*>) {
                            val imageSrc = option.first().toString()
                            val descId = option.last().toString()
                            // Image option card with a checkbox, toggled like the text rows; in
                            // this mode the image opens no zoom.
                            Box(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .selectable(
                                        selected = selectedOptions.contains(descId),
                                        onClick = {
                                            focusManager.clearFocus()
                                            if (!onRemoveOption(descId)) {
                                                onAddOption(descId, false)
                                            }
                                        }
                                    ),
                                contentAlignment = Alignment.TopStart
                            ) {
                                Row(
                                    modifier = Modifier
                                        .fillMaxWidth()
                                        .padding(start = 20.dp, top = 20.dp, end = 20.dp, bottom = 5.dp),
                                    horizontalArrangement = Arrangement.SpaceBetween
                                ) {
                                    Column(
                                        horizontalAlignment = Alignment.CenterHorizontally
                                    ) {
                                        AsyncImage(
                                            model = imageSrc,
                                            contentDescription = "multimedia image",
                                            modifier = Modifier
                                                .widthIn(max = 300.dp)
                                                .height(200.dp)
                                        )
                                        Text(
                                            text = descId,
                                            modifier = Modifier
                                                .widthIn(max = 300.dp)
                                                .padding(bottom = 16.dp),
                                            overflow = TextOverflow.Visible
                                        )
                                    }
                                    Checkbox(
                                        checked = selectedOptions.contains(descId),
                                        onCheckedChange = { checked ->
                                            focusManager.clearFocus()
                                            if (checked) {
                                                onAddOption(descId, false)
                                            } else {
                                                onRemoveOption(descId)
                                            }
                                        },
                                        colors = checkBoxDefaultColors
                                    )
                                }
                            }
                        }
                    }
                }

                // Drawn after the option loop, so shuffling never moves the exclusive row.
                if (field.autoExclusive != null) {
                    multiTextOptionLine(field.autoExclusive, true)
                }

                if (field.autoOther != null) {
                    multiAutoOtherLine()
                }
            } else {
                // Single-choice mode mirrors the same layout with radio rows; image cards get a
                // light grey border while chosen.
                iterableOptions?.forEach { option ->
                    if (option is String) {
                        singleTextOptionLine(option)
                    } else {
                        if (option is List<*>) {
                            val imageSrc = option.first().toString()
                            val descId = option.last().toString()
                            Box(
                                modifier = Modifier
                                    .padding(16.dp)
                                    .fillMaxWidth()
                                    .selectable(
                                        selected = descId == singleSelectedValue,
                                        onClick = { onSingleSelect(descId) }
                                    )
                                    .border(
                                        BorderStroke(
                                            2.dp,
                                            if (descId == singleSelectedValue) pinionColors.lightGray
                                            else Color.Transparent
                                        )
                                    )
                            ) {
                                Row(
                                    modifier = Modifier
                                        .fillMaxWidth()
                                        .padding(16.dp),
                                    horizontalArrangement = Arrangement.SpaceBetween,
                                    verticalAlignment = Alignment.CenterVertically
                                ) {
                                    Column(
                                        modifier = Modifier.weight(1f),
                                        verticalArrangement = Arrangement.Center
                                    ) {
                                        AsyncImage(
                                            model = imageSrc,
                                            contentDescription = "multimedia image",
                                            modifier = Modifier
                                                .size(200.dp)
                                                .clip(RoundedCornerShape(8.dp))
                                                .clickable {
                                                    // Tapping the image itself opens the zoom dialog
                                                    // with this source.
                                                    zoomImageUrl = imageSrc
                                                    showImageDialog = true
                                                }
                                        )
                                        Text(
                                            text = descId,
                                            modifier = Modifier.padding(top = 8.dp),
                                            overflow = TextOverflow.Visible
                                        )
                                    }
                                    RadioButton(
                                        selected = descId == singleSelectedValue,
                                        onClick = { onSingleSelect(descId) },
                                        modifier = Modifier.align(Alignment.CenterVertically),
                                        colors = radioButtonDefaultColors
                                    )
                                }
                            }
                        }
                    }
                }

                if (field.autoExclusive != null) {
                    singleTextOptionLine(field.autoExclusive)
                }

                if (field.autoOther != null) {
                    singleAutoOtherLine()
                }
            }
        }

        // Declared outside the Column, inside the root Box, and shown until dismissed by a tap or
        // back press.
        if (showImageDialog) {
            MultimediaImageZoomDialog(onDismiss = { showImageDialog = false })
        }
    }
}
