/*
 * Shows an onboarding welcome dialog whose title, body and tip strings are looked up at runtime by
 * resource name. Each name is built from the view model's current screen class. The dialog is
 * rendered only while the view model's welcome flag is set. Either button reports a status back
 * through ackWelcome and is the only way to close the dialog.
 */
package app.pinion.ui.views.onboarding

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.AlertDialog
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import app.pinion.model.OnboardingStatus
import app.pinion.utils.lowercaseFirstChar
import app.pinion.viewmodel.OnboardingViewModel

@Composable
fun OnboardingWelcomeDialog(model: OnboardingViewModel) {
    val context = LocalContext.current

    // The screen width in dp is read from the current configuration and turned back into Dp below,
    // so the dialog's width follows the screen width.
    val screenWidth = LocalConfiguration.current.screenWidthDp.toFloat()

    // Resource names are derived from the screen class, e.g. ObFoo -> onboarding_foo_welcome_title
    val title = remember(model.currentScreen.value) {
        mutableStateOf(
            "@string/onboarding_${
                model.screenClass.value?.simpleName?.replace("Ob", "")?.lowercaseFirstChar()
            }_welcome_title"
        )
    }
    // Built the same way as the title, with the same key, so all three names change together.
    val text = remember(model.currentScreen.value) {
        mutableStateOf(
            "@string/onboarding_${
                model.screenClass.value?.simpleName?.replace("Ob", "")?.lowercaseFirstChar()
            }_welcome_text"
        )
    }
    val tip = remember(model.currentScreen.value) {
        mutableStateOf(
            "@string/onboarding_${
                model.screenClass.value?.simpleName?.replace("Ob", "")?.lowercaseFirstChar()
            }_welcome_tip"
        )
    }

    // When this flag is false the dialog leaves the composition entirely, and the remembered names
    // above are still kept.
    if (model.showWelcomeComponent.value) {
        // onDismissRequest does nothing, so tapping outside the dialog or pressing back does not
        // hide it; only the two buttons reach the view model.
        AlertDialog(
            modifier = Modifier
                .width(screenWidth.dp)
                .wrapContentHeight()
                .background(MaterialTheme.colors.primary, RoundedCornerShape(4.dp)),
            backgroundColor = MaterialTheme.colors.primary,
            onDismissRequest = {},
            buttons = {
                Row {
                    // Skipping reports OnboardingStatus.Skipped rather than Seen, so the view
                    // model can tell a skipped welcome from one that was read.
                    TextButton(onClick = {
                        model.ackWelcome(OnboardingStatus.Skipped)
                    }) {
                        Text(stringResource(swiss.mdgro.panic.R.string.SKIP), color = MaterialTheme.colors.primary)
                    }
                    TextButton(onClick = {
                        model.ackWelcome(OnboardingStatus.Seen)
                    }) {
                        Text(stringResource(swiss.mdgro.panic.R.string.OK), color = MaterialTheme.colors.primary)
                    }
                }
            },
            text = {
                Column (
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    // getIdentifier turns the built name into a resource id in the app's own
                    // package, and getString then reads the text for that id.
                    Text(
                        context.getString(
                            context.resources.getIdentifier(
                                title.value, "string", context.packageName
                            )
                        ),
                        fontWeight = FontWeight.Bold,
                        fontSize = 32.sp,
                        lineHeight = 38.sp,
                        textAlign = TextAlign.Center,
                    )

                    // The body uses the same lookup as the title, in regular weight at a smaller
                    // size.
                    Text(
                        context.getString(
                            context.resources.getIdentifier(
                                text.value, "string", context.packageName
                            )
                        ),
                        fontSize = 22.sp,
                        textAlign = TextAlign.Center,
                    )
                    // The tip matches the body's size but is bold.
                    Text(
                        context.getString(
                            context.resources.getIdentifier(
                                tip.value, "string", context.packageName
                            )
                        ),
                        fontWeight = FontWeight.Bold,
                        fontSize = 22.sp,
                        textAlign = TextAlign.Center,
                    )
                }
            }
        )
    }
}
