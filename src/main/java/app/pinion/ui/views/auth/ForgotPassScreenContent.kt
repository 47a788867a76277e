/*
 * Renders one piece of the forgot-password screen, chosen by `classId`: dialog titles and messages
 * are read from the view model's resource-id state, and the clear buttons and the OK button write
 * back into that same view model.
 */
package app.pinion.ui.views.auth

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Button
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Clear
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import app.pinion.viewmodel.ForgotPassViewModel

@Composable
internal fun ForgotPassScreenContent(
    viewModel: ForgotPassViewModel,
    classId: Int
) {
    // Ids 0, 3 and 4 fill the error dialog, 1 and 2 are the field trailing icons, and 5 with
    // anything else fills the success dialog.
    when (classId) {
        0 -> Text(stringResource(viewModel.dialogTitle.value))
        // Clears the e-mail field and re-runs both e-mail validations
        1 -> IconButton(onClick = {
            viewModel.emailUpdate("")
            viewModel.validateEmail()
            viewModel.validateConfirmationEmail()
        }) {
            Icon(Icons.Default.Clear, contentDescription = null)
        }
        // Only the confirmation text is cleared here, with no call to either validation.
        2 -> IconButton(onClick = { viewModel.confirmEmailUpdate("") }) {
            Icon(Icons.Default.Clear, contentDescription = null)
        }
        3 -> Text(stringResource(viewModel.dialogMessage.value))
        4 -> Column(
            modifier = Modifier.padding(8.dp),
            verticalArrangement = Arrangement.Center
        ) {
            // Setting the flag to false closes the error dialog, because the screen composes that
            // dialog only while the flag is true.
            Button(
                onClick = { viewModel.showAlertDialog.value = false },
                modifier = Modifier.fillMaxWidth()
            ) {
                Text("OK")
            }
        }
        5 -> Text(stringResource(viewModel.dialogTitleSuccess.value))
        else -> Text(stringResource(viewModel.dialogMessageSuccess.value))
    }
}
