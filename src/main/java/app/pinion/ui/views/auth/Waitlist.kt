/*
 * A Compose form signs the user up for a waitlist through WaitlistViewModel, which holds each
 * field's text and error message, the checkbox state and the loading flag, so the screen only
 * reads them and forwards edits. Each field's edits go to a WaitlistFieldChangeHandler tagged 1, 2
 * or 3, for name, email and postal code. Sending calls sendWaitlist with a callback that stores
 * the returned Resource in the local response state, and a non-null response opens the result
 * dialog. Clearing response closes the dialog, so the form can be sent again after an error.
 */
@file:OptIn(ExperimentalComposeUiApi::class)

package app.pinion.ui.views.auth

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Checkbox
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavHostController
import app.pinion.network.Resource
import app.pinion.ui.components.DefaultDialog
import app.pinion.ui.components.PrimaryButton
import app.pinion.ui.components.TopBar
import app.pinion.ui.components.ValidableTextField
import app.pinion.ui.theme.getPinionColors
import app.pinion.ui.theme.pinionColors
import app.pinion.viewmodel.WaitlistFieldChangeHandler
import app.pinion.viewmodel.WaitlistViewModel
import br.com.pinion.R

/**
 * The waitlist form, offered instead of sign-up while the waitlist flag is on: name, email and
 * postal code, then a confirmation (or the error) in a dialog.
 */
@Composable
fun WaitlistScreen(model: WaitlistViewModel = hiltViewModel(), controller: NavHostController) {
    // The request's result while its dialog is shown
    var response by remember { mutableStateOf<Resource<*>?>(null) }

    // The content lambda's padding is the space the top bar takes. It is applied before the
    // scroll, so the fields start below the transparent bar, while the 24dp side padding comes
    // after the scroll and moves with the content.
    Scaffold(
        topBar = {
            TopBar(
                title = { Text(stringResource(R.string.button_join_waitlist)) },
                backgroundColor = Color.Transparent,
                route = controller.currentBackStackEntry?.destination?.route,
                showBackButton = true,
                onBackClick = { controller.popBackStack() },
                navController = controller
            )
        }
    ) { padding ->
        Column(
            modifier = Modifier
                .padding(padding)
                .fillMaxSize()
                .verticalScroll(rememberScrollState())
                .padding(horizontal = 24.dp),
            verticalArrangement = Arrangement.Top
        ) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(bottom = 50.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The width is fixed at 150dp and FillWidth scales the height to keep the image's
                // proportions; the drawable comes from getPinionColors(), so it follows whichever
                // colour set is active.
                Image(
                    painter = painterResource(getPinionColors().topBarLogo),
                    contentDescription = "Logo",
                    modifier = Modifier.width(150.dp),
                    contentScale = ContentScale.FillWidth,
                    alignment = Alignment.CenterStart,
                )
            }
            // Each field's handler stores the text and sets or clears its error message.
            ValidableTextField(
                modifier = Modifier.fillMaxWidth(),
                labelText = stringResource(R.string.signup_type_full_name),
                value = model.fullName,
                onValueChange = WaitlistFieldChangeHandler(model, 1),
                isError = model.errorMessageFullname.isNotEmpty(),
                errorMessage = model.errorMessageFullname
            )
            Spacer(Modifier.height(15.dp))
            // isError is derived from the message, so an empty errorMessageEmail is the no-error
            // state, and a handler clears the error by setting the message back to an empty
            // string.
            ValidableTextField(
                modifier = Modifier.fillMaxWidth(),
                labelText = stringResource(R.string.signup_type_email),
                value = model.email,
                onValueChange = WaitlistFieldChangeHandler(model, 2),
                isError = model.errorMessageEmail.isNotEmpty(),
                errorMessage = model.errorMessageEmail,
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Email)
            )
            Spacer(Modifier.height(15.dp))
            // The Number keyboard only chooses which soft keyboard appears and filters nothing
            // here, so any checking of the postal code is left to the handler tagged 3.
            ValidableTextField(
                modifier = Modifier.fillMaxWidth(),
                labelText = stringResource(R.string.waitlist_zipcode),
                value = model.zipcode,
                onValueChange = WaitlistFieldChangeHandler(model, 3),
                isError = model.errorMessageZipcode.isNotEmpty(),
                errorMessage = model.errorMessageZipcode,
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number)
            )
            Spacer(Modifier.height(20.dp))
            // The text takes weight 1f, the width left over after the checkbox, so a long label
            // wraps onto more lines instead of pushing the checkbox off screen.
            Row(verticalAlignment = Alignment.CenterVertically) {
                Text(
                    text = stringResource(R.string.signup_above_18) + " " + stringResource(R.string.terms_of_use),
                    modifier = Modifier.weight(1f),
                    color = pinionColors.loginGrayText,
                    fontSize = 12.sp
                )
                // The checked state lives in the view model, and checkedUpdate is handed over as
                // the change callback; the send button below stays disabled while this box is
                // unchecked.
                Checkbox(checked = model.checked, onCheckedChange = model.checkedUpdate)
            }
            Spacer(Modifier.height(25.dp))
            // The button needs the box checked and no request loading, so a second tap cannot
            // start another send while one runs. Storing the callback's Resource in response is
            // what opens the dialog.
            PrimaryButton(
                modifier = Modifier.fillMaxWidth(),
                text = stringResource(R.string.forgot_pass_send),
                onClick = { model.sendWaitlist { response = it } },
                enabled = model.checked && !model.loading.value,
                isLoading = model.loading.value
            )
        }
    }

    // Only Resource.Success counts as success. Any other Resource shows the error title and its
    // own message, or the generic error string when that message is null. Dismissing clears
    // response without popping, so after an error the filled form stays.
    response?.let { result ->
        DefaultDialog(
            title = {
                Text(stringResource(if (result is Resource.Success) R.string.success else R.string.error))
            },
            text = {
                Text(
                    if (result is Resource.Success) stringResource(R.string.waitlist_success)
                    else result.message ?: stringResource(R.string.generic_error_message)
                )
            },
            buttons = {
                PrimaryButton(
                    modifier = Modifier.fillMaxWidth().padding(horizontal = 20.dp),
                    text = stringResource(R.string.ok),
                    onClick = {
                        response = null
                        // Once on the list, the user goes back to the login screen.
                        if (result is Resource.Success) controller.popBackStack()
                    }
                )
                Spacer(Modifier.height(10.dp))
            },
            onDismissRequest = { response = null }
        )
    }
}
