package app.pinion.ui.views.vrf

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource

import app.pinion.ui.components.ValidableTextField
import app.pinion.utils.TextMasks
import app.pinion.viewmodel.VrfDocumentsViewModel

import br.com.pinion.R

/**
 * One field of the documents form, chosen by classId: 1 is the CPF, 2 its confirmation, any other
 * value the full name.
 */
@Suppress("UNUSED", "FunctionName", "CyclomaticComplexMethod", "LongMethod")
data class VrfDocsFormScreenItem(
    private val viewModel: VrfDocumentsViewModel,
    private val keyboardOptionsState: MutableState<KeyboardOptions>,
    private val keyboardActionsState: MutableState<KeyboardActions>,
    private val classId: Int
) {
    /**
     * Keyboard options and actions come from shared state, so every field follows whatever the
     * screen last set there.
     */
    @Suppress("DuplicatedCode")
    @Composable
    operator fun LazyItemScope.invoke() {
        when (classId) {
            1 -> {
                // remember keyed on viewModel keeps one callback instance across recompositions
                // and rebuilds it only when the view model changes.
                ValidableTextField(
                    modifier = Modifier
                        .fillMaxWidth(fraction = 1f),
                    value = viewModel.cpf.value,
                    onValueChange = remember(viewModel) { { value: String -> viewModel.updateCpf(value) } },
                    isError = viewModel.isErrorCpf.value,
                    errorText = stringResource(id = R.string.vrf_docs_form_cpf_error),
                    textFormat = TextMasks.CPF,
                    label = stringResource(id = R.string.vrf_docs_form_lbl_cpf),
                    keyboardOption = keyboardOptionsState.value,
                    keyboardAction = keyboardActionsState.value,
                )
            }

            2 -> {
                // Uses the same CPF mask as the first field. Its error text reports a mismatch,
                // and the error flag comes from the view model.
                ValidableTextField(
                    modifier = Modifier
                        .fillMaxWidth(fraction = 1f),
                    value = viewModel.cpfConfirmation.value,
                    onValueChange = remember(viewModel) {
                        { value: String -> viewModel.updateCpfConfirmation(value) }
                    },
                    isError = viewModel.isErrorCpfConfirmation.value,
                    errorText = stringResource(id = R.string.vrf_docs_form_cpf_not_match),
                    textFormat = TextMasks.CPF,
                    label = stringResource(id = R.string.vrf_docs_form_lbl_cpf_confirmation),
                    keyboardOption = keyboardOptionsState.value,
                    keyboardAction = keyboardActionsState.value,
                )
            }

            else -> {
                // Fallback for every other classId, including 0 and negatives. No textFormat is
                // passed, so the field's default formatting applies.
                ValidableTextField(
                    modifier = Modifier
                        .fillMaxWidth(fraction = 1f),
                    value = viewModel.fullName.value,
                    onValueChange = remember(viewModel) {
                        { value: String -> viewModel.updateFullName(value) }
                    },
                    isError = viewModel.isErrorFullName.value,
                    errorText = stringResource(id = R.string.edit_profile_fullname_error),
                    label = stringResource(id = R.string.signup_full_name),
                    keyboardOption = keyboardOptionsState.value,
                    keyboardAction = keyboardActionsState.value
                )
            }
        }
    }
}
