/*
 * Draws the login screen and carries a sign-in attempt from its form to navigation or an error
 * dialog. LoginScreen reads email, password, loading and dialog state from LoginViewModel and
 * draws no form until the feature-flag LiveData has a value. Both the Go key and the primary
 * button call doLogin. doLogin checks the email, hashes the trimmed password with sha256 and
 * awaits model.login, then either navigates to home (and to tos when one is pending) or stores the
 * error text and raises showAlertDialog. The dialog turns that text into a title and a message
 * through errorDescryption, and ASCII-only string helpers close the file.
 */
@file:OptIn(ExperimentalComposeUiApi::class)

package app.pinion.ui.views.auth

import android.app.Activity
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.ButtonDefaults.buttonColors
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.autofill.AutofillType
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavHostController
import app.pinion.model.LoginDto
import app.pinion.model.User
import app.pinion.network.ApiSettings
import app.pinion.network.Resource
import app.pinion.ui.components.DefaultDialog
import app.pinion.ui.components.DefaultOutlinedTextField
import app.pinion.ui.components.PrimaryButton
import app.pinion.ui.components.SecondaryButton
import app.pinion.ui.theme.pinionColors
import app.pinion.utils.ApiServer
import app.pinion.utils.SupportCategory
import app.pinion.utils.autofill
import app.pinion.utils.isValidEmail
import app.pinion.utils.sha256
import app.pinion.viewmodel.LoginViewModel
import br.com.pinion.R
import kotlinx.coroutines.launch

@Composable
fun LoginScreen(model: LoginViewModel = hiltViewModel(), controller: NavHostController) {
  BackHandler(enabled = false) {}
  val coroutineScope = rememberCoroutineScope()
  val context = LocalContext.current
  // derivedStateOf recomputes this only when the state it reads changes. It is true only when both
  // fields hold a non-whitespace character, so a password of "   " keeps login disabled.
  val isButtonEnabled by remember { derivedStateOf { model.email.isNotBlank() && model.password.isNotBlank() } }
  val focusManager = LocalFocusManager.current
  // Holds the last login result across recompositions. doLogin writes it and then branches on its
  // Success or Error type.
  val loginResponse = remember { mutableStateOf<Resource<User?>?>(null) }
  // observeAsState starts at null, so nothing inside the let block below is composed until the
  // feature flag has emitted a value.
  val currentFM by model.featureFlag.observeAsState()
  val mustUpdate by model.mustUpdate.observeAsState()
  currentFM?.let { featureFlag ->
    LaunchedEffect(Unit) {
      logScreenView(context)
    }
    // When the model reports that an update is required, the form is not drawn at all. The error
    // dialog further down is handled outside this branch.
    if (mustUpdate == true) null
    else
        Column(
            modifier =
                Modifier
                    .pointerInput(Unit) {
                      // Tapping anywhere outside a field drops focus from the text fields.
                      detectTapGestures(onTap = { focusManager.clearFocus() })
                    }
                    .fillMaxHeight()
                    .verticalScroll(rememberScrollState())
                    .padding(bottom = 8.dp)
                    .statusBarsPadding()
                    .navigationBarsPadding()
                    .imePadding(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start) {
              // The scroll modifier is applied before the system-bar and IME paddings, so the
              // content can still scroll when the keyboard shrinks the visible area.
              Spacer(modifier = Modifier.height(56.dp))
              Image(
                  painter = painterResource(id = R.drawable.logo_pinion_login),
                  contentDescription = "Pinion Logo",
                  alignment = Alignment.Center,
                  modifier = Modifier.fillMaxWidth().width(200.dp).height(130.dp))

              Spacer(modifier = Modifier.height(48.dp))
              // Autofill and typing both write model.email, so a filled value also updates
              // isButtonEnabled.
              DefaultOutlinedTextField(
                  modifier =
                      Modifier.autofill(
                              autofillTypes = listOf(AutofillType.EmailAddress),
                              onFill = { model.email = it })
                          .fillMaxWidth()
                          .padding(horizontal = 20.dp),
                  placeholder = stringResource(id = R.string.login_ph_email),
                  textValue = model.email,
                  label = stringResource(id = R.string.login_lbl_email),
                  onValueChange = { model.email = it },
                  keyboardOpts =
                      KeyboardOptions(keyboardType = KeyboardType.Email, imeAction = ImeAction.Next),
                  onImeActionPerformed = { focusManager.moveFocus(FocusDirection.Down) },
                  visualTransformation = null,
                  leadingIcon = {
                    Icon(
                        modifier = Modifier.size(24.dp),
                        imageVector = ImageVector.vectorResource(id = R.drawable.ic_hedvig_circle),
                        contentDescription = "email",
                        tint = Color.Unspecified)
                  })
              // The email field's Next action moves focus down into this password field.
              Spacer(modifier = Modifier.height(20.dp))
              // Text is masked unless model.passIsVisible is true.
              DefaultOutlinedTextField(
                  modifier =
                      Modifier.fillMaxWidth()
                          .autofill(
                              autofillTypes = listOf(AutofillType.Password),
                              onFill = { model.password = it })
                          .padding(horizontal = 20.dp),
                  placeholder = stringResource(id = R.string.login_ph_passwd),
                  textValue = model.password,
                  label = stringResource(id = R.string.login_lbl_passwd),
                  onValueChange = { model.password = it },
                  visualTransformation =
                      if (!model.passIsVisible) PasswordVisualTransformation() else null,
                  keyboardOpts =
                      KeyboardOptions(
                          keyboardType = KeyboardType.Password, imeAction = ImeAction.Go),
                  onImeActionPerformed = null,
                  keyboardActions =
                      KeyboardActions(
                          onGo = {
                            if (isButtonEnabled)
                                coroutineScope.launch {
                                  // The Go key only starts a login when isButtonEnabled is true.
                                  // It runs doLogin in the screen's coroutine scope, which is tied
                                  // to this composition.
                                  doLogin(
                                      focusManager = focusManager,
                                      model = model,
                                      loginResponse = loginResponse,
                                      controller = controller)
                                }
                          }),
                  leadingIcon = {
                    Icon(
                        modifier = Modifier.size(24.dp),
                        imageVector = ImageVector.vectorResource(id = R.drawable.ic_pinion_lock),
                        contentDescription = "lock",
                        tint = Color.Unspecified)
                  },
              )
              Spacer(modifier = Modifier.height(16.dp))
              Row(
                  modifier = Modifier.fillMaxWidth().padding(start = 20.dp, end = 20.dp),
                  horizontalArrangement = Arrangement.End,
                  verticalAlignment = Alignment.Top) {
                    Text(
                        text = stringResource(id = R.string.screen_name_forgot_password),
                        fontSize = 12.sp,
                        fontWeight = FontWeight.SemiBold,
                        color = MaterialTheme.colors.primary,
                        modifier = Modifier.clickable {
                          // launchSingleTop keeps repeated taps from stacking several
                          // forgotPassword entries on the back stack.
                          controller.navigate("forgotPassword") { launchSingleTop = true }
                        },
                        style = TextStyle(textDecoration = TextDecoration.Underline)
                    )
                  }
              Spacer(modifier = Modifier.height(14.dp))
              // The button is disabled while model.loading is true, which blocks a second submit
              // while a login is in flight. It shows its loading state at the same time.
              PrimaryButton(
                  modifier = Modifier.fillMaxWidth().padding(20.dp),
                  text = stringResource(id = R.string.login_bt_login),
                  enabled = isButtonEnabled && !model.loading.value,
                  isLoading = model.loading.value,
                  onClick = {
                    doLogin(
                        focusManager = focusManager,
                        model = model,
                        loginResponse = loginResponse,
                        controller = controller)
                  },
              )
              Spacer(modifier = Modifier.height(10.dp))
              Row(
                  verticalAlignment = Alignment.CenterVertically,
                  horizontalArrangement = Arrangement.Center,
                  modifier = Modifier.padding(start = 20.dp, end = 20.dp).fillMaxWidth()) {
                    // Both dividers take weight(1f), so they split the width left beside the text
                    // equally and keep the text centred.
                    Divider(
                        modifier =
                            Modifier.width(IntrinsicSize.Max).height(0.5.dp).alpha(0.5f).weight(1f),
                        color = pinionColors.loginGrayText)
                    Text(
                        text = stringResource(id = R.string.dont_have_an_account),
                        fontSize = 12.sp,
                        fontWeight = FontWeight.Light,
                        maxLines = 1,
                        color = pinionColors.loginGrayText,
                        modifier =
                            Modifier.width(IntrinsicSize.Max).padding(start = 20.dp, end = 20.dp),
                    )
                    Divider(
                        modifier =
                            Modifier.width(IntrinsicSize.Max).height(0.5.dp).alpha(0.5f).weight(1f),
                        color = pinionColors.loginGrayText)
                  }
              Spacer(modifier = Modifier.height(24.dp))
              // The waitlist flag picks which button appears here: joining the waitlist, or
              // signing up. The sign-up button is disabled while a login is loading.
              if (featureFlag.waitlist) {
                SecondaryButton(
                    modifier =
                        Modifier.fillMaxWidth()
                            .padding(horizontal = 20.dp),
                    text = stringResource(R.string.button_join_waitlist),
                    onClick = { navigateToWaitlist(controller) })
              } else {
                SecondaryButton(
                    modifier =
                        Modifier.padding(horizontal = 20.dp)
                            .fillMaxWidth(),
                    text = stringResource(R.string.login_bt_signup),
                    onClick = { navigateToSignup(controller) },
                    enabled = !model.loading.value,
                    isLoading = false)
              }
              Spacer(modifier = Modifier.height(16.dp))
              Spacer(modifier = Modifier.weight(1f))
              Column(
                  verticalArrangement = Arrangement.Top,
                  horizontalAlignment = Alignment.CenterHorizontally,
                  modifier = Modifier.fillMaxWidth().padding(vertical = 24.dp),
              ) {
                Text(
                    text = stringResource(id = R.string.do_you_need_help),
                    fontSize = 12.sp,
                    fontWeight = FontWeight.SemiBold,
                    color = MaterialTheme.colors.primary,
                    modifier =
                        Modifier.clickable {
                          // Opens support pre-set to the Login category by putting its slug into
                          // the route.
                          controller.navigate("support/${SupportCategory.Login.slug}")
                        },
                )
                Spacer(modifier = Modifier.height(32.dp))
                Text(
                    text = "${ApiServer.getApiServerFromUrl(ApiSettings.BASE_URL ?: "").countryCode}",
                    fontSize = 10.sp,
                    fontWeight = FontWeight.Light,
                    color = pinionColors.loginGrayText)
                Text(
                    text = "5.11.2 - 5329",
                    fontSize = 10.sp,
                    fontWeight = FontWeight.Light,
                    color = pinionColors.loginGrayText)
              }
            }
  }
  // When autoLogout holds 426, the dialog flag is forced off during composition, so no error
  // dialog appears even if doLogin raised it.
  if (model.autoLogout.value == 426) {
    model.showAlertDialog.value = false
  } else if (model.showAlertDialog.value) {
    DefaultDialog(
        title = {
          Text(
              text = stringResource(id = R.string.an_error_occurred_title_dialog),
              fontWeight = FontWeight.SemiBold,
              fontSize = 18.sp)
        },
        onDismissRequest = { model.showAlertDialog.value = false },
        buttons = {
          TextButton(
              border =
                  BorderStroke(
                      width = 1.dp,
                      brush =
                          Brush.linearGradient(
                              listOf(pinionColors.primary, pinionColors.pinionBlue))),
              shape = RoundedCornerShape(8.dp),
              colors =
                  buttonColors(
                      backgroundColor = pinionColors.alertDialogBackground,
                      contentColor = pinionColors.primary),
              onClick = { model.showAlertDialog.value = false },
              modifier = Modifier.wrapContentWidth()) {
                Text(text = stringResource(id = R.string.login_bt_dialog_done))
              }
        },
        text = {
          Column {
          // This is computed before the title Text because errorDescryption writes
          // model.errorTitle through the callback. The title line below then reads the value set
          // for this message.
          val message =
              errorDescryption(
                  errorMessage = model.errorMessage, title = { model.errorTitle = it })
          Spacer(modifier = Modifier.height(10.dp))
          Text(
              text = model.errorTitle,
              fontWeight = FontWeight.SemiBold,
              fontSize = 14.sp,
              color = Color.Black)

          Spacer(modifier = Modifier.height(5.dp))
          // Long server messages are cut to four centred lines with an ellipsis.
          Text(
              text = message,
              overflow = TextOverflow.Ellipsis,
              maxLines = 4,
              fontWeight = FontWeight.Normal,
              fontSize = 14.sp,
              style = TextStyle(lineHeight = 20.sp, textAlign = TextAlign.Center),
              color = pinionColors.loginGrayText)
          }
        })
  }
}

private suspend fun doLogin(
    focusManager: FocusManager,
    model: LoginViewModel,
    loginResponse: MutableState<Resource<User?>?>,
    controller: NavHostController
) {
  // Clearing focus first closes any open keyboard before the dialog or navigation appears.
  focusManager.clearFocus()
  // Resetting to empty means a later Error is read by errorDescryption with only its own message,
  // not text left over from an earlier attempt.
  model.errorMessage = ""
  // A bad email format fails locally: the format error is shown and model.login is never called.
  if (!model.email.isValidEmail()) {
    model.errorMessage = model.context.getString(R.string.signup_error_email_format)
    model.showAlertDialog.value = true
  } else {
    // Surrounding whitespace is trimmed from both values. The password is hashed with sha256 after
    // trimming, so "secret " and "secret" produce the same hash.
    val loginData =
        LoginDto(
            email = model.email.trim(),
            password = model.password.trim().sha256(),
        )
    // Suspends until model.login returns, then stores its result in the shared state.
    loginResponse.value = model.login(loginData)
    if (loginResponse.value is Resource.Success) {
      // Home is navigated to first. When terms of service are pending, tos is pushed on top of it,
      // so leaving tos returns to home.
      controller.navigate(route = "home") {}
      if (model.authRepository.pendingTos.value) {
        controller.navigate(route = "tos")
      }
    } else if (loginResponse.value is Resource.Error) {
      // The error's message becomes the dialog text. An empty message is later shown as the
      // invalid-credentials title and text.
      model.errorMessage = loginResponse.value?.message!!
      model.showAlertDialog.value = true
    }
  }
}

// Login errors carry an empty message when the credentials are refused; that one reads as the
// login error text under an "invalid credentials" title. Any other message is shown as it came.
@Composable
private fun errorDescryption(errorMessage: String, title: (String) -> Unit): String =
    if (errorMessage.isEmpty()) {
      // Both strings are looked up during composition, which is why this helper is itself a
      // composable.
      title(stringResource(R.string.login_error_invalid_credentials))
      stringResource(R.string.login_send_error)
    } else {
      // Clears any title left from an earlier invalid-credentials error, so a server message such
      // as "Timeout" shows with an empty title line.
      title("")
      errorMessage
    }

// Upper-cases the first character only when it is an ASCII lower-case letter.
fun String.capitalizeAsciiOnly(): String {
  // An empty string returns at once, so the following this[0] never indexes past the end.
  if (isEmpty()) return this
  val first = this[0]
  // "abc" becomes "Abc", while "émile" and "1abc" come back unchanged because their first
  // characters fall outside a to z.
  return if (first in 'a'..'z') "${first.uppercaseChar()}${substring(1)}" else this
}

/**
 * Returns true only for A to Z, so 'Ä' is false. An index outside 0 until s.length makes s[index]
 * throw.
 */
fun isUpperCaseCharAt(index: Int, s: String): Boolean {
  val c = s[index]
  return c in 'A'..'Z'
}

// Lower-cases ASCII letters only, leaving every other character untouched.
fun String.toLowerCaseAsciiOnly(): String {
  // The builder is sized to the input length because each character is appended exactly once.
  val builder = StringBuilder(length)
  for (i in 0 until length) {
    var c = this[i]
    // Only A to Z are changed, so "ÀBC" becomes "Àbc". Characters outside that range keep their
    // case regardless of locale.
    if (c in 'A'..'Z') {
      c = c.lowercaseChar()
    }
    builder.append(c)
  }
  return builder.toString()
}
