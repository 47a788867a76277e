package app.pinion.ui.views.vrf

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavHostController
import app.pinion.ui.components.PrimaryButton
import app.pinion.viewmodel.VrfPhoneViewModel
import br.com.pinion.R

// The steps of the phone verification (VrfPhoneContent), whose source form is not in the tree:
// written from VrfPhoneContent's calls, the step actions (onNextStep, phoneNumberOnInput,
// smsCodeOnInput, onVerifyCode, resendCode, countDownSmsCode) and the compiled slot lambdas of
// ComposableSingletonsVrfPhone.kt (the phone icon, the code placeholder, the OK label).

/** Landing: what the verification is for, and the button on to the number. */
@Composable
fun VrfPhoneLandingStep(
    rootNavController: NavHostController,
    paddingValues: PaddingValues,
    viewModel: VrfPhoneViewModel = hiltViewModel()
) {
    VrfStepColumn(paddingValues) {
        vrfPhoneLambda1()
        Text(stringResource(R.string.vrf_phone_title), style = MaterialTheme.typography.h5)
        Text(stringResource(R.string.vrf_phone_message), textAlign = TextAlign.Center)
        PrimaryButton(
            text = stringResource(R.string.vrf_docs_landing_button),
            onClick = { onNextStep(viewModel) },
            modifier = Modifier.fillMaxWidth()
        )
    }
}

/** The phone number (digits only, area code first); the button sends the SMS. */
@Composable
fun PhoneNumberStep(viewModel: VrfPhoneViewModel, paddingValues: PaddingValues) {
    VrfStepColumn(paddingValues) {
        Text(stringResource(R.string.vrf_phone_message))
        OutlinedTextField(
            value = viewModel.phoneNumber,
            onValueChange = { phoneNumberOnInput(it, viewModel) },
            label = { Text(stringResource(R.string.vrf_phone_number_label)) },
            leadingIcon = vrfPhoneLambda1,
            isError = viewModel.isErrorPhoneNumber,
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Phone),
            singleLine = true,
            modifier = Modifier.fillMaxWidth()
        )
        if (viewModel.isErrorPhoneNumber) {
            Text(
                stringResource(R.string.vrf_phone_screen_invalid_area_code),
                color = MaterialTheme.colors.error
            )
        }
        PrimaryButton(
            text = stringResource(R.string.vrf_phone_send_code),
            onClick = { viewModel.sendVrfPhoneRequest() },
            modifier = Modifier.fillMaxWidth(),
            enabled = viewModel.phoneNumber.isNotEmpty() && !viewModel.isErrorPhoneNumber,
            isLoading = viewModel.loading
        )
    }
}

/** The six-digit code from the SMS; a new code can be asked once the countdown ends. */
@Composable
fun SMSCodeStep(viewModel: VrfPhoneViewModel, paddingValues: PaddingValues) {
    // The countdown restarts whenever a (re)send starts it.
    LaunchedEffect(viewModel.isCountingDown) {
        countDownSmsCode(viewModel)
    }
    VrfStepColumn(paddingValues) {
        Text(stringResource(R.string.vrf_phone_code_sent, viewModel.phoneNumber))
        OutlinedTextField(
            value = viewModel.code,
            onValueChange = { smsCodeOnInput(it, viewModel) },
            placeholder = vrfPhoneLambda3,
            textStyle = MaterialTheme.typography.h4.copy(textAlign = TextAlign.Center, fontSize = 32.sp),
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.NumberPassword),
            singleLine = true,
            modifier = Modifier.fillMaxWidth()
        )
        PrimaryButton(
            text = stringResource(R.string.ok).uppercase(),
            onClick = { onVerifyCode(viewModel) },
            modifier = Modifier.fillMaxWidth(),
            enabled = viewModel.code.length == 6,
            isLoading = viewModel.loading
        )
        TextButton(
            onClick = { resendCode(viewModel) },
            enabled = !viewModel.isCountingDown && !viewModel.loading
        ) {
            Text(
                if (viewModel.isCountingDown) stringResource(R.string.vrf_phone_resend_in, viewModel.currentTime)
                else stringResource(R.string.vrf_phone_resend)
            )
        }
    }
}

/** The end of the flow: the number is verified (or waits for its code). */
@Composable
fun VrfFeedbackScreen() {
    VrfStepColumn(PaddingValues(0.dp)) {
        Text(stringResource(R.string.vrf_phone_emoji), fontSize = 48.sp)
        Text(stringResource(R.string.vrf_phone_feedback), style = MaterialTheme.typography.h5, textAlign = TextAlign.Center)
    }
}

@Composable
internal fun VrfStepColumn(paddingValues: PaddingValues, content: @Composable () -> Unit) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(paddingValues)
            .padding(24.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp, Alignment.CenterVertically),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        content()
    }
}
