/*
 * Shows an onboarding welcome dialog whose title, body and tip strings are looked up at runtime by
 * resource name. Each name is built from the view model's current screen class. The dialog is
 * rendered only while the view model's welcome flag is set. Either button reports a status back
 * through ackWelcome and is the only way to close the dialog.
 */
package app.pinion.ui.views.onboarding

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.AlertDialog
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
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

import app.pinion.model.ObMissionsList
import app.pinion.ui.components.LabelButton
import app.pinion.ui.theme.White
import app.pinion.utils.lowercaseFirstChar
import app.pinion.viewmodel.OnboardingViewModel
import br.com.pinion.R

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
                model.screenClass.value?.simpleName?.replace("Ob", "")?.let { lowercaseFirstChar(it) }
            }_welcome_title"
        )
    }
    // Built the same way as the title, with the same key, so all three names change together.
    val text = remember(model.currentScreen.value) {
        mutableStateOf(
            "@string/onboarding_${
                model.screenClass.value?.simpleName?.replace("Ob", "")?.let { lowercaseFirstChar(it) }
            }_welcome_text"
        )
    }
    val tip = remember(model.currentScreen.value) {
        mutableStateOf(
            "@string/onboarding_${
                model.screenClass.value?.simpleName?.replace("Ob", "")?.let { lowercaseFirstChar(it) }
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
            buttons = { OnboardingButtons(model) },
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

/**
 * The welcome's buttons (moved here from ui/views/form/FormScreenContent.kt): skip reports
 * OnboardingStatus.Skipped, the other Seen; the missions list's welcome has no skip.
 */
@Composable
private fun OnboardingButtons(model: OnboardingViewModel) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp),
        horizontalArrangement = when (model.screenClass.value == ObMissionsList::class.java) {
            true -> Arrangement.End
            false -> Arrangement.SpaceBetween
        },
        verticalAlignment = Alignment.CenterVertically
    ) {
        if (model.screenClass.value != ObMissionsList::class.java) LabelButton(
            text = stringResource(R.string.onboarding_welcome_button_skip),
            onClick = remember(model) { OnboardingWelcomeSkip(model) },
            fontSize = 14.sp,
            fontColor = White,
            enabled = !model.loading.value
        )
        LabelButton(
            text = stringResource(R.string.onboarding_welcome_button),
            onClick = remember(model) { OnboardingWelcomeAck(model) },
            fontSize = 14.sp,
            fontColor = White,
            enabled = !model.loading.value
        )
    }
}
