/*
 * Shows two disclaimer texts and a read-only picker for the key type. The box around a disabled
 * OutlinedTextField records its measured size into model.dropdownPosition and opens the menu on
 * click by setting dropdownExpanded. The DropdownMenu then uses that size so its width matches the
 * field. Choosing an entry from pixKeyOptions writes keyTypeSelected and closes the menu; that
 * value also drives the keyboard options in PixKeyScreen and the mask in PixKeyInputFields.
 */
package app.pinion.ui.views.settings

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.DropdownMenu
import androidx.compose.material.DropdownMenuItem
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Text
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.toSize
import app.pinion.viewmodel.PixViewModel
import br.com.pinion.R

@Composable
fun PixKeyDisclaimerItem(
    model: PixViewModel,
) {
    Column(
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = stringResource(R.string.pix_key_disclaimer),
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.subtitle2,
            color = MaterialTheme.colors.onBackground,
            modifier = Modifier.padding(16.dp)
        )

        Text(
            text = stringResource(R.string.pix_key_disclaimer_subtitle),
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.subtitle2,
            fontWeight = FontWeight.Bold,
            color = MaterialTheme.colors.onBackground,
            modifier = Modifier.padding(16.dp)
        )

        Spacer(modifier = Modifier.height(4.dp))

        // The text field is disabled, so taps on the box open the key type menu
        Box(
            modifier = Modifier
                .padding(start = 16.dp, end = 16.dp)
                .onGloballyPositioned {
                    // Runs after each layout, so the stored size follows the box when it changes,
                    // for example on rotation.
                    model.dropdownPosition = it.size.toSize()
                }
                .clickable(onClick = { model.dropdownExpanded = true })
        ) {
            OutlinedTextField(
                value = model.keyTypeSelected.value?.title?.let {
                    stringResource(
                        it
                    )
                } ?: "",
                onValueChange = model.keyTypeUpdate,
                enabled = false,
                modifier = Modifier.fillMaxWidth(),
                label = { Text(stringResource(R.string.pix_key_type)) },
                shape = RoundedCornerShape(8.dp),
                colors = TextFieldDefaults.outlinedTextFieldColors(disabledTextColor = MaterialTheme.colors.onBackground),
                trailingIcon = {
                    PixKeyDialogContent(model, 1)
                },
            )

            DropdownMenu(
                expanded = model.dropdownExpanded,
                onDismissRequest = { model.dropdownExpanded = false },
                modifier = Modifier.width(
                    with(
                        LocalDensity.current
                    ) { model.dropdownPosition.width.toDp() }
                )
            ) {
                // One item per option, in list order. A tap sets keyTypeSelected directly and
                // closes the menu in the same click.
                model.pixKeyOptions.forEach { type ->
                    DropdownMenuItem(onClick = {
                        model.keyTypeSelected.value = type
                        model.dropdownExpanded = false
                    }) {
                        Text(
                            stringResource(
                                id = type.title
                            )
                        )
                    }
                }
            }
        }

        Spacer(modifier = Modifier.height(16.dp))
    }
}
