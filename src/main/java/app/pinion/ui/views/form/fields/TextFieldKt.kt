/*
 * Renders one form question as an outlined text field whose typed text is filtered by the field's
 * mask, mirrored into the view model's current answer and checked against word and character
 * limits. Local state is keyed on the current question index, so moving to another question
 * rebuilds it, and an effect reloads the text from the view model's draft answer. Each edit runs
 * the mask filter, then clears the view model's errors, stores the text and sets an error flag and
 * message if a limit is broken. A counter below the field shows remaining words or characters.
 * When the field allows barcodes, a button checks the camera permission and opens a scanner
 * overlay whose result replaces the text.
 */
package app.pinion.ui.views.form.fields

import android.Manifest
import android.content.pm.PackageManager
import androidx.activity.compose.LocalOnBackPressedDispatcherOwner
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Text
import androidx.compose.material.TextFieldDefaults
import androidx.compose.material.MaterialTheme
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.QrCodeScanner
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.sp
import androidx.compose.ui.Alignment
import androidx.compose.ui.unit.dp
import androidx.compose.ui.text.input.KeyboardType
import androidx.core.content.ContextCompat
import app.pinion.model.form.fields.TextField
import app.pinion.ui.components.BarcodeScannerOverlay
import app.pinion.ui.components.PrimaryButton
import app.pinion.utils.TextMasks
import app.pinion.utils.TextMasks.BothCarPlates
import app.pinion.utils.TextMasks.CarPlate
import app.pinion.utils.TextMasks.MercosulCarPlate
import app.pinion.utils.TextMasks.NONE
import app.pinion.utils.countWords
import app.pinion.viewmodel.FormViewModel
import br.com.pinion.R
import kotlinx.coroutines.CoroutineScope

@Composable
fun FormTextField(
    viewModel: FormViewModel,
    field: TextField
) {
    // Both flows are collected as state, so a change of question or draft recomposes this field.
    val currentQuestionIndex by viewModel.currentQuestionIndex.collectAsState()
    val draftAnswer by viewModel.draftAnswer.collectAsState()
    val questionIndex = currentQuestionIndex
    val context = LocalContext.current

    // Keyed on the question index so an open scanner is dropped when the question changes; the
    // permission callback below opens it only if the user grants the camera.
    val showBarcodeScanner = remember(questionIndex) { mutableStateOf(false) }

    val requestPermissionLauncher =
        rememberLauncherForActivityResult(
            ActivityResultContracts.RequestPermission()
        ) { isGranted: Boolean ->
            showBarcodeScanner.value = isGranted
        }

    // Starts from the draft, or an empty string when there is none, and is rebuilt for each new
    // question.
    val textFieldValue = remember(questionIndex) { mutableStateOf<String?>(draftAnswer?.toString() ?: "") }

    val currentMask = remember(questionIndex) { mutableStateOf(TextMasks.getMaskKind(field.mask)) }
    val isLoading = remember(questionIndex) { mutableStateOf(false) }
    // Plate masks and no mask allow letters on the keyboard; every other mask gets a numeric
    // keyboard and, in onValueChange, a digits-only filter.
    val isKeyboardApplicableMask =
        remember(questionIndex) {
            mutableStateOf(
                currentMask.value in
                    listOf(
                        CarPlate,
                        MercosulCarPlate,
                        BothCarPlates,
                        NONE
                    )
            )
        }
    val keyboardOptions =
        remember(questionIndex) {
            mutableStateOf(
                KeyboardOptions(
                    keyboardType = if (!isKeyboardApplicableMask.value) KeyboardType.Number else KeyboardType.Ascii,
                    imeAction = if (field.textAreaMultiline == true) ImeAction.None else ImeAction.Done
                )
            )
        }

    // Runs again whenever the question or the draft changes, overwriting any local text with the
    // draft.
    LaunchedEffect(currentQuestionIndex, draftAnswer) {
        isLoading.value = true
        textFieldValue.value = draftAnswer?.toString() ?: ""
        isLoading.value = false
    }

    // Trimmed, so leading and trailing spaces count toward neither the character nor the word
    // counters.
    val rawInput = (textFieldValue.value ?: "").trim()

    // Only shown without a mask and with a positive maximum; for example, a maximum of 10 with
    // "hello" gives 5 and twelve characters give -2, which turns the counter to the error color.
    val remainingCharacters =
        if (currentMask.value == NONE) {
            field.maximumChars?.toInt()
                ?.takeIf { it > 0 }
                ?.minus(rawInput.length)
        } else null

    val remainingCharactersColor =
        remainingCharacters?.let { left -> if (left < 0) {
            MaterialTheme.colors.error
        } else {
            MaterialTheme.colors.primary
        } } ?: MaterialTheme.colors.primary
    // A required field with no minimum, or a minimum of 0, still needs one word; for example,
    // required with minimumWords null resolves to 1, and optional with null resolves to 0.
    val minimumWordsResolved =
        (if (field.requiredField == true && (field.minimumWords ?: 0) == 0) {
            1
        } else {
            field.minimumWords ?: 0
        })
    val currentWordCount = if (rawInput.isBlank()) 0 else rawInput.countWords()

    val remainingWords =
        field.maximumWords
            ?.toInt()
            ?.takeIf { it > 0 }
            ?.minus(currentWordCount)

    // Null when there is no positive word maximum; otherwise primary only while the count lies
    // from the resolved minimum to the maximum, so an empty required field with a maximum of 5 has
    // 0 words and shows the error color.
    val wordsColor =
        field.maximumWords?.toInt()?.takeIf { it > 0 }?.let { maxW ->
            if (currentWordCount in minimumWordsResolved..maxW) {
                MaterialTheme.colors.primary
            } else {
                MaterialTheme.colors.error
            }
        }

    val showRemainingWords = remainingWords != null
    val showRemainingChars = remainingCharacters != null

    val maxWordsMessage = stringResource(R.string.form_textfield_max_words)
    val minWordsMessage = stringResource(R.string.form_textfield_min_words)
    val maxCharsMessage = stringResource(R.string.form_textfield_max_chars)

    Column(
        modifier = Modifier.fillMaxWidth(0.9f),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        OutlinedTextField(
            modifier = Modifier.fillMaxWidth(1f),
            value = textFieldValue.value ?: "",
            onValueChange = onValueChange@{ newValue ->

                // The first change after the draft was loaded only clears the loading flag
                if (isLoading.value) {
                    isLoading.value = false

                    return@onValueChange
                }

                // The filter reads the mask's length and MakeMask, so this non-null assertion is a
                // precondition on getMaskKind's result.
                val current = currentMask.value!!

                val filteredValue =
                    newValue.uppercase().let { newNewValue ->

                        when (current) {
                            // Unmasked text keeps the case the user typed; only masked input is
                            // uppercased.
                            NONE -> {
                                newValue
                            }

                            else -> {
                                when {
                                    isKeyboardApplicableMask.value -> {
                                        // Plate masks accept letters and digits by position
                                        buildString {
                                            // Position is the length already built, not the index
                                            // in the input, so a rejected character does not use
                                            // up a slot. For example, "ab-c12" under CarPlate
                                            // keeps A and B, drops "-" because a letter is still
                                            // wanted at position 2, then keeps C, 1 and 2, giving
                                            // "ABC12".
                                            for (c in newNewValue) {
                                                // Input past the mask's length is cut off.
                                                if (length >= currentMask.value!!.length) {
                                                    break
                                                }

                                                val shouldAppend =
                                                    when (current) {
                                                        CarPlate -> if (length < 3) c.isLetter() else c.isDigit()

                                                        // Letters in the first three positions, a digit in
                                                        // the fourth, a letter in the fifth and digits after
                                                        // that.
                                                        MercosulCarPlate ->
                                                            when (length) {
                                                                in 0..2 -> c.isLetter()

                                                                3 -> c.isDigit()

                                                                4 -> c.isLetter()

                                                                else -> c.isDigit()
                                                            }

                                                        else ->
                                                            when (length) {
                                                                in 0..2 -> c.isLetter()

                                                                3 -> c.isDigit()

                                                                4 -> c.isLetterOrDigit()

                                                                else -> c.isDigit()
                                                            }
                                                    }

                                                if (shouldAppend) {
                                                    append(c)
                                                }
                                            }
                                        }
                                    }
                                    else -> {
                                        // Keeps only digits, up to the mask's length; trim leaves
                                        // a digit-only string unchanged.
                                        newNewValue
                                            .filter { it.isDigit() }
                                            .take(current.length)
                                            .trim()
                                    }
                                }
                            }
                        }
                    }

                // Errors are cleared before the checks below, so an error is only shown while the
                // current text still breaks a limit.
                viewModel.resetErrorStates()
                textFieldValue.value = filteredValue

                // The answer reaches the view model only if this composition's question is still
                // the one the view model holds as current.
                if (questionIndex != null && questionIndex == viewModel._currentQuestionIndex.value) {
                    viewModel.updateCurrentAnswerState(filteredValue)
                }

                val currentText = filteredValue.trim()

                val maxWords =
                    field.maximumWords
                        ?.toInt()
                        ?.takeIf { it > 0 }

                // Word limits are only checked when a positive maximum exists, so the minimum word
                // count alone never raises an error here.
                if (maxWords != null) {
                    val wordCount = if (currentText.isNotBlank()) currentText.countWords() else 0

                    if (wordCount > maxWords) {
                        viewModel.showError.value = true
                        viewModel.errorMessage.value = maxWordsMessage
                    } else if (wordCount < minimumWordsResolved) {
                        viewModel.showError.value = true
                        viewModel.errorMessage.value = minWordsMessage
                    }
                }

                // The character check runs after the word checks, so when both fail, its message
                // replaces the word message.
                if (currentMask.value == NONE) {
                    val maxChars =
                        field.maximumChars
                            ?.toInt()
                            ?.takeIf { it > 0 }

                    if (maxChars != null && currentText.length > maxChars) {
                        viewModel.showError.value = true
                        viewModel.errorMessage.value = maxCharsMessage
                    }
                }
            },
            label = {
                if (viewModel.showError.value) {
                    // Every place in this file that sets showError to true also sets errorMessage,
                    // which this non-null assertion depends on.
                    Text(text = viewModel.errorMessage.value!!)
                } else if (textFieldValue.value.isNullOrBlank()) {
                    Text(text = stringResource(R.string.form_textfield_placeholder))
                }
            },
            isError = viewModel.showError.value,
            visualTransformation = if (currentMask.value == NONE) VisualTransformation.None else currentMask.value!!.MakeMask(),
            keyboardOptions = keyboardOptions.value,
            singleLine = field.textAreaMultiline != true,
            colors =
                TextFieldDefaults.outlinedTextFieldColors(
                    disabledBorderColor = MaterialTheme.colors.error,
                    focusedBorderColor = MaterialTheme.colors.primary,
                    errorBorderColor = MaterialTheme.colors.error,
                    unfocusedBorderColor = MaterialTheme.colors.primary
                )
        )

        // When both counters apply, the remaining word count is shown instead of the remaining
        // character count.
        val label =
            when {
                showRemainingWords -> remainingWords.toString()
                showRemainingChars -> remainingCharacters.toString()
                else -> null
            }

        if (label != null) {
            Row(
                modifier = Modifier.fillMaxWidth(1f).padding(vertical = 8.dp),
                horizontalArrangement = Arrangement.End,
                verticalAlignment = Alignment.Top
            ) {
                val labelColor =
                    when {
                        // showRemainingWords implies a positive word maximum, so wordsColor is set
                        // in that branch; the fallback only applies if it is null.
                        showRemainingWords -> wordsColor ?: remainingCharactersColor
                        showRemainingChars -> remainingCharactersColor
                        else -> remainingCharactersColor
                    }

                Text(
                    text = label,
                    color = labelColor,
                    fontSize = 12.sp
                )
            }
        }

        // The scan button and its spacing only appear for fields that allow barcodes.
        if (field.barcode == true) {
            Spacer(modifier = Modifier.height(8.dp))

            PrimaryButton(
                modifier = Modifier.fillMaxWidth(1f),
                text = stringResource(R.string.form_textfield_scan_barcode),
                leadingIcon = Icons.Default.QrCodeScanner,
                onClick = {
                val hasPermission =
                    ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED

                if (hasPermission) {
                    showBarcodeScanner.value = true
                } else {
                    requestPermissionLauncher.launch(Manifest.permission.CAMERA)
                }
            })
        }
    }

    // The scanned code goes into the local text and the view model's answer, without the mask
    // filtering that onValueChange performs.
    if (showBarcodeScanner.value) {
        // Closing the overlay only hides it; any scanned text and answer stay as set.
        BarcodeScannerOverlay(onScan = { code ->
            textFieldValue.value = code
            viewModel.updateCurrentAnswerState(code)
        }, onClose = {
            showBarcodeScanner.value = false
        })
    }
}
