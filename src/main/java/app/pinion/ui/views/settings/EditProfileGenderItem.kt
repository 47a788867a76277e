/*
 * Shows the profile editor's gender field as a text field that cannot be typed in and that opens a
 * dropdown of gender options when tapped in edit mode. invoke builds the shown text from the view
 * model's selected gender, reads the keyboard settings from the delegates and passes it all to
 * ScreenContents. ScreenContents records the field's width and position in shared MutableIntState
 * holders each time the field is placed. The DropdownMenu reads those values back, converted to
 * dp, to size and place itself. The menu's open state and the chosen option are kept in the view
 * model, so picking an item sets the gender and closes the menu in one click.
 */
@file:OptIn(androidx.compose.ui.ExperimentalComposeUiApi::class)

package app.pinion.ui.views.settings

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.DropdownMenu
import androidx.compose.material.DropdownMenuItem
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowDropDown
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.positionInParent
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.DpOffset
import androidx.compose.ui.unit.dp

import app.pinion.ui.components.ValidableTextField
import app.pinion.ui.theme.pinionColors
import app.pinion.viewmodel.SettingsViewModel

import br.com.pinion.R

/** Gender */
@Suppress("LongMethod")
class EditProfileGenderItem(
    private val viewModel: SettingsViewModel,
    private val density: Float,
    private val dropdownWidth: MutableIntState,
    private val dropdownOffsetX: MutableIntState,
    private val labelHeight: Float,
    private val dropdownOffsetY: MutableIntState,
    private val keyboardOptionsDelegate: MutableState<KeyboardOptions>,
    private val keyboardActionsDelegate: MutableState<KeyboardActions>,
) {

    @Composable
    @Suppress("UnusedParameter")
    operator fun invoke(
        scope: LazyItemScope,
    ) {
        // With no gender chosen the text is empty, so only the label is shown.
        val value =
            if (viewModel.genderSelected.value != null) {
                // The shown text is the selected option's title string resource.
                stringResource(viewModel.genderSelected.title)
            } else {
                ""
            }
        val onValueChange = viewModel.genderSelectedUpdate
        val keyboardOptions by keyboardOptionsDelegate
        val keyboardActions by keyboardActionsDelegate
        val placeholder = stringResource(R.string.edit_profile_gender_identify)
        ScreenContents(viewModel, density, value, onValueChange, keyboardOptions, keyboardActions, placeholder)
    }

    @Composable
    private fun ScreenContents(
        viewModel: SettingsViewModel,
        density: Float,
        value: String,
        onValueChange: (String) -> Unit,
        keyboardOptions: KeyboardOptions,
        keyboardActions: KeyboardActions,
        placeholder: String,
    ) {
        val modifier =
            Modifier
                .fillMaxWidth(1f)
                .padding(start = 20.dp, end = 20.dp)
                .clickable(enabled = viewModel.isEditing.value) {
                    // Because clickable is enabled only while editing, the menu cannot open
                    // outside edit mode.
                    viewModel.dropdownExpanded = true
                }.onGloballyPositioned { coordinates ->
                    dropdownWidth.intValue = coordinates.size.width
                    // The x offset is the label height, negated and truncated to whole pixels, so
                    // labelHeight 48.7 gives -48 px.
                    dropdownOffsetX.intValue = -labelHeight.toInt()
                    // The y offset is the field's position in its parent in pixels, so
                    // the menu opens level with the field.
                    dropdownOffsetY.intValue = coordinates.positionInParent().y.toInt()
                }

        // enabled is false here, so opening the menu is left to the clickable in the modifier. The
        // gender prompt goes in as labelText, and placeholder stays empty.
        ValidableTextField(
            modifier = modifier,
            value = value,
            onValueChange = onValueChange,
            isError = false,
            errorMessage = "",
            isPassword = false,
            placeholder = "",
            labelText = placeholder,
            enabled = false,
            trailingIcon = {
                Icon(
                    imageVector = Icons.Default.ArrowDropDown,
                    contentDescription = null,
                    tint = if (viewModel.isEditing.value) pinionColors.material.onBackground else pinionColors.lightGray,
                )
            },
            keyboardOptions = keyboardOptions,
            keyboardActions = keyboardActions,
            backgroundColor = if (viewModel.isEditing.value) Color.Transparent else pinionColors.inputDisabledBackground,
            textColor = if (viewModel.isEditing.value) pinionColors.material.onBackground else pinionColors.lightGray,
        )

        // The stored sizes are in pixels, the menu needs them in dp
        val localDensity = LocalDensity.current
        // The menu is as wide as the measured field: 1080 px at a density of 2.75 becomes about
        // 392.7 dp.
        DropdownMenu(
            expanded = viewModel.dropdownExpanded,
            onDismissRequest = { viewModel.dropdownExpanded = false },
            modifier = Modifier.width(with(localDensity) { dropdownWidth.value.toDp() }),
            offset =
                DpOffset(
                    with(localDensity) { dropdownOffsetX.value.toDp() },
                    with(localDensity) { dropdownOffsetY.value.toDp() },
                ),
        ) {
            // There is one menu entry per option, in list order; clicking an entry stores that
            // option and collapses the menu.
            viewModel.genderOptions.forEach { item ->
                DropdownMenuItem(
                    onClick = {
                        viewModel.genderSelected = item
                        viewModel.dropdownExpanded = false
                    },
                ) {
                    Text(stringResource(item.title))
                }
            }
        }

        // The spacer puts fixed space below the field, before the next list item.
        Spacer(modifier = Modifier.height(25.dp))
    }
}
