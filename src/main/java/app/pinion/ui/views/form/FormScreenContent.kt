/*
 * Small composable building blocks for the form screen, each taking only the data it draws. Texts,
 * icons and images are styled from the theme's Pinion colors, MaterialTheme or string resources.
 * Where a block reads state during composition, such as the bottom sheet's collapsed flag, Compose
 * redraws it when that state changes. None of them holds state of its own; callers pass the view
 * model, screen, painter, message or step.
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
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.pinion.navigation.BottomTabScreens
import app.pinion.ui.components.GpsOffIcon
import app.pinion.ui.components.LabelButton
import app.pinion.ui.theme.Gradient
import app.pinion.ui.theme.White
import app.pinion.ui.theme.getPinionColors
import app.pinion.utils.SupportStep
import app.pinion.viewmodel.FormViewModel
import br.com.pinion.R
import coil.compose.AsyncImagePainter

/**
 * Reads the message's value during composition, so the text follows whatever the view model
 * currently holds.
 */
@Composable
private fun PostDialogMessageText(viewModel: FormViewModel) {
    Text(viewModel.postDialogMessage.value)
}

/**
 * Resolves the screen's title resource, so the label follows the device locale.
 */
@Composable
private fun ScreenTitleText(screen: BottomTabScreens) {
    Text(
        text = stringResource(screen.title),
        fontWeight = FontWeight.Medium
    )
}

/**
 * Always tinted with the theme's signupField color, whatever vector is passed.
 */
@Composable
private fun FormIcon(vector: ImageVector) {
    Icon(
        imageVector = vector,
        contentDescription = "",
        tint = getPinionColors().signupField
    )
}

/**
 * Fills all available space and scales with Fit, so the image keeps its aspect ratio and may leave
 * empty bands on two sides.
 */
@Composable
private fun FormImage(painter: AsyncImagePainter) {
    Image(painter = painter,
        contentDescription = null,
        modifier = Modifier.fillMaxSize(),
        contentScale = ContentScale.Fit
    )
}

/**
 * Arrow points up while the sheet is collapsed and down otherwise.
 */
@Composable
private fun BottomSheetArrowIcon(state: BottomSheetScaffoldState) {
    Icon(
        imageVector = when (state.bottomSheetState.isCollapsed) {
            true -> Icons.Rounded.ArrowUpward
            false -> Icons.Rounded.ArrowDownward
        }, contentDescription = "", tint = MaterialTheme.colors.primary
    )
}

/**
 * Takes an AnnotatedString, so any span styles in the message are kept; padding is 20dp on every
 * side.
 */
@Composable
private fun FormMessageText(message: AnnotatedString) {
    Text(
        text = message,
        modifier = Modifier.padding(20.dp),
        color = getPinionColors().notificationMessageText
    )
}

/**
 * Only SupportStep.Report gets the report_problem title; every other step shows the support title.
 */
@Composable
private fun SupportStepTitle(step: SupportStep) {
    Text(
        text = stringResource(if (step == SupportStep.Report) R.string.report_problem else R.string.support),
        style = LocalTextStyle.current
            .copy(color = MaterialTheme.colors.primary)
    )
}
