/*
 * Shows one of three bodies, chosen by the status of the user's vrfEmail. A verified user gets a
 * message. A pending user sees the address with a change button that calls resetVrfEmail. Anyone
 * else gets the e-mail and confirmation fields with a send button. The user comes from the view
 * model's LiveData, so the body switches when it changes. Each field edit updates the view model
 * and revalidates; the error flags and message ids it keeps drive both the error texts and whether
 * send is enabled. After the Scaffold, an alert dialog shows while showAlertDialog is true.
 */
package app.pinion.ui.views.vrf

import kotlinx.coroutines.withContext
import kotlinx.coroutines.Dispatchers
import android.os.Bundle
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.AlertDialog
import androidx.compose.material.Button
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavHostController
import app.pinion.ui.components.PrimaryButton
import app.pinion.ui.components.TopBarWithBackNavigation
import app.pinion.utils.VrfStatus
import app.pinion.viewmodel.VrfEmailViewModel
import br.com.pinion.R
import com.google.firebase.analytics.FirebaseAnalytics
import kotlinx.coroutines.launch

// The e-mail verification screen (route vrf_email), whose source form is not in the tree: written
// from VrfEmailViewModel (email and confirmation with their checks, sendVerifyEmailRequest,
// resetVrfEmail, the alert dialog state) and the compiled slot lambdas of
// ComposableSingletonsVrfEmail.kt (the fields' clear icons and the OK label).

/**
 * While the user's e-mail verification is pending the screen shows the address the link went to
 * and a way to change it (reset); otherwise the e-mail and its confirmation, and the send button.
 */
@Composable
fun EmailVerificationScreen(
    navController: NavHostController,
    viewModel: VrfEmailViewModel = hiltViewModel()
) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    // observeAsState starts from the LiveData's current value, which may be null. A null user or a
    // null vrf makes vrfEmail null, and that takes the else branch, showing the entry form.
    val user = viewModel.user.observeAsState()
    val vrfEmail = user.value?.vrf?.vrfEmail

    // Keyed on Unit, the screen_view event is logged once when the screen enters composition, not
    // again on recomposition.
    LaunchedEffect(Unit) {
        val bundle = Bundle().apply {
            putString(FirebaseAnalytics.Param.SCREEN_NAME, "mission_vrf_email_screen")
            putString(FirebaseAnalytics.Param.SCREEN_CLASS, "missions_screen")
        }
        FirebaseAnalytics.getInstance(context).logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundle)
    }

    Scaffold(
        topBar = {
            TopBarWithBackNavigation(
                screenName = "mission_vrf_email_screen",
                firebaseEventsNavigateUp = { navController.navigateUp() }
            )
        }
    ) { padding: PaddingValues ->
        VrfStepColumn(padding) {
            Text(stringResource(R.string.vrf_email_emoji), fontSize = 48.sp)
            Text(stringResource(R.string.vrf_email_title), style = MaterialTheme.typography.h5)
            // Any status other than Verified or Pending, including the null from a missing
            // vrfEmail, falls to the entry form.
            when (vrfEmail?.vrfStatus) {
                VrfStatus.Verified -> Text(stringResource(R.string.vrf_email_verified), textAlign = TextAlign.Center)
                // Matching Pending means vrfEmail is not null, so its email is read directly; a
                // null address is shown as an empty string.
                VrfStatus.Pending -> {
                    Text(
                        stringResource(R.string.vrf_email_pending, vrfEmail.email.orEmpty()),
                        textAlign = TextAlign.Center
                    )
                    // The reset runs in a coroutine on the main dispatcher, and the button stays
                    // disabled while the view model reports loading.
                    TextButton(
                        onClick = { scope.launch(Dispatchers.Main) { viewModel.resetVrfEmail() } },
                        enabled = !viewModel.loading.value
                    ) { Text(stringResource(R.string.vrf_email_change)) }
                }
                else -> {
                    Text(stringResource(R.string.vrf_email_message), textAlign = TextAlign.Center)
                    // Each keystroke stores the text and then validates it, so isErrorEmail
                    // matches what is shown. The clear icon calls only emailUpdate, so after
                    // clearing, the error flag keeps its last value until the next edit.
                    OutlinedTextField(
                        value = viewModel.email.value,
                        onValueChange = {
                            viewModel.emailUpdate(it)
                            viewModel.validateEmail()
                        },
                        label = { Text(stringResource(R.string.vrf_email_label)) },
                        isError = viewModel.isErrorEmail.value,
                        trailingIcon = {
                            IconButton(onClick = { viewModel.emailUpdate("") }) { vrfEmailLambda2() }
                        },
                        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Email),
                        singleLine = true,
                        modifier = Modifier.fillMaxWidth()
                    )
                    // emailErrorMessage holds a string resource id. It is read only while the
                    // error flag is set, so it needs a valid id only then.
                    if (viewModel.isErrorEmail.value) {
                        Text(stringResource(viewModel.emailErrorMessage.intValue), color = MaterialTheme.colors.error)
                    }
                    // This follows the same pattern: confirmEmailUpdate then
                    // validateConfirmationEmail on each edit, and a clear icon that does not
                    // revalidate.
                    OutlinedTextField(
                        value = viewModel.confirmEmail.value,
                        onValueChange = {
                            viewModel.confirmEmailUpdate(it)
                            viewModel.validateConfirmationEmail()
                        },
                        label = { Text(stringResource(R.string.vrf_email_confirmation_label)) },
                        isError = viewModel.isErrorConfirmation.value,
                        trailingIcon = {
                            IconButton(onClick = { viewModel.confirmEmailUpdate("") }) { vrfEmailLambda3() }
                        },
                        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Email),
                        singleLine = true,
                        modifier = Modifier.fillMaxWidth()
                    )
                    if (viewModel.isErrorConfirmation.value) {
                        Text(stringResource(viewModel.confirmEmailErrorMessage.intValue), color = MaterialTheme.colors.error)
                    }
                    PrimaryButton(
                        text = stringResource(R.string.vrf_email_send),
                        onClick = { withContext(Dispatchers.Main) { viewModel.sendVerifyEmailRequest() } },
                        modifier = Modifier.fillMaxWidth(),
                        enabled = viewModel.email.value.isNotEmpty() &&
                            viewModel.confirmEmail.value == viewModel.email.value &&
                            !viewModel.isErrorEmail.value && !viewModel.isErrorConfirmation.value,
                        isLoading = viewModel.loading.value
                    )
                }
            }
        }
    }

    // Both dismissing and pressing the button only clear showAlertDialog. Whenever the flag is
    // set, dialogTitle and dialogMessage must hold valid string resource ids, since stringResource
    // reads them as they are.
    if (viewModel.showAlertDialog.value) {
        AlertDialog(
            onDismissRequest = { viewModel.showAlertDialog.value = false },
            title = { Text(stringResource(viewModel.dialogTitle.intValue)) },
            text = { Text(stringResource(viewModel.dialogMessage.intValue)) },
            confirmButton = {
                Button(onClick = { viewModel.showAlertDialog.value = false }) { vrfEmailLambda4() }
            }
        )
    }
}
