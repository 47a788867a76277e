/*
 * Renders one of nine small UI fragments, chosen by classId, and each fragment draws from the
 * single captured object after casting it to the type that branch expects. The instance is called
 * as a two-argument function with a Composer and a changed-flags Int, and invoke passes both
 * straight to the stored content lambda. The fragments are dialog text, a tab title, a GPS-off
 * gradient card, two tinted icons, an image, annotated notification text, the onboarding
 * navigation buttons, and a support or report label. If the captured value does not match the type
 * its branch expects, the cast throws ClassCastException when that branch is composed.
 */
package app.pinion.ui.views.form

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.BottomSheetScaffoldState
import androidx.compose.material.Icon
import androidx.compose.material.LocalTextStyle
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.ArrowDownward
import androidx.compose.material.icons.rounded.ArrowUpward
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.pinion.model.ObMissionsList
import app.pinion.navigation.BottomTabScreens
import app.pinion.ui.components.GpsOffIcon
import app.pinion.ui.components.LabelButton
import app.pinion.ui.theme.Gradient
import app.pinion.ui.theme.White
import app.pinion.ui.theme.pinionColors
import app.pinion.utils.SupportStep
import app.pinion.viewmodel.FormViewModel
import app.pinion.viewmodel.OnboardingViewModel
import br.com.pinion.R
import coil.compose.AsyncImagePainter

/**
 * Holds the branch selector and the one object that branch reads. Both are vals, so a given
 * instance always draws the same fragment. Values 0 to 7 each pick a specific branch, and any
 * other value, negatives included, falls through to the support label branch, which expects a
 * SupportStep.
 */
class FormScreen6(
    private val classId: Int,
    private val captured: Any,
) : Function2<Any?, Any?, Any> {

    // A compiled composable lambda takes the composer and the changed flags as plain arguments.
    @Suppress("UNCHECKED_CAST")
    override fun invoke(composer: Any?, changed: Any?): Any {
        (content as (Composer, Int) -> Unit)(composer as Composer, changed as Int)
        // The result is always Unit, so the caller learns nothing from it beyond the fact that the
        // call finished.
        return Unit
    }

    /**
     * The lambda captures this and reads classId and captured only when it runs, not when the
     * instance is built. Every composition therefore re-enters the same branch, and any state the
     * branch reads is fetched again.
     */
    private val content: @Composable () -> Unit = {
        when (classId) {
            // Expects a FormViewModel and shows the value returned by
            // postDialogMessage.component1() with the default text style and no extra modifiers.
            0 -> {
                val postDialogMessage = (this.captured as FormViewModel).postDialogMessage.component1()
                Text(
                    text = postDialogMessage,
                )
            }

            // Expects a BottomTabScreens whose title is used as a string resource id. If the id is
            // not a valid string resource, stringResource throws Resources.NotFoundException.
            1 -> {
                Text(
                    text = stringResource((this.captured as BottomTabScreens).title),
                    fontWeight = FontWeight.Medium,
                )
            }

            // Expects a Gradient whose startColor and endColor fill a card with 10dp rounded
            // corners. With no offsets given, linearGradient runs from the top-left corner to the
            // bottom-right corner.
            2 -> {
                // The left column is fixed at 64dp and centres GpsOffIcon, with 8dp of start
                // padding. The right column takes the remaining width through weight(1f) and then
                // loses 8dp on each side to padding. For example, a 360dp card gives 296dp to the
                // right column, which leaves 280dp of text width. The title is bold 16sp and the
                // subtitle is 12sp, they are capped at 2 and 3 lines, both are ellipsized, and
                // SpaceBetween pushes them to the top and bottom.
                Row(
                    modifier = Modifier
                        .background(
                            shape = RoundedCornerShape(10.dp),
                            brush = androidx.compose.ui.graphics.Brush.linearGradient(
                                colors = listOf(
                                    (this.captured as Gradient).startColor,
                                    (this.captured as Gradient).endColor
                                )
                            )
                        ),
                    verticalAlignment = Alignment.CenterVertically,
                    content = {
                        Column(
                            modifier = Modifier
                                .align(Alignment.CenterVertically)
                                .fillMaxHeight(1.0f)
                                .width(64.dp)
                                .padding(
                                    start = 8.dp,
                                    top = 0.dp,
                                    end = 0.dp,
                                    bottom = 0.dp
                                ),
                            verticalArrangement = Arrangement.Center,
                            horizontalAlignment = Alignment.CenterHorizontally,
                            content = {
                                GpsOffIcon()
                            },
                        )
                        Column(
                            modifier = Modifier
                                .padding(horizontal = 8.dp, vertical = 16.dp)
                                .fillMaxSize()
                                .weight(1.0f),
                            verticalArrangement = Arrangement.SpaceBetween,
                            horizontalAlignment = Alignment.Start,
                            content = {
                                Row(
                                    modifier = Modifier
                                        .wrapContentHeight()
                                        .fillMaxWidth(1.0f),
                                    horizontalArrangement = Arrangement.SpaceBetween,
                                    verticalAlignment = Alignment.Top,
                                    content = {
                                        Text(
                                            text = stringResource(R.string.gps_off_card_title),
                                            modifier = Modifier
                                                .wrapContentWidth()
                                                .weight(1.0f),
                                            fontSize = 16.sp,
                                            fontWeight = FontWeight.Bold,
                                            color = MaterialTheme.colors.onPrimary,
                                            overflow = TextOverflow.Ellipsis,
                                            maxLines = 2,
                                        )
                                    },
                                )
                                Row(
                                    modifier = Modifier
                                        .wrapContentHeight()
                                        .fillMaxWidth(1.0f),
                                    horizontalArrangement = Arrangement.SpaceBetween,
                                    verticalAlignment = Alignment.Top,
                                    content = {
                                        Column(
                                            modifier = Modifier
                                                .weight(1.0f)
                                                .fillMaxHeight(1.0f),
                                            verticalArrangement = Arrangement.SpaceAround,
                                            horizontalAlignment = Alignment.Start,
                                            content = {
                                                Text(
                                                    text = stringResource(R.string.gps_off_card_subtitle),
                                                    modifier = Modifier
                                                        .padding(
                                                            start = 0.dp,
                                                            top = 2.dp,
                                                            end = 0.dp,
                                                            bottom = 0.dp
                                                        )
                                                        .wrapContentWidth(),
                                                    fontSize = 12.sp,
                                                    fontWeight = FontWeight.Normal,
                                                    color = MaterialTheme.colors.onPrimary,
                                                    overflow = TextOverflow.Ellipsis,
                                                    maxLines = 3,
                                                )
                                            },
                                        )
                                    },
                                )
                            },
                        )
                    },
                )
            }

            // Expects an ImageVector and tints it with pinionColors.signupField. The empty
            // contentDescription gives accessibility services no label for the icon.
            3 -> {
                Icon(
                    imageVector = (this.captured as ImageVector),
                    contentDescription = "",
                    modifier = Modifier,
                    tint = pinionColors.signupField,
                )
            }

            // Expects an AsyncImagePainter and fills all the space it is given. ContentScale.Fit
            // keeps the aspect ratio and shows the whole image, so bands can appear on two sides.
            // A null description marks the image as decorative.
            4 -> {
                Image(
                    painter = (this.captured as AsyncImagePainter),
                    contentDescription = null,
                    modifier = Modifier.fillMaxSize(),
                    contentScale = ContentScale.Fit,
                )
            }

            // Expects a BottomSheetScaffoldState and picks the arrow from the current sheet state.
            5 -> {
                // While the sheet is collapsed the arrow points up, and in every other state it
                // points down.
                Icon(
                    imageVector = when {
                        (this.captured as BottomSheetScaffoldState).bottomSheetState.isCollapsed ->
                            Icons.Rounded.ArrowUpward

                        else ->
                            Icons.Rounded.ArrowDownward
                    },
                    contentDescription = "",
                    modifier = Modifier,
                    tint = MaterialTheme.colors.primary,
                )
            }

            // Expects an AnnotatedString and draws it with 20dp padding on all sides. The color
            // applies to characters whose own span sets no color, and the span styles are
            // otherwise kept.
            6 -> {
                Text(
                    text = (this.captured as AnnotatedString),
                    modifier = Modifier.padding(all = 20.dp),
                    color = pinionColors.notificationMessageText,
                )
            }

            // Expects an OnboardingViewModel and builds a full-width button bar with 16dp of
            // horizontal padding. It compares screenClass.component1() with
            // ObMissionsList::class.java both here, to choose the arrangement, and in the content,
            // to decide whether the skip button appears. Because both reads happen in the same
            // composition, the layout always matches the buttons shown.
            7 -> {
                Row(
                    modifier = Modifier
                        .fillMaxWidth(1.0f)
                        .padding(horizontal = 16.dp),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = if ((this.captured as OnboardingViewModel).screenClass.component1() == ObMissionsList::class.java) {
                        // Only the main button is present on this screen, so End places it against
                        // the right edge.
                        Arrangement.End
                    } else {
                        // With two buttons, SpaceBetween puts skip at the start and the main
                        // button at the end.
                        Arrangement.SpaceBetween
                    },
                    content = {
                        // The skip button is hidden on the missions list screen
                        if ((this@FormScreen6.captured as OnboardingViewModel).screenClass.component1() != ObMissionsList::class.java) {
                            // Both buttons take their enabled flag from the negation of
                            // loading.component1(), so taps do nothing while loading is true. Skip
                            // passes the view model to openSurvey, and the main button passes it
                            // to onClick.
                            LabelButton(
                                enabled = !(this@FormScreen6.captured as OnboardingViewModel).loading.component1(),
                                onClick = { openSurvey((this@FormScreen6.captured as OnboardingViewModel)) },
                                fontSize = 14.sp,
                                fontColor = White,
                                text = stringResource(R.string.onboarding_welcome_button_skip),
                            )
                        }
                        LabelButton(
                            enabled = !(this@FormScreen6.captured as OnboardingViewModel).loading.component1(),
                            onClick = { onClick((this@FormScreen6.captured as OnboardingViewModel)) },
                            fontSize = 14.sp,
                            fontColor = White,
                            text = stringResource(R.string.onboarding_welcome_button),
                        )
                    },
                )
            }

            else -> {
                // Only SupportStep.Report selects report_problem, and every other step shows the
                // support string. The style copies the inherited LocalTextStyle and changes just
                // the color to primary, so font size and family still come from the surrounding
                // theme.
                Text(
                    text = stringResource(
                        id = when {
                            (this.captured as SupportStep) == SupportStep.Report -> R.string.report_problem
                            else -> R.string.support
                        }
                    ),
                    style = LocalTextStyle.current.copy(
                        color = MaterialTheme.colors.primary,
                    ),
                )
            }
        }
    }
}
