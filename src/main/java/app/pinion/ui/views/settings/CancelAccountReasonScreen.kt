/*
 * This screen runs the account cancellation flow. The user types a reason, and OK only raises the
 * view model's password-dialog flag. The reason stays in local state and the password in the view
 * model. Confirming in that dialog launches cancelAccountReasonSubmit, which passes the reason to
 * the view model and then clears the flag. When the view model's info flag is set, a result dialog
 * appears whose OK and dismiss both run CancelAccountLogoutAction. Because dialog visibility lives
 * in view model flags, the helper, the action and this screen can each open or close the dialogs.
 */
package app.pinion.ui.views.settings

import android.os.Bundle

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material.AlertDialog
import androidx.compose.material.Button
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavHostController

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.text.input.PasswordVisualTransformation
import br.com.pinion.R
import app.pinion.viewmodel.MicroRouterViewModel
import app.pinion.viewmodel.SettingsViewModel

import com.google.firebase.analytics.FirebaseAnalytics

import kotlinx.coroutines.launch

@Composable
fun CancelAccountReasonScreen(
    navController: NavHostController,
    viewModel: SettingsViewModel = hiltViewModel(),
    microRouterViewModel: MicroRouterViewModel = hiltViewModel()
) {
    // The scope is tied to this composition, so a running submit is cancelled if the screen leaves
    // composition.
    val scope = rememberCoroutineScope()
    // Starts empty and survives recomposition. The state object itself is handed to the submit
    // helper, which reads the text at confirm time.
    val reasonState = remember { mutableStateOf("") }
    val localContext = LocalContext.current
    // Logs the screen view once when the screen is shown
    LaunchedEffect(Unit) {
        val bundle = Bundle()
        bundle.putString("screen_name", "settings_cancel_confirm_screen")
        bundle.putString("screen_class", "profile_screen")
        FirebaseAnalytics.getInstance(localContext).logEvent("screen_view", bundle)
    }
    Scaffold(
        topBar = { SettingsScreenHeader(navController, R.string.cancel_account_reason_screen_name) }
    ) { padding ->
        Column(modifier = Modifier.padding(padding).padding(16.dp)) {
            OutlinedTextField(
                value = reasonState.value,
                onValueChange = { reasonState.value = it },
                placeholder = { Text(stringResource(R.string.cancel_reason_screen_place_holder)) },
                modifier = Modifier.fillMaxWidth()
            )
            // Nothing is sent here, and the reason is not checked. An empty reason still opens the
            // password dialog.
            Button(
                onClick = { viewModel.showPasswordDialog.value = true },
                modifier = Modifier.fillMaxWidth().padding(top = 16.dp)
            ) { Text("OK") }
        }
        // Shown while the view model flag is true, so closing it means clearing that flag, whether
        // by dismiss, cancel or the submit helper.
        if (viewModel.showPasswordDialog.value) {
            AlertDialog(
                onDismissRequest = { viewModel.showPasswordDialog.value = false },
                confirmButton = {
                    TextButton(onClick = {
                        scope.launch { cancelAccountReasonSubmit(viewModel, reasonState) }
                    }) { Text(stringResource(R.string.dialog_confirm_button)) }
                },
                dismissButton = {
                    TextButton(onClick = { viewModel.showPasswordDialog.value = false }) {
                        Text(stringResource(R.string.dialog_cancel_button))
                    }
                },
                title = { Text(stringResource(R.string.cancel_account_reason_screen_name)) },
                text = {
                    Column {
                        Text(stringResource(R.string.cancel_account_confirmation_dialog))
                        // The password that confirms the cancellation
                        OutlinedTextField(
                            value = viewModel.password.value,
                            onValueChange = viewModel.passwordUpdate,
                            visualTransformation = PasswordVisualTransformation(),
                            modifier = Modifier.padding(top = 8.dp)
                        )
                    }
                }
            )
        }
        if (viewModel.showInfoDialog.value) {
            // Rebuilt on each recomposition while shown. One instance serves dismiss and OK, so
            // both paths close every dialog and apply the same logout rule.
            val logout = CancelAccountLogoutAction(viewModel, microRouterViewModel, navController)
            AlertDialog(
                onDismissRequest = logout,
                confirmButton = { Button(onClick = logout) { Text("OK") } },
                title = { Text(stringResource(viewModel.dialogTitle.intValue)) },
                text = { Text(stringResource(viewModel.dialogMessage.value ?: R.string.generic_error_message)) }
            )
        }
    }
}

