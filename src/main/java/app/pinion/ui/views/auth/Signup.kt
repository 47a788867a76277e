/*
 * Renders the sign-up form and draws every field, error message and the loading state from the
 * view model's uiState flow. Each edit, toggle and tap is sent back as a SignupEvent, apart from
 * the birth date, which calls requestDatePicker directly. Only dropdown state lives here: whether
 * the gender menu is open and how wide it is measured to be. On the keyboard's Next action each
 * text field moves focus down, and the submit button clears focus before sending Submit. One-off
 * view model events are collected in a LaunchedEffect, and navigation goes through the given
 * NavHostController.
 */
@file:OptIn(ExperimentalComposeUiApi::class)

package app.pinion.ui.views.auth

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.ClickableText
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Checkbox
import androidx.compose.material.CheckboxDefaults
import androidx.compose.material.Divider
import androidx.compose.material.DropdownMenu
import androidx.compose.material.DropdownMenuItem
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.TopAppBar
import androidx.compose.material.rememberScaffoldState
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material.icons.rounded.PlayArrow
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.autofill.AutofillType
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavHostController

import app.pinion.ui.components.PrimaryButton
import app.pinion.ui.components.SecondaryButton
import app.pinion.ui.components.ValidableTextField
import app.pinion.ui.theme.pinionColors
import app.pinion.utils.GenderType
import app.pinion.utils.SettingsEntries
import app.pinion.utils.formattedDateFromLocalDate
import app.pinion.viewmodel.SignupEvent
import app.pinion.viewmodel.SignupViewModel

import br.com.pinion.R

/**
 * hiltViewModel supplies a view model scoped to the current navigation back stack entry, so
 * callers usually pass only controller. The controller must own both the "signup" entry popped by
 * the login button and the terms route.
 */
@Composable
fun SignupScreen(
    model: SignupViewModel = hiltViewModel(),
    controller: NavHostController,
) {
    // collectAsState subscribes to the flow while this composable is in the composition and
    // recomposes on each new value. The State object itself is kept so it can be handed to the
    // event collector below.
    val uiStateHolder = model.uiState.collectAsState()
    // Delegated read of the same State, so every use of uiState in the layout sees the value
    // current at recomposition. Because it is a delegated local, Kotlin cannot smart-cast its
    // properties, which is why the gender field uses !! after its null check.
    val uiState by uiStateHolder

    // GenderType.Default is not in the menu. The gender field treats Default like null and shows
    // the placeholder instead of a title.
    val genderOptions: List<GenderType> = listOf(
        GenderType.Male,
        GenderType.Female,
        GenderType.Other,
        GenderType.Undefined
    )

    // remember keeps these values across recompositions but not across a configuration change, so
    // an open menu comes back closed after, for example, a rotation.
    var dropdownExpanded by remember { mutableStateOf(false) }
    // Pixel width of the gender field, written by onGloballyPositioned after each layout. It stays
    // 0f until the first layout pass has run.
    var menuWidthPx by remember { mutableStateOf(0f) }
    // Converts pixels to dp with the screen density so the menu matches the field's width. For
    // example, 900 px at density 3.0 gives 300.dp.
    val menuWidth = with(LocalDensity.current) { menuWidthPx.toDp() }
    var dropdownPosition by remember { mutableStateOf(Offset.Zero) }
    val arrowIcon = Icons.Rounded.PlayArrow

    // Used by every field's onNext to step focus to the next field, and by the submit button to
    // drop focus.
    val focusManager = LocalFocusManager.current
    val context = LocalContext.current
    // Shared between the Scaffold and the event collector, so both use the same snackbar host.
    val scaffoldState = rememberScaffoldState()

    // The view model's one-off events: messages in the snackbar, the date picker, and home once
    // the account is made.
    LaunchedEffect(model) {
        // Passes the State holder rather than a snapshot of uiState, so reads made inside the
        // long-running collector see the state as it is when each event arrives. The key is model,
        // so the effect restarts only if a different view model instance is supplied.
        collectSignupUiEvents(context, scaffoldState.snackbarHostState, uiStateHolder, controller, model)
    }

    // The Scaffold gets the same scaffoldState as the collector, so snackbars shown from there
    // appear at the bottom of this screen.
    Scaffold(
        scaffoldState = scaffoldState,
        topBar = {
            TopAppBar(
                title = {},
                navigationIcon = {
                    IconButton(onClick = { controller.popBackStack() }) {
                        Icon(Icons.Filled.ArrowBack, contentDescription = null)
                    }
                },
            )
        },
    ) {
            // The padding reserves room for the top app bar and must be applied to the content, or
            // the first field would sit under the bar.
            innerpadding ->
        Column(
            Modifier
                .fillMaxSize()
                .padding(innerpadding)
                .imePadding()
                .verticalScroll(rememberScrollState())
                .background(MaterialTheme.colors.background),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.Top
        ) {
            Spacer(Modifier.height(16.dp))

            ValidableTextField(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 24.dp),
                labelText = stringResource(id = R.string.signup_type_full_name),
                value = uiState.fullName,
                onValueChange = { model.onEvent(SignupEvent.FullNameChanged(it)) },
                isError = uiState.errorMessageFullName != null,
                errorMessage = uiState.errorMessageFullName?.let { stringResource(it) } ?: "",
                keyboardOptions = KeyboardOptions(
                    capitalization = KeyboardCapitalization.Words,
                    keyboardType = KeyboardType.Text,
                    imeAction = ImeAction.Next
                ),
                keyboardActions = KeyboardActions(
                    onNext = {
                        focusManager.moveFocus(
                            FocusDirection.Down
                        )
                    }
                ),
                placeholder = stringResource(id = R.string.signup_full_name),
                contentType = AutofillType.PersonFullName
            )

            Spacer(Modifier.height(15.dp))

            ValidableTextField(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 24.dp),
                labelText = stringResource(id = R.string.signup_type_email),
                value = uiState.email,
                onValueChange = { model.onEvent(SignupEvent.EmailChanged(it)) },
                isError = uiState.errorMessageEmail != null,
                errorMessage = uiState.errorMessageEmail?.let { stringResource(it) } ?: "",
                keyboardOptions = KeyboardOptions(
                    keyboardType = KeyboardType.Email,
                    imeAction = ImeAction.Next
                ),
                keyboardActions = KeyboardActions(
                    onNext = {
                        focusManager.moveFocus(
                            FocusDirection.Down
                        )
                    }
                ),
                placeholder = stringResource(id = R.string.login_lbl_email),
                contentType = AutofillType.EmailAddress
            )

            Spacer(Modifier.height(15.dp))

            // As a password field, the text is masked while passIsVisible is false.
            ValidableTextField(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 24.dp),
                labelText = stringResource(id = R.string.signup_type_pass),
                value = uiState.pass,
                isPassword = true,
                passwordVisible = uiState.passIsVisible,
                onValueChange = { model.onEvent(SignupEvent.PassChanged(it)) },
                isError = uiState.errorMessagePass != null,
                errorMessage = uiState.errorMessagePass?.let { stringResource(it) } ?: "",
                keyboardOptions = KeyboardOptions(
                    keyboardType = KeyboardType.Password,
                    imeAction = ImeAction.Next
                ),
                keyboardActions = KeyboardActions(
                    onNext = {
                        focusManager.moveFocus(
                            FocusDirection.Down
                        )
                    }
                ),
                placeholder = stringResource(id = R.string.login_lbl_passwd),
                contentType = AutofillType.NewPassword,
                trailingIcon = {
                    if (uiState.passIsVisible) {
                        // Both branches draw the same drawable and send the same toggle event.
                        // Only the accessibility description differs, hide versus show, following
                        // the current visibility.
                        Icon(
                            painter = painterResource(id = R.drawable.ic_eye_close),
                            contentDescription = stringResource(id = R.string.hide_password),
                            modifier = Modifier.clickable { model.onEvent(SignupEvent.TogglePassVisibility) },
                            tint = pinionColors.loginGrayText
                        )
                    } else {
                        Icon(
                            painter = painterResource(id = R.drawable.ic_eye_close),
                            contentDescription = stringResource(id = R.string.show_password),
                            modifier = Modifier.clickable { model.onEvent(SignupEvent.TogglePassVisibility) },
                            tint = pinionColors.loginGrayText
                        )
                    }
                }
            )

            Spacer(Modifier.height(15.dp))

            ValidableTextField(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 24.dp),
                labelText = stringResource(id = R.string.signup_type_confirm_pass),
                value = uiState.confirmPass,
                isPassword = true,
                passwordVisible = uiState.confirmPassIsVisible,
                onValueChange = { model.onEvent(SignupEvent.ConfirmPassChanged(it)) },
                isError = uiState.errorMessageConfirmPass != null,
                errorMessage = uiState.errorMessageConfirmPass?.let { stringResource(id = it) } ?: "",
                keyboardOptions = KeyboardOptions(
                    keyboardType = KeyboardType.Password,
                    imeAction = ImeAction.Next
                ),
                keyboardActions = KeyboardActions(
                    onNext = {
                        focusManager.moveFocus(
                            FocusDirection.Down
                        )
                    }
                ),
                placeholder = stringResource(id = R.string.signup_confirm_passwd),
                contentType = AutofillType.NewPassword,
                trailingIcon = {
                    if (uiState.confirmPassIsVisible) {
                        Icon(
                            painter = painterResource(id = R.drawable.ic_eye_close),
                            contentDescription = stringResource(id = R.string.hide_password),
                            modifier = Modifier.clickable { model.onEvent(SignupEvent.ToggleConfirmPassVisibility) },
                            tint = pinionColors.loginGrayText
                        )
                    } else {
                        Icon(
                            painter = painterResource(id = R.drawable.ic_eye_close),
                            contentDescription = stringResource(id = R.string.show_password),
                            modifier = Modifier.clickable { model.onEvent(SignupEvent.ToggleConfirmPassVisibility) },
                            tint = pinionColors.loginGrayText
                        )
                    }
                }
            )

            Spacer(modifier = Modifier.height(15.dp))

            // The whole Column is clickable, not the field. The field inside is disabled, so it
            // takes no focus or typing and leaves the tap to this handler, which opens the menu.
            Column(
                modifier = Modifier
                    .padding(horizontal = 24.dp)
                    .clickable {
                        dropdownExpanded = true
                    }
            ) {
                ValidableTextField(
                    enabled = false,
                    value = if (uiState.genderSelected != null && uiState.genderSelected != GenderType.Default) stringResource(id = uiState.genderSelected!!.title) else "",
                    trailingIcon = { Icon(imageVector = arrowIcon, contentDescription = null) },
                    onValueChange = {},
                    isError = false,
                    errorMessage = "",
                    placeholder = stringResource(id = R.string.edit_profile_gender),
                    textColor = pinionColors.signupField,
                    modifier = Modifier
                        .fillMaxWidth()
                        .onGloballyPositioned { coordinates ->
                            dropdownPosition = coordinates.localToWindow(Offset.Zero)
                            // Recording the size here keeps menuWidth in step with the field when
                            // its width changes, for example on a wider screen.
                            menuWidthPx = coordinates.size.width.toFloat()
                        },
                    keyboardOptions = KeyboardOptions(
                        keyboardType = KeyboardType.Text,
                        imeAction = ImeAction.Next
                    ),
                    keyboardActions = KeyboardActions(
                        onNext = {
                            focusManager.moveFocus(
                                FocusDirection.Down
                            )
                        }
                    ),
                    labelText = stringResource(id = R.string.edit_profile_gender)
                )

                // Closing is always done here by setting dropdownExpanded: on outside taps or back
                // through onDismissRequest, and in each item's onClick.
                DropdownMenu(
                    expanded = dropdownExpanded,
                    onDismissRequest = { dropdownExpanded = false },
                    modifier = Modifier.width(menuWidth)
                ) {

                    genderOptions.forEach { option ->
                        val isSelected = model.uiState.value.genderSelected == option
                        // Closes the menu first, then sends the choice. The new title appears in
                        // the field once the view model updates genderSelected.
                        DropdownMenuItem(
                            modifier = Modifier.background( if (isSelected) MaterialTheme.colors.primary else MaterialTheme.colors.surface),
                            onClick = {
                                dropdownExpanded = false
                                model.onEvent(SignupEvent.GenderChanged(option))
                            }
                        ) {
                            Row(
                                modifier = Modifier.fillMaxWidth(),
                                horizontalArrangement = Arrangement.SpaceBetween,
                                verticalAlignment = Alignment.CenterVertically
                            ) {
                                // option.title is a string resource id, so each label is resolved
                                // for the current locale.
                                Text(stringResource(option.title), fontSize = 12.sp)
                                if (isSelected) {
                                    // The check mark is tinted with the surface color so it stands
                                    // out against the primary background given to the selected
                                    // row.
                                    Icon(
                                        imageVector = Icons.Default.Check,
                                        contentDescription = null,
                                        tint = MaterialTheme.colors.surface
                                    )
                                }
                            }
                        }
                    }
                }
            }

            Spacer(modifier = Modifier.height(15.dp))

            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 24.dp)
                    .clickable {
                        // The birth date is never typed. The tap asks the view model for a date
                        // picker, and the chosen value returns through uiState.dateOfBirth.
                        model.requestDatePicker()
                    }
            ) {
                ValidableTextField(
                        modifier = Modifier.fillMaxWidth(),
                labelText = stringResource(R.string.signup_error_select_birthdate),
                        placeholder = stringResource(R.string.signup_birthdate),
                        value = if (uiState.dateOfBirth.isNotBlank()) uiState.dateOfBirth.formattedDateFromLocalDate() else "",
                        onValueChange = {_-> },
                enabled = false,
                        textColor = pinionColors.signupField,
                        isError = uiState.errorMessageBirthday != null,
                        errorMessage = uiState.errorMessageBirthday?.let { stringResource(it) } ?: "",
                        keyboardOptions = KeyboardOptions(
                            keyboardType = KeyboardType.Number,
                            imeAction = ImeAction.None
                        ),
                        keyboardActions = KeyboardActions.Default
                    )
                }

            Spacer(Modifier.height(20.dp))

                // Termos
            Row(
                modifier = Modifier
                    .padding(horizontal = 24.dp)
                        .wrapContentWidth()
                        .background(
                            pinionColors.signupAcceptTermsBack,
                            RoundedCornerShape(8.dp)
                        ),
                    verticalAlignment = Alignment.Top
                    ) {

                    // The inner Row holds the text and the checkbox. SpaceBetween and the text's
                    // weight push the checkbox to the end.
                    Row(
                        modifier = Modifier
                            .wrapContentWidth()
                            .padding(start = 16.dp),
                        verticalAlignment = Alignment.CenterVertically,
                        horizontalArrangement = Arrangement.SpaceBetween
                    ) {
                // The string is rebuilt on each recomposition. The annotation opens after the age
                // sentence and the space and is closed by pop, so only the terms-of-use text
                // carries it and is styled in the primary color.
                val annotatedString = buildAnnotatedString {
                            append(stringResource(R.string.signup_above_18))
                            append(" ")
                    pushStringAnnotation("terms", "")
                    withStyle(style = SpanStyle(color = MaterialTheme.colors.primary)) {
                        append(stringResource(R.string.terms_of_use))
                            }
                            pop()
                        }
                  ClickableText(
                            text = annotatedString,
                            modifier = Modifier.weight(1.0f),
                            style = TextStyle(
                                color = pinionColors.loginGrayText,
                                fontSize = 12.sp
                            ),
                            onClick = { offset ->
                                annotatedString.getStringAnnotations(offset, offset)
                                    .firstOrNull()
                                    ?.also {
                                        // This route string has to match the destination's name in
                                        // the root graph, or navigate throws.
                                        controller.navigate(SettingsEntries.Terms.route)
                                    }
                            }
                        )

                        // The checkbox is controlled. It shows uiState.checked and changes only
                        // after the view model handles TermsChecked and the state comes back.
                        Checkbox(
                            checked = uiState.checked,
                            onCheckedChange = { model.onEvent(SignupEvent.TermsChecked(it)) },
                            colors = CheckboxDefaults.colors(
                                checkedColor = MaterialTheme.colors.primary
                            ),
                            modifier = Modifier.wrapContentSize()
                        )
                    }
                }

                Spacer(modifier = Modifier.height(25.dp))

                // imePadding on the button as well as on the column keeps it clear of the keyboard
                // when the column is not already scrolled.
                PrimaryButton(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 24.dp)
                        .imePadding(),
                    text = stringResource(id = R.string.signup_send_registration),
                    onClick = {
                        focusManager.clearFocus()
                        model.onEvent(SignupEvent.Submit)
                    },
                    enabled = !uiState.loading,
                    isLoading = uiState.loading
                )

                Spacer(modifier = Modifier.height(20.dp))

            Row(
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.Center,
                modifier = Modifier
                        .padding(horizontal = 24.dp)
                        .fillMaxWidth()
            ) {
                // The two dividers both have weight 1f, so they split the width left after the
                // text equally. This keeps the text centered however long the translation is.
                Divider(
                        modifier = Modifier
                            .width(IntrinsicSize.Max)
                            .height(0.5.dp)
                            .alpha(0.5f)
                            .weight(1.0f),
                        color = pinionColors.loginGrayText
                    )
                // maxLines = 1 keeps the text on one line. The 20.dp of padding on each side
                // separates it from the dividers.
                Text(
                        text = stringResource(R.string.already_have_an_account),
                        color = pinionColors.loginGrayText,
                        modifier = Modifier
                            .width(IntrinsicSize.Max)
                            .padding(horizontal = 20.dp),
                        fontSize = 12.sp,
                        fontWeight = FontWeight.Normal,
                        maxLines = 1
                    )
                    Divider(
                        modifier = Modifier
                            .width(IntrinsicSize.Max)
                            .height(0.5.dp)
                            .alpha(0.5f)
                            .weight(1.0f),
                        color = pinionColors.loginGrayText
                    )
                }

            Spacer(Modifier.height(20.dp))

            // Disabled while a request is running, the same as the submit button. Its own loading
            // indicator is never shown.
            SecondaryButton(
                    modifier = Modifier
                        .padding(horizontal = 24.dp),
                text = stringResource(R.string.login_bt_login),
                onClick = {
                    controller.popBackStack("signup", inclusive = true)
                },
                enabled = !uiState.loading,
                isLoading = false
            )

            // Bottom margin so the login button does not sit against the screen edge when the form
            // is scrolled to the end.
            Spacer(Modifier.height(40.dp))
        }
    }
}
