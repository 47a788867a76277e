/*
 * Small stateless composables for the login screen and its dialog. Each one reads its state from
 * the LoginViewModel or forwards clicks to it, so the UI recomposes when the view model's state
 * changes.
 */
package app.pinion.ui.views.auth

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Visibility
import androidx.compose.material.icons.filled.VisibilityOff
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.focusProperties
import androidx.compose.ui.res.stringResource
import app.pinion.ui.components.PrimaryButton
import app.pinion.viewmodel.LoginViewModel
import br.com.pinion.R

@Composable
private fun LoginDialogTitleText(viewModel: LoginViewModel) {
    // dialogTitle holds a string resource id, not text. Reading intValue here makes this Text
    // recompose whenever the id changes, and stringResource resolves the id for the current
    // locale.
    Text(stringResource(viewModel.dialogTitle.intValue))
}

@Composable
private fun LoginBackButton(viewModel: LoginViewModel) {
    // canFocus = false takes the button out of focus traversal, so keyboard focus moves past it to
    // the fields. Clicks still reach goBack.
    IconButton(
        onClick = { viewModel.goBack() },
        modifier = Modifier.focusProperties { canFocus = false }
    ) {
        // The empty content description leaves this icon with no label for screen readers.
        Icon(Icons.AutoMirrored.Filled.ArrowBack, "")
    }
}

@Composable
private fun LoginPassVisibilityIcon(viewModel: LoginViewModel) {
    // true shows the open-eye Visibility icon and false shows VisibilityOff, so the icon always
    // matches the current password state.
    Icon(if (viewModel.passIsVisible) Icons.Filled.Visibility else Icons.Filled.VisibilityOff, "")
}

@Composable
private fun LoginPassVisibilityButton(viewModel: LoginViewModel) {
    // togglePassVisibility is passed as a function value, not wrapped in a lambda, so it must have
    // the type () -> Unit.
    IconButton(
        onClick = viewModel.togglePassVisibility,
        modifier = Modifier.focusProperties { canFocus = false }
    ) {
        LoginPassVisibilityIcon(viewModel)
    }
}

@Composable
private fun LoginDialogMessageText(viewModel: LoginViewModel) {
    Text(stringResource(viewModel.dialogMessage.intValue))
}

@Composable
private fun LoginOkButtonColumn(viewModel: LoginViewModel) {
    Column(verticalArrangement = Arrangement.Center, horizontalAlignment = Alignment.Start) {
        // The button fills the column width. Pressing it calls dismissDialog, which closes the
        // dialog.
        PrimaryButton(stringResource(R.string.ok), { viewModel.dismissDialog() }, Modifier.fillMaxWidth())
    }
}
