package app.pinion.ui.views.settings

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import app.pinion.ui.components.ValidableTextField
import app.pinion.ui.theme.pinionColors
import app.pinion.utils.formattedDateFromLocalDate
import app.pinion.viewmodel.SettingsViewModel

import br.com.pinion.R

/**
 * Conteúdo dos itens de campo do LazyColumn (e-mail, data de nascimento)
 */
@Composable
fun EditProfileFieldItems(
    viewModel: SettingsViewModel,
    keyboardOptionsState: MutableState<*>,
    keyboardActionsState: MutableState<*>,
    classId: Int
) {
    // Any classId other than 0 renders the birth date field, so the caller must ensure birthDate
    // is non-null first.
    when (classId) {
        // The e-mail field is shown disabled. onValueChange still writes to viewModel.email if the
        // field ever calls it.
        0 -> {
            // Email field
            ValidableTextField(
                modifier = Modifier.fillMaxWidth().padding(start = 20.dp, end = 20.dp),
                value = viewModel.email.value,
                onValueChange = { viewModel.email::value.set(it) },
                isError = viewModel.isErrorEmail.value,
                errorMessage = stringResource(R.string.edit_profile_email_error),
                label = stringResource(R.string.login_lbl_email),
                enabled = false,
                leadingIcon = EmailFieldLeadingIcon,
                keyboardOptions = keyboardOptionsState.value as KeyboardOptions,
                keyboardActions = keyboardActionsState.value as KeyboardActions,
                backgroundColor = pinionColors.inputDisabledBackground,
                focusedBorderColor = pinionColors.lightGray
            )
            // A fixed 15dp gap follows each field, so both branches keep the same vertical
            // spacing.
            Spacer(modifier = Modifier.height(15.dp))
        }
        else -> {
            // Birth date field
            ValidableTextField(
                modifier = Modifier.fillMaxWidth().padding(start = 20.dp, end = 20.dp),
                value = formattedDateFromLocalDate(
                    viewModel.birthDate.value!!
                ),
                onValueChange = {},
                isError = false,
                enabled = false,
                textColor = Color.Black,
                errorMessage = "",
                label = stringResource(R.string.edit_profile_birthday),
                leadingIcon = BirthdayFieldLeadingIcon,
                keyboardOptions = keyboardActionsState.value as KeyboardOptions,
                keyboardActions = keyboardOptionsState.value as KeyboardActions,
                backgroundColor = pinionColors.inputDisabledBackground,
                focusedBorderColor = pinionColors.lightGray
            )
            // The field shows only the formatted date. It is disabled, never reports an error, and
            // ignores edits because onValueChange is empty.
            Spacer(modifier = Modifier.height(15.dp))
        }
    }
}
