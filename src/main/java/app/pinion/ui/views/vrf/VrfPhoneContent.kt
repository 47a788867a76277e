/*
 * Renders the body for the current verification step, with an alert dialog over it whose title and
 * message are string resource ids from the view model. The step comes in as a parameter, so the
 * caller picks what shows, and any step not matched explicitly falls to the feedback screen. The
 * dialog appears whenever showAlertDialog is true, and both outside dismissal and the OK button
 * clear that flag.
 */
package app.pinion.ui.views.vrf

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController

import br.com.pinion.R
import app.pinion.utils.VrfPhoneSteps
import app.pinion.viewmodel.VrfPhoneViewModel

@Composable
fun VrfPhoneContent(
    vrfPhoneViewModel: VrfPhoneViewModel,
    rootNavController: NavHostController,
    step: VrfPhoneSteps,
    paddingValues: PaddingValues
) {
    // Only the landing step receives the nav controller; the other steps act through the view
    // model.
    when (step) {
        VrfPhoneSteps.Landing -> {
            VrfPhoneLandingStep(
                rootNavController,
                paddingValues
            )
        }

        VrfPhoneSteps.PhoneNumber -> {
            PhoneNumberStep(
                vrfPhoneViewModel,
                paddingValues
            )
        }

        VrfPhoneSteps.SMSCode -> {
            SMSCodeStep(
                vrfPhoneViewModel,
                paddingValues
            )
        }

        else -> {
            // Reached for VrfPhoneSteps.Feedback.
            VrfFeedbackScreen()
        }
    }

    // Drawn after the step content so it overlays it; dialogTitle and dialogMessage must hold
    // valid resource ids before this flag is raised.
    if (vrfPhoneViewModel.showAlertDialog) {
        AlertDialog(
            modifier = Modifier
                .heightIn(min = 320.dp),
            shape = MaterialTheme.shapes.medium,
            containerColor = MaterialTheme.colorScheme.background,
            textContentColor = MaterialTheme.colorScheme.onBackground,
            titleContentColor = MaterialTheme.colorScheme.onBackground,
            onDismissRequest = {
                vrfPhoneViewModel.showAlertDialog = false
            },
            confirmButton = {
                Column(
                    modifier = Modifier.padding(8.dp),
                    verticalArrangement = Arrangement.Center
                ) {
                    // OK goes through the shared onDismiss lambda, which clears the same flag as
                    // onDismissRequest.
                    Button(
                        modifier = Modifier.fillMaxWidth(),
                        onClick = { onDismiss(vrfPhoneViewModel) }
                    ) {
                        Text(stringResource(R.string.ok))
                    }
                }
            },
            title = {
                Text(stringResource(vrfPhoneViewModel.dialogTitle))
            },
            text = {
                Text(stringResource(vrfPhoneViewModel.dialogMessage))
            }
        )
    }
}
