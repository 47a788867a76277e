/*
 * Drives the form upload step: on entering composition it asks the form view model to send the
 * form, then renders from the view model's sending, sent and error flags plus a connectivity flag.
 * When the sent flag turns true it calls pressNext(null) on the view model. While sending it shows
 * a progress layout with a loading overlay. After a failure it shows an error layout whose retry,
 * save-for-later and abort buttons call back into the view model. When neither the sending nor the
 * error flag is set, the screen draws nothing.
 */
package app.pinion.ui.views.form

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.CloudUpload
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import app.pinion.ui.components.LoadingOverlay
import app.pinion.ui.components.PrimaryButton
import app.pinion.ui.components.SecondaryButton
import app.pinion.ui.components.WarningButton
import app.pinion.ui.theme.PiniOnBlueLight60
import app.pinion.ui.theme.buttonBlueBase
import app.pinion.ui.theme.notificationRedBg
import app.pinion.ui.theme.rejectedRed
import app.pinion.ui.theme.getPinionColors
import app.pinion.viewmodel.ConnectivityViewModel
import app.pinion.viewmodel.FormViewModel
import kotlinx.coroutines.launch
import br.com.pinion.R


/**
 * The sending flag is checked before the error flag, so the error layout shows only once sending
 * has stopped. With both false, for example right after a successful send, nothing is composed
 * while the pressNext effect runs.
 */
@Composable
@Suppress("CyclomaticComplexMethod", "LongMethod", "LongParameterList", "MaxLineLength")
fun FormSendingScreen(
    viewModel: FormViewModel,
    connectivityModel: ConnectivityViewModel = hiltViewModel()
) {
    // Coroutines launched from the button handlers run in this composition-bound scope, so they
    // are cancelled if the screen leaves composition mid-call.
    val coroutineScope = rememberCoroutineScope()
    // These four view-model values are read during composition, so each branch below reflects them
    // as of the latest recomposition of this function.
    val isSending = viewModel.isFormSending.value
    val isFormSent = viewModel.isFormSent.value
    val errorSending = viewModel.hasSendingError.value
    val feedback = viewModel.feedbackMessage.value
    // Unlike the view-model values above, connectivity is collected from a flow, so going on or
    // offline recomposes the screen and can change the error subtitle.
    val isOffline by connectivityModel.isOffline.collectAsState()

    // The Unit key makes this run once per entry into composition and never on recomposition, so a
    // retry has to call send() itself, as the retry button does.
    LaunchedEffect(Unit) {
        viewModel.send()
    }

    // Keyed on isFormSent, this effect restarts whenever the flag changes but acts only on true.
    // If the flag is already true on first composition, it advances immediately.
    LaunchedEffect(isFormSent) {
        if (isFormSent) {
            viewModel.pressNext(null)
        }
    }

    // Progress layout: a badge with an upload icon, heading and subtitle texts, then the loading
    // overlay over the column.
    if (isSending) {
        Column(
            modifier = Modifier
                .windowInsetsPadding(WindowInsets.navigationBars)
                .fillMaxSize()
                .background(MaterialTheme.colors.background),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Inner column sized to 64dp with a circle background, used as a round badge that
            // centres the 32dp icon.
            Column(
                modifier = Modifier.padding(top = 64.dp)
                    .size(64.dp)
                    .background(
                        color = PiniOnBlueLight60,
                        shape = CircleShape
                    ),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Icon(
                    imageVector = Icons.Outlined.CloudUpload,
                    contentDescription = null,
                    modifier = Modifier.size(32.dp),
                    tint = buttonBlueBase
                )
            }
            Text(
                text = stringResource(R.string.form_sending_title),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 24.dp, top = 24.dp, end = 24.dp),
                color = getPinionColors().eofTitle,
                fontSize = 24.sp,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center
            )
            Text(
                text = stringResource(
                    R.string.form_sending_subtitle
                ),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 24.dp, top = 16.dp, end = 24.dp),
                color = getPinionColors().eofSubtitle,
                fontSize = 16.sp,
                fontWeight = FontWeight.Normal,
                textAlign = TextAlign.Center
            )
            Text(
                text = stringResource(
                    R.string.form_sending_answers
                ),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 24.dp, top = 80.dp, end = 24.dp),
                color = getPinionColors().eofTitle,
                fontSize = 24.sp,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center
            )
            Text(
                text = stringResource(
                    R.string.form_sending_answers
                ),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 24.dp, top = 16.dp, end = 24.dp),
                color = getPinionColors().eofSubtitle,
                fontSize = 16.sp,
                fontWeight = FontWeight.Normal,
                textAlign = TextAlign.Center
            )
            // The overlay is always passed true here, since this branch exists only while sending.
            LoadingOverlay(true)
        }
    } else if (errorSending) {
        // Error layout, shown only after the sending flag has cleared and the error flag is set.
        Column(
            modifier = Modifier
                .windowInsetsPadding(WindowInsets.navigationBars)
                .fillMaxSize()
                .background(MaterialTheme.colors.background),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Column(
                modifier = Modifier.padding(top = 32.dp)
                    .size(64.dp)
                    .background(
                        color = notificationRedBg,
                        shape = CircleShape
                    ),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // The error badge uses a drawable resource through painterResource, where the
                // progress badge uses a vector icon.
                Icon(
                    painter = painterResource(R.drawable.rounded_error_new),
                    contentDescription = null,
                    modifier = Modifier.size(32.dp),
                    tint = rejectedRed
                )
            }
            Text(
                text = stringResource(R.string.form_sending_error_title),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 24.dp, top = 24.dp, end = 24.dp),
                color = getPinionColors().eofTitle,
                fontSize = 24.sp,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center
            )
            // Subtitle priority is offline message first, then the view model's feedback, then a
            // generic error text. For example, when online with feedback "   ", isNullOrBlank is
            // true, so the generic string is shown.
            val subtitle = when {
                isOffline -> stringResource(R.string.no_internet_connection_toast)
                !feedback.isNullOrBlank() -> feedback
                else -> stringResource(R.string.form_sending_error_subtitle)
            }
            Text(
                text = subtitle,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 24.dp, top = 16.dp, end = 24.dp),
                color = getPinionColors().eofSubtitle,
                fontSize = 16.sp,
                fontWeight = FontWeight.Normal,
                textAlign = TextAlign.Center
            )
            // The weighted spacer takes all leftover height, pushing the button column to the
            // bottom of the screen.
            Spacer(modifier = Modifier.weight(1f))
            // Buttons share a column at 80% of the screen width, each filling that width.
            Column(
                modifier = Modifier
                    .fillMaxWidth(0.8f),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                PrimaryButton(
                    text = stringResource(
                        id = R.string.form_send_try_again
                    ),
                    onClick = {
                        // Reset the sending state and send the form again
                        coroutineScope.launch {
                            // The sent flag is cleared so that a later success is a false-to-true
                            // change, which restarts the isFormSent effect. Clearing the error
                            // flag before send() lets the screen leave the error branch once
                            // sending begins.
                            viewModel.feedbackMessage.value = viewModel.context.getString(R.string.form_sending)
                            viewModel.isFormSent.value = false
                            viewModel.hasSendingError.value = false
                            viewModel.send()
                        }
                    },
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(bottom = 16.dp)
                )
                // The form is read at composition. A null form or a canResume that is not exactly
                // true hides the save-for-later button.
                val form = viewModel.form.value
                if (form?.canResume == true) {
                    SecondaryButton(
                        text = stringResource(
                            id = R.string.form_save_for_later
                        ),
                        onClick = {
                            coroutineScope.launch {
                                // The save runs in the screen's scope, so it is cancelled if the
                                // screen is disposed before it finishes.
                                viewModel.saveMission()
                            }
                        },
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(bottom = 16.dp)
                    )
                }
                // Abort is offered on every error layout, whatever the form's canResume value. Its
                // handler calls openAbortDialog directly instead of launching a coroutine.
                WarningButton(
                    text = stringResource(
                        id = R.string.mission_detail_bt_abort
                    ),
                    onClick = {
                        openAbortDialog(viewModel)
                    },
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(bottom = 32.dp)
                )
            }
        }
    }
}
