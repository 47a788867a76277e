/*
 * Renders the wallet withdraw screen in Jetpack Compose. It shows the user's balance, then either
 * a Pix section or a PayPal section chosen from the feature flag's withdraw types, with Pix taking
 * precedence when both are listed. Both withdraw buttons only raise a local flag that opens a
 * confirmation dialog, and confirming hands the request to WalletViewModel.performWithdraw. The
 * outcome is read back from the view model's showInfoDialog and dialogMessage state and shown
 * either as a plain message dialog or, when the stored review flag is true, inside a Play Store
 * review prompt. Screen-view events go to Firebase Analytics on entry and again when a payment
 * branch composes, and a pending terms check can redirect to the "tos" route.
 */
package app.pinion.ui.views.withdraw

import android.os.Bundle
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Checkbox
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavHostController
import androidx.navigation.compose.currentBackStackEntryAsState
import app.pinion.model.WithdrawType
import app.pinion.ui.components.DefaultDialog
import app.pinion.ui.components.SecondaryButton
import app.pinion.ui.theme.pinionColors
import app.pinion.utils.SettingsEntries
import app.pinion.utils.VrfStatus
import app.pinion.viewmodel.WalletViewModel
import br.com.pinion.R
import com.google.firebase.analytics.FirebaseAnalytics

/**
 * The root navigation controller is needed both to read the current route for the top bar and to
 * navigate to the terms and Pix key settings routes; the view model defaults to the instance Hilt
 * provides for the current owner.
 */
@Composable
fun WithdrawScreen(
    rootNavController: NavHostController,
    model: WalletViewModel = hiltViewModel(),
) {
    // The context is captured here because the analytics calls and openPlayStoreApp run inside
    // effects and click lambdas, where a CompositionLocal such as LocalContext cannot be read.
    val context = LocalContext.current
    val scaffoldState = rememberScaffoldState()
    // Observing the back stack as state makes the screen recompose when the destination changes,
    // so the route handed to the top bar stays current; it is null while no destination is on the
    // stack.
    val navBackStackEntry by rootNavController.currentBackStackEntryAsState()
    val currentRoute = navBackStackEntry?.destination?.route
    // Controls only the confirmation dialog; because it uses remember rather than
    // rememberSaveable, it resets to false when this composable leaves composition or the activity
    // is recreated.
    var showWithdrawDialog by remember { mutableStateOf(false) }
    // observeAsState starts at null until the LiveData emits, so during the first frames
    // featureFlag can be null and every flag check below evaluates to false.
    val featureFlag = model.featureFlag.observeAsState().value

    // The == true comparison turns a missing flag, a missing list or a list without Pix into
    // false, so the screen falls back to the PayPal check; for example a withdrawType holding only
    // PayPal gives isPix false.
    val isPix = featureFlag?.withdrawType?.contains(WithdrawType.Pix) == true
    // Holds the locally stored answer to whether a Play Store review should be requested; it
    // selects which result dialog appears and feeds the value the review dialog passes back to the
    // view model.
    val localShouldAskForPlayStoreReview = model.localShouldAskForPlayStoreReview.collectAsState()

    // Keyed on Unit, this effect runs once when the screen enters composition and is not restarted
    // by recomposition, so it uses isPix as it was on that first composition; if the flag has not
    // arrived yet, isPix is false and the PayPal screen class is logged.
    LaunchedEffect(key1 = Unit, block = {
        if (isPix) {
            // The screen name is the wallet and the screen class names the Pix variant; the PayPal
            // bundle below differs only in the class string.
            val bundle = Bundle()
            bundle.putString(
                FirebaseAnalytics.Param.SCREEN_NAME,
                "wallet_screen"
            )
            bundle.putString(
                FirebaseAnalytics.Param.SCREEN_CLASS,
                "withdraw_pix_screen"
            )
            // getInstance returns the app-wide Analytics instance, so calling it in each effect
            // does not create separate loggers.
            FirebaseAnalytics.getInstance(context).logEvent(
                FirebaseAnalytics.Event.SCREEN_VIEW,
                bundle
            )
        } else {
            val bundle = Bundle()
            bundle.putString(
                FirebaseAnalytics.Param.SCREEN_NAME,
                "wallet_screen"
            )
            bundle.putString(
                FirebaseAnalytics.Param.SCREEN_CLASS,
                "withdraw_paypal_screen"
            )
            FirebaseAnalytics.getInstance(context).logEvent(
                FirebaseAnalytics.Event.SCREEN_VIEW,
                bundle
            )
        }
        if (model.userRepository.checkPendingTos()) {
            rootNavController.navigate("tos")
        }
    })

    // The top bar comes from webviewScreen with the current route and controller; all other
    // content sits in one centered column that fills the scaffold.
    Scaffold(
        modifier = Modifier
            .background(MaterialTheme.colors.background, RectangleShape),
        scaffoldState = scaffoldState,
        topBar = { webviewScreen(currentRoute, rootNavController) },
        content = {
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .background(MaterialTheme.colors.background, RectangleShape),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Spacer(modifier = Modifier.height(64.dp))
                Text(
                    text = stringResource(R.string.withdraw_label_current_balance),
                    color = MaterialTheme.colors.onBackground,
                    fontSize = MaterialTheme.typography.h5.fontSize,
                    fontWeight = FontWeight.Bold
                )
                Spacer(modifier = Modifier.height(16.dp))
                // The balance is displayed as the string the statement holds, with empty text
                // while the user or the statement has not loaded.
                Text(
                    text = model.user.value?.statement?.balance ?: "",
                    color = MaterialTheme.colors.primary,
                    fontSize = MaterialTheme.typography.h3.fontSize,
                    fontWeight = FontWeight.Bold
                )

                // Only one payment section is composed: Pix when isPix, otherwise PayPal when that
                // type is listed; with neither, only the balance heading and amount remain.
                if (isPix) {
                    // Unlike the entry effect, this one belongs to the Pix branch, so it runs each
                    // time that branch enters composition, for instance when the feature flag
                    // arrives after the first frame; name and class are swapped relative to the
                    // entry event.
                    LaunchedEffect(key1 = Unit, block = {
                        val bundle = Bundle()
                        bundle.putString(
                            FirebaseAnalytics.Param.SCREEN_NAME,
                            "withdraw_pix_screen"
                        )
                        bundle.putString(
                            FirebaseAnalytics.Param.SCREEN_CLASS,
                            "wallet_screen"
                        )
                        FirebaseAnalytics.getInstance(context).logEvent(
                            FirebaseAnalytics.Event.SCREEN_VIEW,
                            bundle
                        )
                    })
                    // The key field and the withdraw button appear only once a Pix key is
                    // registered; without one the user sees just the register button below.
                    if (model.user.value?.pix != null) {
                        Spacer(modifier = Modifier.height(16.dp))
                        Text(
                            text = stringResource(R.string.withdraw_label_info),
                            color = MaterialTheme.colors.onBackground,
                            fontSize = MaterialTheme.typography.subtitle2.fontSize,
                            fontWeight = FontWeight.Normal
                        )
                        Spacer(modifier = Modifier.height(8.dp))
                        Text(
                            text = stringResource(R.string.withdraw_label_current_pix_key),
                            color = MaterialTheme.colors.onBackground,
                            fontSize = MaterialTheme.typography.subtitle2.fontSize,
                            fontWeight = FontWeight.Bold
                        )
                        Spacer(modifier = Modifier.height(16.dp))
                        // A read-only display of the registered key: enabled false blocks editing
                        // and onValueChange ignores input; the placeholder shows only if the key
                        // is empty.
                        OutlinedTextField(
                            modifier = Modifier
                                .height(48.dp)
                                .fillMaxWidth()
                                .padding(start = 16.dp, end = 16.dp),
                            enabled = false,
                            shape = RoundedCornerShape(8.dp),
                            value = model.user.value?.pix?.key!!,
                            textStyle = TextStyle(textAlign = TextAlign.Center),
                            placeholder = { Text("CHAVE") },
                            visualTransformation = VisualTransformation.None,
                            onValueChange = {}
                        )
                        Spacer(modifier = Modifier.height(24.dp))
                        // Whether a Pix withdraw can be requested follows the user's canWithdraw
                        // pix flag; clicking only opens the confirmation dialog, and no request is
                        // sent yet.
                        Button(
                            modifier = Modifier
                                .height(48.dp)
                                .fillMaxWidth()
                                .padding(start = 16.dp, end = 16.dp),
                            enabled = model.user.value?.canWithdraw?.pix!!,
                            onClick = { showWithdrawDialog = true },
                            shape = RoundedCornerShape(8.dp),
                            colors = ButtonDefaults.buttonColors(
                                backgroundColor = MaterialTheme.colors.primary,
                                contentColor = pinionColors.lightGray60,
                                disabledBackgroundColor = pinionColors.buttonDisabledBg,
                                disabledContentColor = pinionColors.lightGray60
                            )
                        ) { Text("SOLICITAR SAQUE") }
                    }

                    Spacer(modifier = Modifier.height(16.dp))
                    // The label reflects whether a key exists, change versus register, but both
                    // titles lead to the same Pix key settings route.
                    val secondaryButtonTitle = if (model.user.value?.pix != null) {
                        stringResource(R.string.withdraw_button_change_pix_key).uppercase()
                    } else {
                        stringResource(R.string.withdraw_button_register_pix_key).uppercase()
                    }
                    SecondaryButton(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(start = 16.dp, end = 16.dp),
                        text = secondaryButtonTitle,
                        onClick = { rootNavController.navigate(SettingsEntries.PixKey.route) },
                    )
                } else if (featureFlag?.withdrawType?.contains(WithdrawType.PayPal) == true) {
                    // Runs when the PayPal branch enters composition, with the PayPal screen as
                    // name and the wallet as class, mirroring the Pix event.
                    LaunchedEffect(key1 = Unit, block = {
                        val bundle = Bundle()
                        bundle.putString(
                            FirebaseAnalytics.Param.SCREEN_NAME,
                            "withdraw_paypal_screen"
                        )
                        bundle.putString(
                            FirebaseAnalytics.Param.SCREEN_CLASS,
                            "wallet_screen"
                        )
                        FirebaseAnalytics.getInstance(context).logEvent(
                            FirebaseAnalytics.Event.SCREEN_VIEW,
                            bundle
                        )
                    })
                    Spacer(modifier = Modifier.height(16.dp))
                    Text(
                        text = stringResource(R.string.withdraw_label_info),
                        color = MaterialTheme.colors.onBackground,
                        fontSize = MaterialTheme.typography.subtitle2.fontSize,
                        fontWeight = FontWeight.Normal
                    )
                    Spacer(modifier = Modifier.height(8.dp))
                    Text(
                        text = stringResource(R.string.withdraw_label_current_paypal_email),
                        color = MaterialTheme.colors.onBackground,
                        fontSize = MaterialTheme.typography.subtitle2.fontSize,
                        fontWeight = FontWeight.Bold
                    )
                    Spacer(modifier = Modifier.height(16.dp))
                    // Shows the account email as the PayPal destination, empty while the user is
                    // not loaded; like the Pix field it cannot be edited here.
                    OutlinedTextField(
                        modifier = Modifier
                            .height(48.dp)
                            .fillMaxWidth()
                            .padding(start = 16.dp, end = 16.dp),
                        enabled = false,
                        shape = RoundedCornerShape(8.dp),
                        value = model.user.value?.email ?: "",
                        textStyle = TextStyle(textAlign = TextAlign.Center),
                        placeholder = { Text("E-MAIL") },
                        visualTransformation = VisualTransformation.None,
                        onValueChange = {}
                    )
                    Spacer(modifier = Modifier.height(24.dp))
                    // Both conditions must hold: for example canWithdraw.paypal true with an email
                    // verification status other than Verified gives false, and a null anywhere
                    // along either chain also gives false, keeping the button disabled.
                    val canWithdrawPayPal = model.user.value?.canWithdraw?.paypal == true &&
                            model.user.value?.vrf?.vrfEmail?.vrfStatus == VrfStatus.Verified
                    Button(
                        modifier = Modifier
                            .height(48.dp)
                            .fillMaxWidth()
                            .padding(start = 16.dp, end = 16.dp),
                        enabled = canWithdrawPayPal,
                        onClick = { showWithdrawDialog = true },
                        shape = RoundedCornerShape(8.dp),
                        colors = ButtonDefaults.buttonColors(
                            backgroundColor = MaterialTheme.colors.primary,
                            contentColor = pinionColors.lightGray60,
                            disabledBackgroundColor = pinionColors.buttonDisabledBg,
                            disabledContentColor = pinionColors.lightGray60
                        )
                    ) { Text("SOLICITAR SAQUE") }
                }

                // Shared by both branches; isPix picks the logo, its description and the service
                // named in the body text, so a PayPal user sees the PayPal logo and wording.
                if (showWithdrawDialog) {
                    // DefaultDialog receives its content positionally: modifier, image, title,
                    // body holding the buttons, and an empty final lambda.
                    DefaultDialog(
                        Modifier.fillMaxWidth(),
                        {
                            Image(
                                modifier = Modifier.fillMaxWidth(),
                                alignment = Alignment.Center,
                                painter = if (isPix) {
                                    painterResource(id = R.drawable.pix)
                                } else {
                                    painterResource(id = R.drawable.ic_paypal)
                                },
                                contentScale = ContentScale.Fit,
                                contentDescription = if (isPix) {
                                    stringResource(R.string.content_description_logo_pix)
                                } else {
                                    stringResource(R.string.content_description_logo_paypal)
                                }
                            )
                        },
                        {
                            Text(
                                modifier = Modifier.fillMaxWidth(),
                                text = "SOLICITAÇÃO DE SAQUE",
                                color = pinionColors.material.onBackground,
                                textAlign = TextAlign.Center,
                                style = MaterialTheme.typography.h6,
                                fontWeight = FontWeight.Bold,
                                maxLines = 1
                            )
                        },
                        {
                            Column(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .padding(bottom = 16.dp),
                                horizontalAlignment = Alignment.CenterHorizontally
                            ) {
                                // The balance is interpolated from the same statement string shown
                                // at the top of the screen.
                                Text(
                                    modifier = Modifier.fillMaxWidth(),
                                    text = "Saque o saldo disponível de ${model.user.value?.statement?.balance} em nosso parceiro OpenPix para ${if (isPix) "PIX" else "PayPal"}.",
                                    color = MaterialTheme.colors.onBackground,
                                    textAlign = TextAlign.Center,
                                    fontSize = MaterialTheme.typography.subtitle2.fontSize,
                                    fontFamily = Poppins,
                                    maxLines = 3
                                )
                                Spacer(modifier = Modifier.height(8.dp))
                                Text(
                                    modifier = Modifier.fillMaxWidth(),
                                    text = "Você será redirecionado para fora do aplicativo.",
                                    color = MaterialTheme.colors.onBackground,
                                    textAlign = TextAlign.Center,
                                    fontSize = MaterialTheme.typography.subtitle2.fontSize,
                                    fontFamily = Poppins,
                                    maxLines = 3
                                )
                                Row(
                                    modifier = Modifier.fillMaxWidth(),
                                    horizontalArrangement = Arrangement.SpaceEvenly
                                ) {
                                    // Cancel only hides the dialog and sends nothing.
                                    TextButton(onClick = { showWithdrawDialog = false }) {
                                        Text("CANCELAR")
                                    }
                                    // The dialog is hidden before performWithdraw is called, so
                                    // the confirm button is gone on the next recomposition however
                                    // long the request takes; this lambda reads no result, and the
                                    // dialogs below react to the view model's state instead.
                                    Button(
                                        modifier = Modifier.testTag("confirm-button-tag"),
                                        onClick = {
                                            showWithdrawDialog = false
                                            model.performWithdraw()
                                        }
                                    ) {
                                        Text("CONFIRMAR")
                                    }
                                }
                            }
                        },
                        {}
                    )
                }

                // The withdraw's outcome: the success or refusal message, alone unless the server
                // asked for a review.
                if (model.showInfoDialog.value && !localShouldAskForPlayStoreReview.value) {
                    // The image slot is empty, the view model's message sits in the title slot,
                    // and a single OK button in the body slot calls toggleInfoDialog to close it.
                    DefaultDialog(
                        Modifier.fillMaxWidth(),
                        {},
                        { Text(model.dialogMessage.value ?: "") },
                        { TextButton(onClick = { model.toggleInfoDialog() }) { Text(stringResource(R.string.ok)) } },
                        {}
                    )
                }

                // With a review asked for, the message shows in the review dialog.
                if (model.showInfoDialog.value && localShouldAskForPlayStoreReview.value) {
                    // The two result dialogs test the same review flag with opposite conditions,
                    // so at most one of them is composed at a time.
                    DefaultDialog(
                        Modifier.fillMaxWidth(),
                        {
                            Image(
                                modifier = Modifier.fillMaxWidth(),
                                alignment = Alignment.Center,
                                painter = painterResource(id = R.drawable.heart_with_smile),
                                contentScale = ContentScale.Fit,
                                contentDescription = stringResource(R.string.ask_for_play_store_review_image_content_description)
                            )
                        },
                        {
                            Text(
                                text = stringResource(R.string.ask_for_play_store_review_dialog_title),
                                color = pinionColors.material.onBackground,
                                textAlign = TextAlign.Center,
                                style = MaterialTheme.typography.h6,
                                fontWeight = FontWeight.Bold,
                                maxLines = 1
                            )
                        },
                        {
                            Column(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .padding(bottom = 16.dp),
                                horizontalAlignment = Alignment.CenterHorizontally
                            ) {
                                // Falls back to empty text when no message is set, and uses the
                                // default text style rather than the styling of the lines below.
                                Text(model.dialogMessage.value ?: "")
                                Text(
                                    text = stringResource(R.string.ask_for_play_store_review_dialog_text),
                                    color = MaterialTheme.colors.onBackground,
                                    textAlign = TextAlign.Center,
                                    fontSize = MaterialTheme.typography.subtitle2.fontSize,
                                    fontFamily = Poppins,
                                    maxLines = 2
                                )
                                Spacer(modifier = Modifier.height(16.dp))
                                // The caption switches between the checkbox text and a warning
                                // text depending on whether the stored flag is null.
                                Text(
                                    text = if (localShouldAskForPlayStoreReview.value != null) {
                                        stringResource(R.string.ask_for_play_store_review_dialog_checkbox)
                                    } else {
                                        stringResource(R.string.ask_for_play_store_review_dialog_warning_text)
                                    },
                                    color = MaterialTheme.colors.onBackground,
                                    textAlign = TextAlign.Center,
                                    fontSize = MaterialTheme.typography.caption.fontSize
                                )
                                Spacer(modifier = Modifier.height(8.dp))
                                // The opt-out row is composed only when the flag is non-null and
                                // false; both the row and the checkbox call
                                // toggleDontAskToReviewCheckbox, so tapping the label toggles it
                                // as well.
                                if (localShouldAskForPlayStoreReview.value != null) {
                                    val isCheckedDontAskToReviewInThisDevice = localShouldAskForPlayStoreReview.value
                                    if (isCheckedDontAskToReviewInThisDevice != null && isCheckedDontAskToReviewInThisDevice.not()) {
                                        Row(
                                            verticalAlignment = Alignment.CenterVertically,
                                            modifier = Modifier.clickable { model.toggleDontAskToReviewCheckbox() }
                                        ) {
                                            Checkbox(
                                                checked = isCheckedDontAskToReviewInThisDevice,
                                                onCheckedChange = { model.toggleDontAskToReviewCheckbox() }
                                            )
                                            Text(
                                                text = stringResource(R.string.do_not_show_on_this_device),
                                                color = MaterialTheme.colors.onBackground,
                                                textAlign = TextAlign.Center,
                                                fontSize = MaterialTheme.typography.caption.fontSize
                                            )
                                        }
                                    }
                                }
                                Row(
                                    modifier = Modifier.fillMaxWidth(),
                                    horizontalArrangement = Arrangement.SpaceEvenly
                                ) {
                                    // Closes the result dialog and passes the negated flag on,
                                    // with true when the flag is null; for example a stored true
                                    // is passed as false.
                                    TextButton(
                                        onClick = {
                                            model.toggleInfoDialog()
                                            model.toggleShowReviewDialog(localShouldAskForPlayStoreReview.value?.not() ?: true)
                                        }
                                    ) {
                                        Text("TALVEZ MAIS TARDE")
                                    }
                                    // openPlayStoreApp receives the context and two callbacks;
                                    // success and failure both close the dialog and pass the same
                                    // negated flag as the later button, and failure also shows a
                                    // warning through showWarning.
                                    Button(
                                        modifier = Modifier.testTag("ConfirmButtonTestTag"),
                                        onClick = {
                                            model.openPlayStoreApp(
                                                context = context,
                                                onSuccess = {
                                                    model.toggleInfoDialog()
                                                    model.toggleShowReviewDialog(
                                                        shouldAskForPlayStoreReview = localShouldAskForPlayStoreReview.value?.not()
                                                            ?: true
                                                    )
                                                },
                                                onError = {
                                                    model.toggleInfoDialog()
                                                    model.toggleShowReviewDialog(
                                                        shouldAskForPlayStoreReview = localShouldAskForPlayStoreReview.value?.not()
                                                            ?: true
                                                    )
                                                    model.showWarning("Oops! Não conseguimos abrir o aplicativo Play Store. Tempos logo isso!")
                                                }
                                            )
                                        }
                                    ) {
                                        Text("AVALIAR")
                                    }
                                }
                            }
                        },
                        {}
                    )
                }
            }
        }
    )
}
