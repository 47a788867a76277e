/*
 * Builds the change-password screen. ChangePasswordScreen creates the remembered state once
 * (scroll state, one bring-into-view requester and one size holder per field, a shared
 * show-password flag and the keyboard settings) and hands all of it to ChangePasswordContent. That
 * call returns a lambda which receives the Scaffold's inner padding. The field items read and
 * write the password values and error flags on SettingsViewModel. The submit item validates
 * locally before SubmitChangePassword runs on the main dispatcher, and the dialog button starts
 * LogoutAfterPush only while shouldAutologout is set.
 */
package app.pinion.ui.views.settings

import kotlinx.coroutines.Dispatchers
import androidx.compose.ui.ExperimentalComposeUiApi
import android.os.Bundle
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.relocation.BringIntoViewRequester
import androidx.compose.foundation.relocation.bringIntoViewRequester
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Visibility
import androidx.compose.material.icons.filled.VisibilityOff
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.toSize
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavHostController
import app.pinion.ui.components.PrimaryButton
import app.pinion.ui.components.ValidableTextField
import app.pinion.ui.theme.pinionColors
import app.pinion.viewmodel.MicroRouterViewModel
import app.pinion.viewmodel.SettingsViewModel
import br.com.pinion.R
import com.google.firebase.analytics.FirebaseAnalytics
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

// The change-password screen (route SettingsEntries.ChangePassword), written from its pieces
// (ChangePasswordContent, ChangePasswordListBuilder, ChangePasswordFieldItem, the ScrollTo*
// helpers, SubmitChangePassword) and the call in ChangePasswordLambda.

@OptIn(ExperimentalFoundationApi::class)
@Composable
fun ChangePasswordScreen(
    navController: NavHostController,
    viewModel: SettingsViewModel = hiltViewModel(),
    microRouterViewModel: MicroRouterViewModel = hiltViewModel(),
) {
    // Captured for the analytics call below.
    val context = LocalContext.current
    // Shared by the scroll-on-focus launches, the submit and the logout. Its coroutines are
    // cancelled when the screen leaves composition.
    val scope = rememberCoroutineScope()
    // Captured by the remembered keyboardActions and by the submit button, which clears focus
    // before validating.
    val focusManager = LocalFocusManager.current
    // Passed to the content so the list's scroll position survives recompositions.
    val lazyListState = rememberLazyListState()
    // One requester per field, so a focused field can ask for itself to be scrolled into view.
    val currentPasswordRequester = remember { BringIntoViewRequester() }
    val newPasswordRequester = remember { BringIntoViewRequester() }
    val confirmPasswordRequester = remember { BringIntoViewRequester() }
    // Converted with the current density. For example, at density 2.0 the 24 dp margin becomes 48f
    // pixels.
    val bringIntoViewPaddingPx = with(LocalDensity.current) { 24.dp.toPx() }
    // A single flag for every password field, so one toggle shows or hides all of them together.
    val showPass = remember { mutableStateOf(false) }
    // Each size is Size.Zero until its field's first layout, then it follows onGloballyPositioned.
    val currentPasswordSize = remember { mutableStateOf(Size.Zero) }
    val newPasswordSize = remember { mutableStateOf(Size.Zero) }
    val confirmPasswordSize = remember { mutableStateOf(Size.Zero) }
    // Password keyboard with Next. The confirmation field does not use it and sets Done itself.
    val keyboardOptions = remember {
        mutableStateOf(KeyboardOptions(keyboardType = KeyboardType.Password, imeAction = ImeAction.Next))
    }
    // The lambda captures the focusManager from the first composition, because remember never
    // rebuilds it.
    val keyboardActions = remember {
        mutableStateOf(KeyboardActions(onNext = { focusManager.moveFocus(FocusDirection.Next) }))
    }

    // Keyed on Unit, so it logs once each time the screen enters composition, not on
    // recompositions.
    LaunchedEffect(Unit) {
        val bundle = Bundle().apply {
            putString(FirebaseAnalytics.Param.SCREEN_NAME, "settings_password_screen")
            putString(FirebaseAnalytics.Param.SCREEN_CLASS, "profile_screen")
        }
        // Sends SCREEN_VIEW with a fixed screen name and class.
        FirebaseAnalytics.getInstance(context).logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundle)
    }

    // The content lambda receives innerPadding from the Scaffold, and ChangePasswordContent
    // applies it.
    Scaffold(
        topBar = { SettingsScreenHeader(navController, R.string.change_password_screen_name) },
        content = { innerPadding ->
            ChangePasswordContent(
                lazyListState,
                currentPasswordRequester,
                scope,
                bringIntoViewPaddingPx,
                viewModel,
                newPasswordRequester,
                confirmPasswordRequester,
                focusManager,
                showPass,
                currentPasswordSize,
                keyboardActions,
                keyboardOptions,
                newPasswordSize,
                confirmPasswordSize,
                microRouterViewModel,
                navController,
            ).invoke(innerPadding)
        }
    )
}

/** Shows or hides the typed passwords (one state for all fields). */
@Composable
fun PasswordVisibilityIcon(showPass: MutableState<Boolean>) {
    // Flips the shared flag. Every field bound to showPass recomposes with the new visibility.
    IconButton(onClick = { showPass.value = !showPass.value }) {
        Icon(
            imageVector = if (showPass.value) Icons.Filled.VisibilityOff else Icons.Filled.Visibility,
            contentDescription = stringResource(
                if (showPass.value) R.string.hide_password else R.string.show_password
            )
        )
    }
}

/** The list's first row: what happens after the change, then the divider. */
@Composable
internal fun ChangePasswordHeaderItem(innerPadding: PaddingValues) {
    // Explains the result of the change before the fields.
    Text(
        text = stringResource(R.string.change_password_logout_dialog_message),
        modifier = Modifier.padding(horizontal = 20.dp, vertical = 8.dp)
    )
    Divider(
        modifier = Modifier
            .fillMaxWidth()
            .padding(16.dp, 24.dp, 16.dp, 24.dp),
        color = pinionColors.changePasswordDivider,
        thickness = 1.dp
    )
}

/** The confirmation of the new password; its own requester and size scroll it into view. */
@OptIn(ExperimentalFoundationApi::class, ExperimentalComposeUiApi::class)
@Composable
internal fun ConfirmPasswordFieldItem(
    bringIntoViewRequester: BringIntoViewRequester,
    scope: CoroutineScope,
    bringIntoViewPaddingPx: Float,
    viewModel: SettingsViewModel,
    showPass: MutableState<Boolean>,
    fieldSize: MutableState<Size>,
    keyboardActions: MutableState<KeyboardActions>,
) {
    // Done is set here instead of the shared Next options. The shared keyboardActions define only
    // onNext.
    ValidableTextField(
        modifier = Modifier
            .fillMaxWidth()
            .padding(20.dp, 0.dp, 20.dp, 0.dp)
            .bringIntoViewRequester(bringIntoViewRequester)
            .onGloballyPositioned { fieldSize.value = it.size.toSize() }
            .onFocusChanged {
                // Only gaining focus scrolls. Losing focus does nothing.
                if (it.isFocused) {
                    scope.launch {
                        // Runs in the screen's scope with this field's requester, padding and
                        // measured size.
                        ScrollToConfirmPassword(bringIntoViewRequester, bringIntoViewPaddingPx, fieldSize).invoke(this)
                    }
                }
            },
        isPassword = true,
        passwordVisible = showPass.value,
        value = viewModel.newPasswordConfirmation.value,
        onValueChange = { viewModel.newPasswordConfirmation.value = it },
        isError = viewModel.isErrorNewPasswordConfirmation.value,
        errorMessage = stringResource(R.string.change_password_password_error),
        labelText = stringResource(R.string.new_password_title),
        trailingIcon = { PasswordVisibilityIcon(showPass) },
        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Password, imeAction = ImeAction.Done),
        keyboardActions = keyboardActions.value,
    )
}

/**
 * The submit button. The fields' error flags are set from what was typed (at least 8 characters,
 * the confirmation equal to the new password); only when none is set is the change sent.
 */
@Composable
internal fun ChangePasswordSubmitItem(
    viewModel: SettingsViewModel,
    focusManager: FocusManager,
    scope: CoroutineScope,
) {
    // Each click recomputes all three flags, so earlier errors clear. For example, a blank current
    // password, "abc1234" (7 characters) as the new one, or a confirmation that differs by one
    // character each set their own flag and block the submit.
    PrimaryButton(
        text = stringResource(R.string.change_password_screen_name),
        onClick = {
            focusManager.clearFocus()
            viewModel.isErrorCurrentPassword.value = viewModel.currentPassword.value.isBlank()
            viewModel.isErrorNewPassword.value = viewModel.newPassword.value.length < 8
            viewModel.isErrorNewPasswordConfirmation.value =
                viewModel.newPasswordConfirmation.value != viewModel.newPassword.value
            if (!viewModel.isErrorCurrentPassword.value && !viewModel.isErrorNewPassword.value &&
                !viewModel.isErrorNewPasswordConfirmation.value
            ) {
                // Starts only when all three flags are false. The loading value below drives both
                // the spinner and enabled.
                scope.launch(Dispatchers.Main) { SubmitChangePassword(viewModel).invoke(this) }
            }
        },
        modifier = Modifier
            .fillMaxWidth()
            .padding(20.dp, 24.dp, 20.dp, 8.dp)
            .height(48.dp),
        isLoading = viewModel.loading.value,
        enabled = !viewModel.loading.value
    )
}

/** The info dialog's OK: after a successful change the session ends (push unregistered first). */
@Composable
internal fun ChangePasswordDialogButton(
    viewModel: SettingsViewModel,
    scope: CoroutineScope,
    microRouterViewModel: MicroRouterViewModel,
    navController: NavHostController,
) {
    // The dialog is hidden on every click. The logout runs only after a change that set
    // shouldAutologout.
    TextButton(onClick = {
        viewModel.showInfoDialog.value = false
        if (viewModel.shouldAutologout.value) {
            // Cleared before launching, so a later OK does not start the logout again.
            viewModel.shouldAutologout.value = false
            scope.launch(Dispatchers.Main) { LogoutAfterPush(viewModel, microRouterViewModel, navController).invoke(this) }
        }
    }) { Text(stringResource(R.string.ok)) }
}
