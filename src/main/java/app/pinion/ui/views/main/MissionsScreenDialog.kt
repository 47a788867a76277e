/*
 * Draws one of two parts of the missions screen dialog, chosen by classId. With 0 it shows the
 * view model's current dialog message as text. With any other value it shows a full-width OK
 * button wired to the view model's okClickAction.
 */
package app.pinion.ui.views.main

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.Text
import androidx.compose.runtime.Composer
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource

import app.pinion.ui.components.PrimaryButton
import app.pinion.viewmodel.MissionsViewModel

import br.com.pinion.R

import java.util.Locale

class MissionsScreenDialog(
    private val viewModel: MissionsViewModel,
    private val classId: Int,
) : Function2<Composer, Int, Unit> {

    override fun invoke(composer: Composer, changed: Int) {
        when(classId) {
            0 -> {
                // Reading through the State delegate ties this text to dialogMessage, so it
                // recomposes whenever the view model changes the message.
                val dialogMessage by viewModel.dialogMessage
                Text(dialogMessage)
            }

            else -> {
                Column(
                    modifier = Modifier,
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.Start
                ) {
                    // Locale.ROOT keeps the uppercased label the same on every device locale, so
                    // languages with special casing rules do not alter it.
                    PrimaryButton(
                        text = stringResource(R.string.ok).uppercase(Locale.ROOT),
                        onClick = remember(viewModel) { viewModel::okClickAction },
                        modifier = Modifier.fillMaxWidth()
                    )
                }
            }
        }
    }
}
