@file:OptIn(androidx.compose.ui.ExperimentalComposeUiApi::class)

package app.pinion.ui.views.settings

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Lock
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import app.pinion.network.ApiSettings
import app.pinion.ui.components.PrimaryButton
import app.pinion.ui.components.ValidableTextField
import app.pinion.ui.theme.pinionColors
import app.pinion.utils.formattedDateFromLocalDate
import app.pinion.viewmodel.SettingsViewModel

import br.com.pinion.R

// The fields' leading icons: empty slots, as the compiled form's singletons of the screen draw them
private val EmailFieldLeadingIcon: @Composable () -> Unit = {}
private val BirthdayFieldLeadingIcon: @Composable () -> Unit = {}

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
                labelText = stringResource(R.string.login_lbl_email),
                enabled = false,
                leadingIcon = EmailFieldLeadingIcon,
                keyboardOptions = keyboardOptionsState.value as KeyboardOptions,
                keyboardActions = keyboardActionsState.value as KeyboardActions,
                backgroundColor = pinionColors.inputDisabledBackground
            )
            // A fixed 15dp gap follows each field, so both branches keep the same vertical
            // spacing.
            Spacer(modifier = Modifier.height(15.dp))
        }
        else -> {
            // Birth date field
            ValidableTextField(
                modifier = Modifier.fillMaxWidth().padding(start = 20.dp, end = 20.dp),
                value = viewModel.birthDate.value!!.formattedDateFromLocalDate(),
                onValueChange = {},
                isError = false,
                enabled = false,
                textColor = Color.Black,
                errorMessage = "",
                labelText = stringResource(R.string.edit_profile_birthday),
                leadingIcon = BirthdayFieldLeadingIcon,
                keyboardOptions = keyboardActionsState.value as KeyboardOptions,
                keyboardActions = keyboardOptionsState.value as KeyboardActions,
                backgroundColor = pinionColors.inputDisabledBackground
            )
            // The field shows only the formatted date. It is disabled, never reports an error, and
            // ignores edits because onValueChange is empty.
            Spacer(modifier = Modifier.height(15.dp))
        }
    }
}

/**
 * Renders the country input field in edit profile mode.
 *
 * Displays the country name from the API settings in a text field.
 *
 * @param scope The lazy item scope for layout arrangement
 * @param keyboardOptions The keyboard options for text input
 * @param keyboardActions The keyboard actions for text input
 */
@Composable
@Suppress("UnusedParameter")
fun EditCountryItem(
    scope: LazyItemScope,
    keyboardOptions: MutableState<*>,
    keyboardActions: MutableState<*>
) {
    // This field is for display only. With enabled set to false it takes no input, and the
    // lock icon signals that.
    ValidableTextField(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 20.dp, end = 20.dp),
        value = ApiSettings.API_SERVER?.countryName?.toString() ?: "",
        onValueChange = remember { {} },
        isError = false,
        errorMessage = "",
        placeholder = "",
        labelText = stringResource(R.string.edit_profile_country_label),
        enabled = false,
        trailingIcon = { Icon(Icons.Filled.Lock, contentDescription = null) },
        keyboardOptions = keyboardOptions.value as KeyboardOptions,
        keyboardActions = keyboardActions.value as KeyboardActions,
        backgroundColor = pinionColors.inputDisabledBackground,
        textColor = pinionColors.lightGray
    )
    Spacer(modifier = Modifier.height(16.dp))
}

/**
 * Renders the save or edit button in edit profile mode.
 *
 * Displays either an Edit button to enable editing mode or a Save button, which asks for the
 * password that confirms the change (the screen's dialog saves the profile).
 *
 * @param scope The lazy item scope for layout arrangement
 * @param viewModel The SettingsViewModel for state management
 */
@Composable
@Suppress("UnusedParameter")
fun EditSaveItem(
    scope: LazyItemScope,
    viewModel: SettingsViewModel,
) {
    Box(
        modifier = Modifier.fillMaxWidth(),
        contentAlignment = Alignment.BottomCenter
    ) {
        Row(
            modifier = Modifier.padding(20.dp),
            horizontalArrangement = Arrangement.Center
        ) {
            when {
                // The first tap switches to edit mode, and the same slot then shows Save.
                viewModel.isEditing.value -> {
                    PrimaryButton(
                        text = stringResource(R.string.button_save_edit_profile),
                        onClick = { viewModel.showPwdDialog.value = true },
                        modifier = Modifier.fillMaxWidth(),
                        enabled = viewModel.isSaveButtonEnabled.value,
                    )
                }

                else -> {
                    PrimaryButton(
                        text = stringResource(R.string.button_edit_edit_profile),
                        onClick = { viewModel.isEditing.value = true },
                        modifier = Modifier.fillMaxWidth(),
                        enabled = viewModel.isSaveButtonEnabled.value,
                    )
                }
            }
        }
    }
}
