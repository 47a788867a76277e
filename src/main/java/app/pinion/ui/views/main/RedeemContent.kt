/*
 * Draws a redeem dialog's message and its OK button from a RedeemViewModel; clicking the button
 * calls resetDialogState on the view model.
 */
package app.pinion.ui.views.main

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.pinion.ui.components.PrimaryButton
import app.pinion.viewmodel.RedeemViewModel
import br.com.pinion.R

@Composable
fun RedeemDialogText(viewModel: RedeemViewModel) {
    // The message is force-unwrapped, so compose this only while dialogMessage holds a value; a
    // null value throws.
    Text(text = viewModel.dialogMessage.value!!)
}

@Composable
fun RedeemDialogButton(viewModel: RedeemViewModel) {
    PrimaryButton(
        text = stringResource(R.string.ok),
        onClick = { viewModel.resetDialogState() },
        modifier = Modifier.fillMaxWidth().padding(16.dp)
    )
}
