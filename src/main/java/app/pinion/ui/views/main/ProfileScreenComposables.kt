/*
 * Both composables share ProfileViewModel state. OkButton only writes showInfoDialog, setting it
 * to false, and DialogMessageText only reads dialogMessageError. Showing the dialog therefore
 * needs a message set before the text is composed.
 */
package app.pinion.ui.views.main

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.pinion.ui.components.PrimaryButton
import app.pinion.viewmodel.ProfileViewModel
import br.com.pinion.R

/**
 * Content of the profile screen's info dialog: the message text and the OK button
 * that closes the dialog.
 */

@Composable
internal fun OkButton(viewModel: ProfileViewModel) {
    Column(
        modifier = Modifier.padding(8.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.Start,
    ) {
        // Kotlin's uppercase() uses the invariant locale, so the label's casing does not depend on
        // the device locale.
        val okText = stringResource(id = R.string.ok).uppercase()
        PrimaryButton(
            text = okText,
            onClick = { viewModel.showInfoDialog.value = false },
            modifier = Modifier.fillMaxWidth(),
        )
    }
}

@Composable
internal fun DialogMessageText(viewModel: ProfileViewModel) {
    // dialogMessageError must be non-null whenever this is composed; a null value throws
    // NullPointerException.
    Text(
        text = viewModel.dialogMessageError.value!!,
    )
}
