/*
 * Composable building blocks for the settings entries. None of them keeps its own state: they read
 * view-model fields, a State or the system theme, and turn user actions into calls on a view model
 * or the navigation controller. The data-privacy card derives its switch from a consent State and
 * answers a flip with ConsentViewModel.grant or revoke. The tutorials body binds a switch to
 * OnboardingSettingsViewModel and opens its reset confirmation, which the two reset-dialog pieces
 * draw. The cancel-account body either navigates on to the reason route or asks SettingsViewModel
 * for a report, and the last three pieces read and clear that view model's dialog state.
 */
package app.pinion.ui.views.settings

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ContentAlpha
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Switch
import androidx.compose.material.SwitchDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavHostController
import androidx.compose.material.TextButton
import androidx.compose.ui.text.font.FontFamily
import app.pinion.ui.components.PrimaryButton
import app.pinion.ui.components.SecondaryButton
import app.pinion.viewmodel.SettingsViewModel
import app.pinion.ui.components.TitledTopBar
import app.pinion.ui.components.TopBar
import app.pinion.ui.theme.pinionColors
import app.pinion.utils.ConsentState
import app.pinion.viewmodel.ConsentViewModel
import app.pinion.viewmodel.OnboardingSettingsViewModel
import br.com.pinion.R

// Pieces of the settings entries: the data-and-privacy body, moved here from the lambda group
// utils/AutofillLambda.kt (its kind 6), and those whose source form is not in the tree (written
// from their call sites and from the compiled title, label and dialog lambdas: SettingsTextLambda,
// SettingsButtonLambda and the ComposableSingletons of each screen).

/** The top bar of a settings entry: its title in the primary colour (h5) and a back button. */
@Composable
fun SettingsScreenHeader(navController: NavHostController, title: Int) {
    // The title arrives as a string resource id and is resolved here, so callers pass R.string ids
    // rather than text. The back action pops the current entry off the navigation stack.
    TitledTopBar(stringResource(title), navController, { navController.popBackStack() })
}

/**
 * Renders the data privacy consent toggle section.
 *
 * Displays a switch for users to toggle their consent and a description below it.
 *
 * @param paddingValues Values for padding around the content
 * @param dataPrivacyState The current consent state
 * @param viewModel The ConsentViewModel for handling consent actions
 */
@Composable
fun DataPrivacyPadding(
    paddingValues: PaddingValues,
    dataPrivacyState: State<*>,
    viewModel: ConsentViewModel
) {
    // The scaffold padding is applied first and the extra 16 dp after it, so the card starts 16 dp
    // below the top bar rather than under it.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(paddingValues)
            .padding(top = 16.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Padding comes before background in the chain, so the grey rounded card is inset 16 dp
        // from the sides and 4 dp vertically, with the padding outside the coloured area.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight()
                .padding(horizontal = 16.dp, vertical = 4.dp)
                .background(pinionColors.gridOffBackground, RoundedCornerShape(8.dp)),
            verticalArrangement = Arrangement.Bottom
        ) {
            // SpaceBetween pushes the label to the start and the switch to the end of the card's
            // row.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight()
                    .padding(horizontal = 16.dp, vertical = 12.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // As the row's only weighted child, the label gets all the width the switch
                // leaves, whatever the 0.7 value. A long label wraps to at most two lines.
                Text(
                    text = stringResource(R.string.data_privacy_toggle_label),
                    modifier = Modifier.weight(0.7f),
                    color = pinionColors.material.onSurface,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.SemiBold,
                    maxLines = 2
                )

                // The switch is checked only when the state's value equals ConsentState.GRANTED;
                // any other value, null included, shows it off. A flip only calls grant or revoke,
                // so the switch moves only once the value behind dataPrivacyState changes. The
                // thumb is white in both positions, and both tracks use high alpha so only the
                // track colour marks the state.
                Switch(
                    checked = dataPrivacyState.value == ConsentState.GRANTED,
                    onCheckedChange = { if (it) viewModel.grant() else viewModel.revoke() },
                    modifier = Modifier.padding(start = 12.dp),
                    colors = SwitchDefaults.colors(
                        checkedThumbColor = Color.White,
                        checkedTrackColor = pinionColors.material.primary,
                        checkedTrackAlpha = ContentAlpha.high,
                        uncheckedThumbColor = Color.White,
                        uncheckedTrackColor = pinionColors.switchUncheckedTrackColor,
                        uncheckedTrackAlpha = ContentAlpha.high
                    )
                )
            }

            // The description sits under the row with medium content alpha, so it reads as
            // secondary to the label.
            Column(
                modifier = Modifier.padding(start = 16.dp, bottom = 16.dp),
                verticalArrangement = Arrangement.SpaceBetween
            ) {
                Text(
                    text = stringResource(R.string.data_privacy_description),
                    color = pinionColors.material.onSurface.copy(alpha = ContentAlpha.medium),
                    fontSize = 12.sp,
                    fontWeight = FontWeight.Normal
                )
            }
        }
    }
}

/**
 * The tutorials entry uses the shared header with the onboarding settings title, so it gets the
 * same back behaviour as the other entries.
 */
@Composable
fun TutorialsTopBar(controller: NavHostController) =
    SettingsScreenHeader(controller, R.string.onboarding_settings_screen_name)

/** Tutorials: the switch that shows the tutorials and the button that resets them. */
@Composable
fun TutorialsContent(padding: PaddingValues, model: OnboardingSettingsViewModel) {
    // The scaffold padding is applied before a further 16 dp. Children are spaced 16 dp apart.
    Column(
        modifier = Modifier
            .padding(padding)
            .padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp)
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            // Weight 1f gives the two texts all the width the switch leaves, which keeps the
            // switch at the end of the row.
            Column(modifier = Modifier.weight(1f)) {
                Text(
                    text = stringResource(R.string.settings_onboarding),
                    color = MaterialTheme.colors.onBackground
                )
                Text(
                    text = stringResource(R.string.settings_onboarding_hint),
                    style = MaterialTheme.typography.caption,
                    color = MaterialTheme.colors.onBackground
                )
            }
            // Comparing with true makes a null isOnboardingUserEnabled show as off. The switch is
            // disabled while model.loading is set, so it cannot be toggled again during a pending
            // change. The requested position is passed to toggleOnboardingUser.
            Switch(
                checked = model.isOnboardingUserEnabled == true,
                onCheckedChange = { model.toggleOnboardingUser(it) },
                enabled = !model.loading
            )
        }
        // The button does not reset anything itself: it only toggles the confirmation dialog, and
        // its label reuses the dialog's title string.
        PrimaryButton(
            text = stringResource(R.string.onboarding_settings_reset_dialog_title),
            onClick = { model.toggleConfirmationDialog() },
            modifier = Modifier.fillMaxWidth()
        )
    }
}

/** The reset dialog's image, which follows the system dark theme. */
@Composable
fun ResetTutorialsDialogImage() {
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The drawable follows isSystemInDarkTheme, the device setting, not any app-level theme
        // choice. ContentScale.Fit scales the image to fit its bounds without cropping.
        Image(
            painter = painterResource(
                if (isSystemInDarkTheme()) R.drawable.onboarding_settings_reset_dialog_dark
                else R.drawable.onboarding_settings_reset_dialog
            ),
            contentDescription = "",
            modifier = Modifier.padding(top = 16.dp),
            contentScale = ContentScale.Fit
        )
    }
}

/** The reset dialog's title (16 sp bold) and message (12 sp). */
@Composable
fun ResetTutorialsDialogText() {
    // Spacers of 16, 10 and 16 dp frame the title and message vertically. The message also gets 12
    // dp of side padding so it wraps inside the dialog edges.
    Column(
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Spacer(modifier = Modifier.height(16.dp))
        Text(
            text = stringResource(R.string.onboarding_settings_reset_dialog_title),
            color = pinionColors.material.onSurface,
            fontSize = 16.sp,
            fontWeight = FontWeight.Bold
        )
        Spacer(modifier = Modifier.height(10.dp))
        Text(
            text = stringResource(R.string.onboarding_settings_reset_dialog_message),
            modifier = Modifier.padding(horizontal = 12.dp),
            color = pinionColors.material.onSurface,
            fontSize = 12.sp
        )
        Spacer(modifier = Modifier.height(16.dp))
    }
}

/**
 * The cancel-account screen's body: what cancelling means, the way on to the reason and password
 * (cancel_account_reason), and the alternative of asking support to do it (a report).
 */
@Composable
fun CancelAccountContent(
    padding: PaddingValues,
    robotoBold: FontFamily,
    robotoMedium: FontFamily,
    navController: NavHostController,
    model: SettingsViewModel
) {
    Column(
        modifier = Modifier
            .padding(padding)
            .padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp)
    ) {
        Text(
            text = stringResource(R.string.settings_cancel_account_info),
            fontFamily = robotoMedium,
            color = MaterialTheme.colors.onBackground
        )
        // navigate pushes the reason route on top of this screen, so back from there returns here.
        PrimaryButton(
            text = stringResource(R.string.settings_cancel_account_continue),
            onClick = { navController.navigate("cancel_account_reason") },
            modifier = Modifier.fillMaxWidth()
        )
        // model.loading is read through .value during composition, so the button's loading look
        // follows that state as it changes.
        SecondaryButton(
            text = stringResource(R.string.settings_cancel_account_request),
            onClick = { model.sendCancelAccountReport() },
            modifier = Modifier.fillMaxWidth(),
            isLoading = model.loading.value
        )
    }
}

/** The OK button of the cancel-account info dialog. */
@Composable
fun ConfirmInfoButton(model: SettingsViewModel) {
    // The only effect of a press is clearing showInfoDialog; the dialog's visibility follows that
    // flag.
    TextButton(onClick = { model.showInfoDialog.value = false }) { Text("OK") }
}

/**
 * dialogTitle holds a string resource id, and it is read through intValue in composition, so a new
 * id recomposes the title.
 */
@Composable
fun TitleDialog(model: SettingsViewModel) = Text(stringResource(model.dialogTitle.intValue))

/**
 * A null dialogMessage falls back to the generic error message, so the dialog never lacks text.
 */
@Composable
fun TextDialog(model: SettingsViewModel) =
    Text(stringResource(model.dialogMessage.value ?: R.string.generic_error_message))
