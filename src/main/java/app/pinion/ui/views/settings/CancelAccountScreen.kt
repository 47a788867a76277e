/*
 * Shows the cancel-account settings screen: it logs one screen-view analytics event, lays out a
 * header and content in a Scaffold, and can overlay an info dialog. The view model's
 * showInfoDialog flag controls the dialog, and the same model is passed to the content and to
 * every dialog part.
 */
package app.pinion.ui.views.settings

import android.os.Bundle
import androidx.compose.material.AlertDialog
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavHostController
import app.pinion.viewmodel.SettingsViewModel
import br.com.pinion.R
import com.google.firebase.analytics.FirebaseAnalytics

@Composable
fun CancelAccountScreen(
    navController: NavHostController,
    model: SettingsViewModel = hiltViewModel()
) {
    val scope = rememberCoroutineScope()

    val robotoMedium = FontFamily(Font(R.font.roboto_medium))
    val robotoBold = FontFamily(Font(R.font.roboto_bold))

    val context = LocalContext.current
    // With the constant Unit key, the event is logged once when the screen enters composition, not
    // on each recomposition.
    LaunchedEffect(key1 = Unit) {
        val bundle = Bundle().apply {
            putString(FirebaseAnalytics.Param.SCREEN_NAME, "settings_cancel_screen")
            putString(FirebaseAnalytics.Param.SCREEN_CLASS, "profile_screen")
        }
        FirebaseAnalytics.getInstance(context)
            .logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundle)
    }

    Scaffold(
        topBar = { SettingsScreenHeader(navController, R.string.cancel_account_screen_name) },
        content = { CancelAccountContent(it, robotoBold, robotoMedium, navController, model) }
    )

    // The dialog is drawn only while the flag is true; dismissing it sets the flag back to false,
    // which hides it.
    if (model.showInfoDialog.value) {
        AlertDialog(
            onDismissRequest = {
                model.showInfoDialog.value = false
            },
            confirmButton = {
                ConfirmInfoButton(
                    model
                )
            },
            title = {
                TitleDialog(model)
            },
            text = {
                TextDialog(model)
            }
        )
    }
}

