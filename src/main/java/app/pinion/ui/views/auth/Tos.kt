/*
 * Shows a full-screen terms-of-service renewal prompt and reports the user's choice to
 * LoginViewModel. Three remembered flags decide which of three dialogs is laid over the scrolling
 * content: the reject confirmation, the acceptance success and the acceptance failure. Accepting
 * calls model.acceptTos in a coroutine and picks the dialog from its Boolean result. Rejecting
 * needs two taps, first the button and then the confirming button in the dialog, before
 * model.rejectTos runs. Leaving the screen goes through navController, by popping after success or
 * navigating up from the link, because system back is swallowed.
 */
package app.pinion.ui.views.auth

import android.app.Activity
import android.view.inputmethod.InputMethodManager
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavHostController
import app.pinion.ui.components.DefaultDialog
import app.pinion.ui.components.PrimaryButton
import app.pinion.ui.components.SecondaryButton
import app.pinion.ui.theme.pinionColors
import app.pinion.viewmodel.LoginViewModel
import br.com.pinion.R
import kotlinx.coroutines.launch

/**
 * The model defaults to the Hilt-provided LoginViewModel for the current navigation entry, so
 * callers usually pass only navController.
 */
@Composable
fun TosScreen(
    model: LoginViewModel = hiltViewModel(),
    navController: NavHostController,
) {
    val context = LocalContext.current
    // Coroutines launched here are cancelled when TosScreen leaves the composition, so a pending
    // acceptTos result is then dropped.
    val scope = rememberCoroutineScope()
    // Each dialog flag is kept with remember, not rememberSaveable, so an open dialog is lost when
    // the activity is recreated.
    var showRejectDialog by remember { mutableStateOf(false) }
    var dialogSuccessUserUpdate by remember { mutableStateOf(false) }
    // This is set whenever acceptTos returns false, whatever the cause of that result.
    var isNoInternetConnection by remember { mutableStateOf(false) }
    // The empty lambda is remembered so the same instance goes to BackHandler on every
    // recomposition.
    val onBackPress = remember { {} }

    // Swallows the system back action while the terms are pending
    BackHandler(onBack = onBackPress)

    // With key Unit this block runs once when the screen enters composition and is not repeated on
    // recomposition.
    LaunchedEffect(
        key1 = Unit,
        block = {
            val inputMethodManager = context.getSystemService(InputMethodManager::class.java)
            val activity = context as? Activity
            if (inputMethodManager != null && activity != null) {
                // The keyboard is hidden only when the context is an Activity; any other context
                // skips the call without error.
                inputMethodManager.hideSoftInputFromWindow(activity.window.decorView.windowToken, 0)
            }
        }
    )

    // Closing this dialog by the outside tap or back only clears the flag and leaves the terms
    // pending.
    if (showRejectDialog) {
        DefaultDialog(
            title = { Text(stringResource(R.string.tos_reject_dialog_title)) },
            text = { Text(stringResource(R.string.tos_reject_dialog_message)) },
            buttons = {
                SecondaryButton(
                    text = stringResource(R.string.tos_button_reject),
                    onClick = {
                        showRejectDialog = false
                        scope.launch { model.rejectTos() }
                    }
                )
            },
            onDismissRequest = { showRejectDialog = false }
        )
    }

    // Both the OK button and dismissal pop the back stack. The flag is true while this dialog
    // shows, so the toggle in onDismissRequest sets it to false, the same as the button.
    if (dialogSuccessUserUpdate) {
        DefaultDialog(
            title = { Text(stringResource(R.string.tos_success_dialog_title)) },
            text = { Text(stringResource(R.string.tos_success_dialog_message)) },
            buttons = {
                PrimaryButton(
                    text = stringResource(android.R.string.ok),
                    onClick = {
                        dialogSuccessUserUpdate = false
                        navController.popBackStack()
                    }
                )
            },
            onDismissRequest = {
                dialogSuccessUserUpdate = !dialogSuccessUserUpdate
                navController.popBackStack()
            }
        )
    }

    // Dismissing this dialog leaves the user on the screen, so they can tap accept again.
    if (isNoInternetConnection) {
        DefaultDialog(
            title = { Text(stringResource(R.string.tos_error_dialog_title)) },
            text = { Text(stringResource(R.string.tos_error_dialog_message)) },
            buttons = {
                PrimaryButton(
                    text = stringResource(android.R.string.ok),
                    onClick = { isNoInternetConnection = false }
                )
            },
            onDismissRequest = { isNoInternetConnection = false }
        )
    }

    // Arrangement.Center centres the content when it fits the screen; verticalScroll lets it
    // scroll when the body text makes it taller.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState()),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Center
    ) {
        Image(
            painter = painterResource(id = R.drawable.logo_pinion_top_bar),
            contentDescription = null,
            modifier = Modifier
                .fillMaxWidth()
                .align(Alignment.CenterHorizontally)
                .height(40.dp)
                .width(155.dp)
        )

        Spacer(Modifier.height(25.dp))

        // maxLines = 1 cuts a longer translated heading to a single line.
        Text(
            text = stringResource(R.string.tos_renewal),
            modifier = Modifier.fillMaxWidth(),
            color = pinionColors.tosText,
            fontSize = 20.sp,
            fontWeight = FontWeight.SemiBold,
            textAlign = TextAlign.Center,
            maxLines = 1
        )

        Spacer(Modifier.height(25.dp))

        Image(
            painter = painterResource(id = R.drawable.signing_tos),
            contentDescription = null,
            modifier = Modifier
                .fillMaxWidth()
                .align(Alignment.CenterHorizontally)
                .height(163.dp)
                .width(180.dp)
        )

        Spacer(Modifier.height(25.dp))

        Text(
            text = stringResource(R.string.tos_hello),
            modifier = Modifier.fillMaxWidth(),
            color = pinionColors.tosText,
            fontSize = 16.sp,
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Center,
            maxLines = 1
        )

        Spacer(Modifier.height(20.dp))

        // This is the only text without maxLines, so the body wraps freely inside its 25dp side
        // margins.
        Text(
            text = stringResource(R.string.tos_body),
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 25.dp),
            color = pinionColors.tosText,
            fontSize = 16.sp,
            fontWeight = FontWeight.Normal,
            textAlign = TextAlign.Center
        )

        Spacer(Modifier.height(38.dp))

        Text(
            text = stringResource(R.string.view_tos_link),
            modifier = Modifier
                .align(Alignment.CenterHorizontally)
                .clickable {
                    // This link leaves the screen by going up the navigation stack, with no call
                    // to the model.
                    navController.navigateUp()
                },
            color = pinionColors.tosLink,
            fontSize = 16.sp,
            fontWeight = FontWeight.Normal,
            textDecoration = TextDecoration.Underline,
            textAlign = TextAlign.Center
        )

        Spacer(Modifier.fillMaxWidth().height(63.dp))

        // Success opens the confirmation dialog, failure the error dialog
        PrimaryButton(
            text = stringResource(R.string.tos_button_accept),
            onClick = {
                scope.launch {
                    // The coroutine suspends until acceptTos returns, and only then is either flag
                    // set. Repeated taps can start several calls in parallel.
                    if (model.acceptTos()) {
                        dialogSuccessUserUpdate = true
                    } else {
                        // For example, a false result makes the next recomposition draw the error
                        // dialog over the content, with no navigation.
                        isNoInternetConnection = true
                    }
                }
            },
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp)
        )

        Spacer(Modifier.fillMaxWidth().height(18.dp))

        // This button only opens the confirmation dialog; model.rejectTos is called from that
        // dialog's button.
        SecondaryButton(
            text = stringResource(R.string.tos_button_reject),
            onClick = { showRejectDialog = true },
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp)
        )

        // The bottom spacer keeps the reject button clear of the screen edge once the content has
        // scrolled to its end.
        Spacer(Modifier.height(32.dp))
    }
}
