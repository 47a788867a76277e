/*
 * Builds the rows of the documents form inside a lazy list. vrfDocsFormContent adds, in order, an
 * item from vrfDocumentsLambda2, three text fields drawn by VrfDocsFormScreenItem with classId 0,
 * 1 and 2, a birth date field and VrfDocsFormNextButton. Each text field reads its value and error
 * flag from the view model's state and sends edits back through the matching update method, so the
 * view model holds all form state. The keyboard options and actions come in as MutableState
 * holders and are read on each composition, so a change to them reaches every field.
 */
@file:OptIn(ExperimentalComposeUiApi::class)

package app.pinion.ui.views.vrf

import android.content.Context
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource

import app.pinion.ui.components.Pickers
import app.pinion.ui.components.ValidableTextField
import app.pinion.utils.TextMasks
import app.pinion.utils.formattedDateFromLocalDate
import app.pinion.utils.form.MaskVisualTransformation
import app.pinion.viewmodel.VrfDocumentsViewModel

import br.com.pinion.R

/**
 * Holds what one form row needs; as a data class, two instances with the same view model, keyboard
 * holders and classId compare equal.
 */
@Suppress("UNUSED", "FunctionName", "CyclomaticComplexMethod", "LongMethod")
data class VrfDocsFormScreenItem(
    private val viewModel: VrfDocumentsViewModel,
    private val keyboardOptionsState: MutableState<KeyboardOptions>,
    private val keyboardActionsState: MutableState<KeyboardActions>,
    private val classId: Int
) {
    /**
     * Drawn with a LazyItemScope receiver, so it can only be called inside a lazy list item, as
     * vrfDocsFormContent does with with(...) { invoke() }.
     */
    @Suppress("DuplicatedCode")
    @Composable
    operator fun LazyItemScope.invoke() {
        // classId picks the field: 1 is the CPF, 2 is the CPF confirmation, and any other value is
        // the full name.
        when (classId) {
            1 -> {
                ValidableTextField(
                    modifier = Modifier
                        .fillMaxWidth(fraction = 1f),
                    value = viewModel.cpf.value,
                    onValueChange = remember(viewModel) { { value: String -> viewModel.cpfUpdate(value) } },
                    isError = viewModel.isErrorCpf.value,
                    errorMessage = stringResource(id = R.string.vrf_docs_form_cpf_error),
                    leadingIcon = vrfDocumentsLambda5,
                    visualTransformation = MaskVisualTransformation(TextMasks.CPF),
                    labelText = stringResource(id = R.string.vrf_docs_form_lbl_cpf),
                    keyboardOptions = keyboardOptionsState.value,
                    keyboardActions = keyboardActionsState.value,
                )
            }

            2 -> {
                // Same layout as the CPF field, but bound to the confirmation value, its own error
                // flag and the not-match message.
                ValidableTextField(
                    modifier = Modifier
                        .fillMaxWidth(fraction = 1f),
                    value = viewModel.cpfConfirmation.value,
                    onValueChange = remember(viewModel) {
                        { value: String -> viewModel.cpfConfirmationUpdate(value) }
                    },
                    isError = viewModel.isErrorCpfConfirmation.value,
                    errorMessage = stringResource(id = R.string.vrf_docs_form_cpf_not_match),
                    leadingIcon = vrfDocumentsLambda7,
                    visualTransformation = MaskVisualTransformation(TextMasks.CPF),
                    labelText = stringResource(id = R.string.vrf_docs_form_lbl_cpf_confirmation),
                    keyboardOptions = keyboardOptionsState.value,
                    keyboardActions = keyboardActionsState.value,
                )
            }

            else -> {
                // Fallback for every other classId, including 0 and negatives. No mask is passed,
                // so the name shows as typed.
                ValidableTextField(
                    modifier = Modifier
                        .fillMaxWidth(fraction = 1f),
                    value = viewModel.fullName.value,
                    onValueChange = remember(viewModel) {
                        { value: String -> viewModel.fullNameUpdate(value) }
                    },
                    isError = viewModel.isErrorFullName.value,
                    errorMessage = stringResource(id = R.string.edit_profile_fullname_error),
                    leadingIcon = vrfDocumentsLambda3,
                    labelText = stringResource(id = R.string.signup_full_name),
                    keyboardOptions = keyboardOptionsState.value,
                    keyboardActions = keyboardActionsState.value
                )
            }
        }
    }
}

/**
 * The documents form: its text, the name, the CPF and its confirmation, the birth date (picked in
 * a date dialog, which gives it as yyyy-MM-dd, as the view model sends it) and the next button.
 */
internal fun LazyListScope.vrfDocsFormContent(
    viewModel: VrfDocumentsViewModel,
    keyboardOptions: MutableState<KeyboardOptions>,
    keyboardActions: MutableState<KeyboardActions>,
    keyboardNumberOptions: MutableState<KeyboardOptions>,
    context: Context
) {
    item(content = vrfDocumentsLambda2)
    // classId 0 falls to the else branch, so this row is the full-name field with the text
    // keyboard options.
    item { with(VrfDocsFormScreenItem(viewModel, keyboardOptions, keyboardActions, 0)) { invoke() } }
    // The CPF rows get keyboardNumberOptions, unlike the name row, while all three share
    // keyboardActions.
    item { with(VrfDocsFormScreenItem(viewModel, keyboardNumberOptions, keyboardActions, 1)) { invoke() } }
    item { with(VrfDocsFormScreenItem(viewModel, keyboardNumberOptions, keyboardActions, 2)) { invoke() } }
    item {
        // The field is disabled, so a tap on the box opens the picker rather than the keyboard.
        Box(modifier = Modifier.fillMaxWidth().clickable {
            // The current birth date is handed to the picker, with null turned into an empty
            // string by orEmpty.
            Pickers(context).showDatePickerDialog(viewModel.birthDate.value.orEmpty()) { date: Any? ->
                viewModel.birthDateUpdate(date as String)
                viewModel.validateBirth(date)
            }
        }) {
            // The stored date is shown through formattedDateFromLocalDate, and the error text
            // shown when isErrorBirth is set is the below-18 message.
            ValidableTextField(
                modifier = Modifier.fillMaxWidth(),
                value = viewModel.birthDate.value.orEmpty().formattedDateFromLocalDate(),
                onValueChange = {},
                enabled = false,
                isError = viewModel.isErrorBirth.value,
                errorMessage = stringResource(id = R.string.signup_error_birthdate_below_18),
                labelText = stringResource(id = R.string.signup_birthdate),
                leadingIcon = vrfDocumentsLambda9
            )
        }
    }
    // The next button comes last, after every field.
    item { VrfDocsFormNextButton(viewModel) }
}
