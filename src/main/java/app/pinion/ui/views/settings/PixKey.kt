/*
 * Builds the Pix key settings screen. On first composition it logs a screen view to Firebase
 * Analytics, then sends the user to the "tos" route if the user repository reports pending terms.
 * A Scaffold holds a top bar and a LazyColumn whose items come from PixKeyLazyContent, which
 * receives the focus, scroll-into-view and keyboard state created here. Two dialogs follow view
 * model flags: the save button raises showPwdDialog, the password dialog clears it and calls
 * submitPixKey, and showInfoDialog shows the result, popping the back stack once when
 * shouldNavigateBack is set.
 */
package app.pinion.ui.views.settings

import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.ui.res.stringResource
import app.pinion.ui.components.DefaultDialog
import app.pinion.ui.components.InputDialog
import app.pinion.ui.components.TopBar
import br.com.pinion.R

import android.os.Bundle
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.relocation.BringIntoViewRequester
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavHostController
import app.pinion.utils.PixKeyType
import app.pinion.viewmodel.PixViewModel
import com.google.firebase.analytics.FirebaseAnalytics

@OptIn(ExperimentalFoundationApi::class)
@Composable
fun PixKeyScreen(
    navController: NavHostController,
    viewModel: PixViewModel = hiltViewModel(),
) {

    // One requester is shared by the input field's modifier and its focus listener, so remember
    // keeps the same instance across recompositions and the listener always talks to the attached
    // one.
    val bringIntoViewRequester = remember { BringIntoViewRequester() }
    val focusManager = LocalFocusManager.current
    val coroutineScope = rememberCoroutineScope()
    val context = LocalContext.current

    // Holds the input field's measured size. It starts at Size.Zero, which PixKeyFocusListener
    // treats as not yet measured and skips scrolling.
    val inputSize = remember { mutableStateOf(Size.Zero) }
    // 24 dp in pixels at the current density, e.g. 72 px at density 3.0. It is added above and
    // below the field when it is scrolled into view.
    val bringIntoViewPaddingPx =
        with(LocalDensity.current) { 24.dp.toPx() }

    // Keyed on Unit, so it runs once each time the screen enters composition, not on every
    // recomposition.
    LaunchedEffect(key1 = Unit) {
        val bundle = Bundle().apply {
            putString(FirebaseAnalytics.Param.SCREEN_NAME, "settings_pix_screen")
            putString(FirebaseAnalytics.Param.SCREEN_CLASS, "profile_screen")
        }
        FirebaseAnalytics.getInstance(context)
            .logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundle)

        // The check comes after logging, so the screen view is recorded even when the user is
        // redirected to the tos route.
        if (viewModel.userRepository.checkPendingTos()) {
            navController.navigate("tos")
        }
    }

    // Phone and CPF keys are typed on a numeric keyboard
    val keyboardOptions = remember(key1 = viewModel.keyTypeSelected.value) {
        // Keyed on the selected type, so the options are rebuilt whenever the type changes; the
        // numeric or text keyboard then follows the latest choice.
        mutableStateOf(
            KeyboardOptions(
                keyboardType = when (viewModel.keyTypeSelected.value) {
                    // For example, choosing PHONE gives a Number keyboard, while a null selection
                    // or any other type falls through to Text.
                    PixKeyType.PHONE, PixKeyType.CPF -> KeyboardType.Number
                    else -> KeyboardType.Text
                },
                imeAction = ImeAction.Next
            )
        )
    }

    // Not keyed, so it is built once. Next moves focus to the following focusable element.
    val keyboardActions = remember {
        mutableStateOf(
            KeyboardActions(
                onNext = { focusManager.moveFocus(FocusDirection.Next) },
            )
        )
    }

    Scaffold(
        topBar = {
            Row {
                // Back navigates to the settings route instead of simply popping this screen.
                TopBar(
                    title = { Text(stringResource(R.string.pix_key_screen_name)) },
                    showBackButton = true,
                    navController = navController,
                    onBackClick = {
                        navController.navigate("settings") {
                            // Removes the existing settings entry and everything above it, this
                            // screen included, before pushing the new one, so only one settings
                            // entry stays on the stack.
                            popUpTo("settings") { inclusive = true }
                            // Prevents a second copy if settings is already the top destination.
                            launchSingleTop = true
                        }
                    }
                )
            }
        },
        content = { padding ->
            LazyColumn(
                modifier = Modifier
                    .fillMaxSize()
                    .background(Color.White),
                horizontalAlignment = Alignment.CenterHorizontally,
                content = PixKeyLazyContent(
                    padding = padding,
                    viewModel = viewModel,
                    bringIntoViewRequester = bringIntoViewRequester,
                    scope = coroutineScope,
                    bringIntoViewPaddingPx = bringIntoViewPaddingPx,
                    inputSize = inputSize,
                    keyboardOptions = keyboardOptions,
                    keyboardActions = keyboardActions,
                    focusManager = focusManager
                ),
            )
        }
    )

    // The password that confirms the key; its button submits.
    if (viewModel.showPwdDialog.value) {
        // The dialog shows the view model's password, and edits go through passwordUpdate. The
        // button hides the dialog before calling submitPixKey, so each click submits once.
        InputDialog(
            value = viewModel.password.value,
            title = stringResource(R.string.pix_key_screen_name),
            message = stringResource(R.string.dialog_blank_password_message),
            buttonText = stringResource(R.string.pix_key_button_save),
            onClickButton = {
                viewModel.showPwdDialog.value = false
                submitPixKey(viewModel)
            },
            onValueChange = viewModel.passwordUpdate,
            isPassword = true,
            showDialog = viewModel.showPwdDialog
        )
    }

    // The outcome; after a success OK goes back.
    if (viewModel.showInfoDialog.value) {
        // dialogMessage.value goes straight to stringResource, so it must hold a valid string
        // resource id whenever this dialog is shown.
        DefaultDialog(
            text = { Text(stringResource(viewModel.dialogMessage.value)) },
            buttons = {
                TextButton(onClick = {
                    viewModel.showInfoDialog.value = false
                    if (viewModel.shouldNavigateBack.value) {
                        // Reset before popping, so a later info dialog from the same view model
                        // does not navigate back again.
                        viewModel.shouldNavigateBack.value = false
                        navController.popBackStack()
                    }
                }) { Text(stringResource(R.string.ok)) }
            },
            onDismissRequest = { viewModel.showInfoDialog.value = false }
        )
    }
}
