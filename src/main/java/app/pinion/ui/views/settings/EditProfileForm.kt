package app.pinion.ui.views.settings

import android.net.Uri
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedTextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import app.pinion.ui.components.AvatarContent
import app.pinion.ui.theme.DarkGray20
import app.pinion.ui.theme.LightGray20
import app.pinion.viewmodel.SettingsViewModel
import br.com.pinion.R
import coil.compose.SubcomposeAsyncImage

// The edit-profile form: the avatar (a tap asks camera or gallery) and the name as they stand, then
// the first commit's fields: the e-mail, the gender (editable only while editing), the birth date
// (read-only, formatted), the country, and the Edit button that turns into Save, which asks for
// the password (EditProfileFieldItems, EditProfileGenderItem). The list's order is the one of
// EditProfileLazyContent, whose top bar and name items are recorded nowhere in the form it calls.
@Composable
fun EditProfileForm(
    padding: PaddingValues,
    model: SettingsViewModel,
    profilePic: String?,
    imageUri: MutableState<Uri?>,
    keyboardOptions: MutableState<KeyboardOptions>,
    keyboardActions: MutableState<KeyboardActions>,
) {
    val firstFieldPosition = remember { mutableIntStateOf(0) }
    val secondFieldPosition = remember { mutableIntStateOf(0) }
    val thirdFieldPosition = remember { mutableIntStateOf(0) }
    val fieldSpacing = 20.dp
    val density = LocalDensity.current.density

    LazyColumn(
        modifier = Modifier
            .padding(padding)
            .imePadding(),
        contentPadding = PaddingValues(vertical = 16.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        item {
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
        }
        item {
            OutlinedTextField(
                value = model.fullName,
                onValueChange = {},
                enabled = false,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 20.dp, end = 20.dp, bottom = 15.dp)
            )
        }
        item { EditProfileFieldItems(model, keyboardOptions, keyboardActions, 0) }
        item {
            EditProfileGenderItem(
                model, density, firstFieldPosition, secondFieldPosition, fieldSpacing.value,
                thirdFieldPosition, keyboardOptions, keyboardActions
            )(this)
        }
        // The birth date field reads birthDate with !!, so it shows only when there is one; its
        // states go in as actions, then options, as its branch reads them.
        if (model.birthDate.value != null) {
            item { EditProfileFieldItems(model, keyboardActions, keyboardOptions, 1) }
        }
        item { EditCountryItem(this, keyboardOptions, keyboardActions) }
        item { EditSaveItem(this, model) }
    }
}
