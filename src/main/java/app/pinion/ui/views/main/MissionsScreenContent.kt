/*
 * Composables for the missions result dialog. The text comes from the view model's dialogMessage,
 * and the single OK button hides the dialog by setting showDialog to false.
 */
package app.pinion.ui.views.main

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.pinion.viewmodel.MissionsViewModel
import br.com.pinion.R

@Composable
fun MissionsDialogMessage(viewModel: MissionsViewModel) {
    Text(text = viewModel.dialogMessage.value)
}

@Composable
fun MissionsButtonColumn(viewModel: MissionsViewModel) {
    Column(
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.Start
    ) {
        PrimaryButton(
            text = stringResource(R.string.ok).uppercase(),
            onClick = remember(viewModel) {
                // Closes the dialog
                suspend { viewModel.showDialog.value = false }
            },
            modifier = Modifier.fillMaxWidth()
        )
    }
}
