package app.pinion.ui.views.settings

import android.net.Uri
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.DropdownMenu
import androidx.compose.material.DropdownMenuItem
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import app.pinion.ui.components.AvatarContent
import app.pinion.ui.components.PrimaryButton
import app.pinion.ui.theme.DarkGray20
import app.pinion.ui.theme.LightGray20
import app.pinion.utils.GenderType
import app.pinion.viewmodel.SettingsViewModel
import br.com.pinion.R
import coil.compose.SubcomposeAsyncImage

// The edit-profile form: the avatar (a tap asks camera or gallery), the name and e-mail as they
// stand, the birth date and gender to change, and the save button that asks for the password.
// Written for the SettingsViewModel that is built: its name and e-mail have no setter, birthDate and
// genderSelected do. (EditProfileContent and EditProfileLazyContent are another version of it.)
@Composable
fun EditProfileForm(
    padding: PaddingValues,
    model: SettingsViewModel,
    profilePic: String?,
    imageUri: MutableState<Uri?>,
    keyboardOptions: MutableState<KeyboardOptions>,
    keyboardActions: MutableState<KeyboardActions>,
) {
    Column(
        modifier = Modifier
            .padding(padding)
            .padding(16.dp)
            .verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.spacedBy(12.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // the label stays on the avatar while it shows the loading or error content, not the image
        val avatarLabel = stringResource(R.string.edit_profile_take_photo)
        SubcomposeAsyncImage(
            model = imageUri.value ?: profilePic,
            contentDescription = null,
            contentScale = ContentScale.Crop,
            modifier = Modifier
                .size(96.dp)
                .clip(CircleShape)
                .background(MaterialTheme.colors.primary)
                .clickable { model.showPickImageDialog.value = true }
                .semantics { contentDescription = avatarLabel }
        ) {
            AvatarContent(100.dp, LightGray20, 70.dp, DarkGray20)
        }
        OutlinedTextField(
            value = model.fullName,
            onValueChange = {},
            enabled = false,
            modifier = Modifier.fillMaxWidth()
        )
        OutlinedTextField(
            value = model.email.value,
            onValueChange = {},
            enabled = false,
            modifier = Modifier.fillMaxWidth()
        )
        OutlinedTextField(
            value = model.birthDate.value.orEmpty(),
            onValueChange = { model.birthDate.value = it },
            label = { Text(stringResource(R.string.edit_profile_birthday)) },
            isError = model.isErrorBirth.value,
            keyboardOptions = keyboardOptions.value,
            keyboardActions = keyboardActions.value,
            singleLine = true,
            modifier = Modifier.fillMaxWidth()
        )
        Box(modifier = Modifier.fillMaxWidth()) {
            OutlinedTextField(
                value = model.genderSelected.takeIf { it != GenderType.Default }?.let { stringResource(it.title) } ?: "",
                onValueChange = model.genderSelectedUpdate,
                enabled = false,
                label = { Text(stringResource(R.string.edit_profile_gender)) },
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable { model.dropdownExpanded = true }
            )
            DropdownMenu(
                expanded = model.dropdownExpanded,
                onDismissRequest = { model.dropdownExpanded = false }
            ) {
                model.genderOptions.forEach { gender ->
                    DropdownMenuItem(onClick = {
                        model.genderSelected = gender
                        model.dropdownExpanded = false
                    }) { Text(stringResource(gender.title)) }
                }
            }
        }
        PrimaryButton(
            text = stringResource(R.string.pix_key_button_save),
            onClick = { model.showPwdDialog.value = true },
            modifier = Modifier.fillMaxWidth(),
            isLoading = model.loading.value,
            enabled = !model.loading.value
        )
    }
}
