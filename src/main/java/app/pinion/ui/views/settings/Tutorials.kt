/*
 * Renders the tutorials settings screen: it logs one analytics screen view, lays out a top bar and
 * content in a Scaffold, and overlays an info dialog and a reset-confirmation dialog. All dialog
 * state lives in OnboardingSettingsViewModel. The screen reads the show flags, the message id and
 * the loading flag, and reports user actions back through the toggle methods and
 * doResetOnboarding. The two dialogs are checked independently, so each appears whenever its own
 * flag is true.
 */
package app.pinion.ui.views.settings

import android.os.Bundle
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.AlertDialog
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavHostController
import app.pinion.ui.components.LabelButton
import app.pinion.ui.components.PrimaryButton
import app.pinion.ui.theme.pinionColors
import app.pinion.viewmodel.OnboardingSettingsViewModel
import br.com.pinion.R
import com.google.firebase.analytics.FirebaseAnalytics

/**
 * The model defaults to a Hilt view model scoped to the current navigation destination. The
 * controller is only handed to the top bar.
 */
@Composable
fun TutorialsSettingsScreen(
    controller: NavHostController,
    model: OnboardingSettingsViewModel = hiltViewModel()
) {

    // Captured outside the effect so the effect's coroutine can obtain the FirebaseAnalytics
    // instance.
    val context = LocalContext.current

    // Report the screen view to analytics once per composition
    LaunchedEffect(Unit) {

        val bundle = Bundle()

        // Both parameters are fixed literals, so every visit logs the same class and name pair.
        bundle.putString(FirebaseAnalytics.Param.SCREEN_CLASS, "profile_screen")
        bundle.putString(FirebaseAnalytics.Param.SCREEN_NAME, "settings_onboarding")

        (FirebaseAnalytics.getInstance(context)).logEvent(
            FirebaseAnalytics.Event.SCREEN_VIEW, bundle
        )
    }

    // The Scaffold's inner padding arrives as `it` and is forwarded to TutorialsContent, so the
    // content can be offset below the top bar.
    Scaffold(
        topBar = { TutorialsTopBar(controller) },
        content = { TutorialsContent(it, model) }
    )

    // Both the OK button and dismissal call toggleInfoDialog, so the dialog closes only once the
    // model flips showInfoDialog back to false. infoDialogMessage is resolved with stringResource,
    // so it must hold a valid string resource id while the flag is set.
    if (model.showInfoDialog) {
        AlertDialog(onDismissRequest = { model.toggleInfoDialog() },
            confirmButton = {
                PrimaryButton(
                    stringResource(R.string.ok),
                    { model.toggleInfoDialog() },
                    modifier = Modifier
                        .fillMaxWidth(1.0f)
                        .padding(16.dp)
                )
            },
            title = {
                Text(
                    text = ""
                )
            },
            text = {
                Text(
                    stringResource(model.infoDialogMessage),
                )
            }
        )
    }

    // Cancel and outside dismissal toggle the flag, but Confirm calls doResetOnboarding instead,
    // so closing after a reset is left to the model.
    if (model.showResetConfirmationDialog) {
        AlertDialog(
            onDismissRequest = { model.toggleConfirmationDialog() },
            buttons = {
                Row(
                    modifier = Modifier
                        .fillMaxWidth(1.0f)
                        .padding(bottom = 24.dp),
                    horizontalArrangement = Arrangement.SpaceEvenly,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // Both buttons are 112 dp wide, which keeps the SpaceEvenly layout symmetric.
                    LabelButton(
                        stringResource(R.string.cancel),
                        onClick = { model.toggleConfirmationDialog() },
                        fontSize = 14.sp,
                        modifier = Modifier
                            .padding(start = 16.dp)
                            .width(112.dp),
                    )
                    // While model.loading is true the button is disabled and receives isLoading,
                    // so a reset cannot be triggered again while one is running.
                    PrimaryButton(
                        stringResource(R.string.confirm),
                        onClick = { model.doResetOnboarding() },
                        modifier = Modifier
                            .height(32.dp)
                            .width(112.dp)
                            .padding(end = 16.dp),
                        elevation = ButtonDefaults.elevation(0.dp),
                        fontSize = 16.sp,
                        enabled = !model.loading,
                        isLoading = model.loading
                    )
                }
            },
            modifier = Modifier,
            title = { ResetTutorialsDialogImage() },
            text = { ResetTutorialsDialogText() },
            shape = RoundedCornerShape(8.dp),
            backgroundColor = pinionColors.alertDialogBackground
        )
    }
}
