/*
 * Shows the password-reset request screen, with a back arrow, two e-mail fields, a send button and
 * two result dialogs. Every visible value comes from Compose state held in `ForgotPassViewModel`.
 * Typing goes through `ForgotPassEmailHandler`, paired with 1 for the e-mail field or 2 for the
 * confirmation field. The send button calls `sendRequest`, and the screen then only reacts to the
 * view model's loading, error and dialog flags. The trailing icons and the dialog parts are all
 * drawn by `ForgotPassScreenContent`, using the slot numbers given here.
 */
@file:OptIn(ExperimentalComposeUiApi::class)

package app.pinion.ui.views.auth

import android.os.Bundle

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.AlertDialog
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Scaffold
import androidx.compose.material.TopAppBar
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.core.os.bundleOf
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavHostController

import app.pinion.ui.components.PrimaryButton
import app.pinion.ui.components.ValidableTextField
import app.pinion.viewmodel.ForgotPassEmailHandler
import app.pinion.viewmodel.ForgotPassViewModel

import br.com.pinion.R

import com.google.firebase.analytics.FirebaseAnalytics

@Composable
fun ForgotPassScreen(
    model: ForgotPassViewModel = hiltViewModel(),
    controller: NavHostController
) {

    // This focus manager is shared by the background tap handler and the send button, so both can
    // hide the keyboard.
    val focusManager = LocalFocusManager.current

    val context = LocalContext.current
    // Keyed on `Unit`, the effect runs once when the screen enters composition, so recompositions
    // caused by typing do not log more screen views.
    LaunchedEffect(Unit) {
        val firebaseAnalytics: FirebaseAnalytics = FirebaseAnalytics.getInstance(context)
        // The event bundle carries a screen name and a screen class under the keys that the
        // analytics `SCREEN_VIEW` event reads.
        val bundle: Bundle = bundleOf("screen_name" to "forgot_screen")
        bundle.putString(FirebaseAnalytics.Param.SCREEN_CLASS, "login_screen")
        firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundle)
    }
    Scaffold(
        // Tapping anywhere outside a field drops the keyboard focus
        modifier = Modifier.pointerInput(Unit) {
            detectTapGestures(onTap = { focusManager.clearFocus() })
        },
        topBar = {
            TopAppBar(
                title = {},
                navigationIcon = {
                    IconButton(onClick = { controller.popBackStack() }) {
                        // Popping the back stack returns to whichever destination opened this
                        // screen.
                        Icon(Icons.Filled.ArrowBack, contentDescription = null)
                    }
                }
            )
        },
        content = { snackPadd: PaddingValues ->
            Box(
                modifier = Modifier
                    .padding(snackPadd)
                    .fillMaxSize()
            ) {
                // Both addresses must be well formed and equal before the request can be sent.
                Column(modifier = Modifier.fillMaxWidth().padding(horizontal = 24.dp, vertical = 16.dp)) {
                    // The label and error text are resolved from resource ids on every
                    // recomposition, so the view model can change the message by storing a
                    // different id in `emailErrorMessage`.
                    ValidableTextField(
                        modifier = Modifier.fillMaxWidth(),
                        labelText = stringResource(R.string.login_lbl_email),
                        value = model.email.value,
                        onValueChange = ForgotPassEmailHandler(model, 1),
                        isError = model.isErrorEmail.value,
                        errorMessage = stringResource(model.emailErrorMessage.intValue),
                        trailingIcon = { ForgotPassScreenContent(model, 1) },
                        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Email, imeAction = ImeAction.Next)
                    )
                    Spacer(Modifier.height(15.dp))
                    // The confirmation field uses the Done action because it is the last input,
                    // while the first field uses Next.
                    ValidableTextField(
                        modifier = Modifier.fillMaxWidth(),
                        labelText = stringResource(R.string.forgot_confirm_email),
                        value = model.confirmEmail.value,
                        onValueChange = ForgotPassEmailHandler(model, 2),
                        isError = model.isErrorConfirmation.value,
                        errorMessage = stringResource(model.confirmEmailErrorMessage.intValue),
                        trailingIcon = { ForgotPassScreenContent(model, 2) },
                        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Email, imeAction = ImeAction.Done)
                    )
                    Spacer(Modifier.height(25.dp))
                    PrimaryButton(
                        modifier = Modifier.fillMaxWidth(),
                        text = stringResource(R.string.forgot_pass_send),
                        onClick = {
                            focusManager.clearFocus()
                            model.sendRequest()
                        },
                        enabled = model.email.value.isNotEmpty() && model.confirmEmail.value.isNotEmpty() &&
                            !model.isErrorEmail.value && !model.isErrorConfirmation.value && !model.loading.value,
                        isLoading = model.loading.value
                    )
                }
                // The error dialog closes in two ways: tapping outside it, or pressing OK in slot
                // 4. Both reset the same flag.
                if (model.showAlertDialog.value) {
                    AlertDialog(
                        onDismissRequest = { model.showAlertDialog.value = false },
                        title = { ForgotPassScreenContent(model, 0) },
                        text = { ForgotPassScreenContent(model, 3) },
                        buttons = { ForgotPassScreenContent(model, 4) }
                    )
                }
                // The success dialog has no buttons, so only a dismiss request, such as tapping
                // outside, resets its flag and closes it.
                if (model.showSuccessAlertDialog.value) {
                    AlertDialog(
                        onDismissRequest = { model.showSuccessAlertDialog.value = false },
                        title = { ForgotPassScreenContent(model, 5) },
                        text = { ForgotPassScreenContent(model, 6) },
                        buttons = {}
                    )
                }
            }
        }
    )
}
