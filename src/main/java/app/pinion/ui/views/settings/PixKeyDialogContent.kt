/*
 * Picks content by classId: 0 shows the view model's dialogMessage as a string resource, and any
 * other value shows its arrowIcon with no content description. PixKeyDisclaimerItem passes 1.
 */
package app.pinion.ui.views.settings

import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.pinion.viewmodel.PixViewModel

@Composable
fun PixKeyDialogContent(
    viewModel: PixViewModel,
    classId: Int,
) {
    when (classId) {
        0 -> {
            Text(
                stringResource(viewModel.dialogMessage.value.toInt()),
            )
        }

        else -> {
            Icon(
                imageVector = viewModel.arrowIcon,
                contentDescription = null
            )
        }
    }
}
