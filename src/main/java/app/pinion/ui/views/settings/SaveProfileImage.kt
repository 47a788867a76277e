/*
 * Saves the profile after an image change. The gallery image, if there is one, is chosen over a
 * camera image; the chosen image is uploaded and its URI is kept in shared preferences under a key
 * made from the user's id. The profile is then saved, and the password dialog is hidden
 * afterwards.
 */
package app.pinion.ui.views.settings

import android.net.Uri

import androidx.compose.runtime.MutableState

import app.pinion.viewmodel.SettingsViewModel

suspend fun saveProfileImage(
    model: SettingsViewModel,
    hasImage: MutableState<Boolean>,
    imageUri: MutableState<Uri?>,
    hasImageCameraDelegate: MutableState<Boolean>,
) {
    if (hasImage.value) {
        imageUri.value?.let { uri ->
            model.imageUriGallery.value = uri
            // Nothing is uploaded when the URI cannot be turned into a file.
            SettingsViewModel.uriToFile(model.context, uri)?.let { fileImage ->
                model.uploadUserImage(fileImage)
            }
        }

        // The key is the user id followed by ":imageUri", or just ":imageUri" when no user is
        // loaded.
        val imageUriLocal = (model.user.value?.id ?: "") + ":imageUri"
        model.imageUriPrefs.edit().putString(imageUriLocal, imageUri.value!!.toString()).apply()
    } else if (hasImageCameraDelegate.value) {
        imageUri.value?.let { uri ->
            model.imageUriCamera = model.newImageUriCamera
            SettingsViewModel.uriToFile(model.context, uri)?.let { fileImage ->
                model.uploadUserImage(fileImage)
            }
        }
    }
    if (imageUri.value != null) {
        val imageUriLocal = (model.user.value?.id ?: "") + ":imageUri"
        model.imageUriPrefs.edit().putString(imageUriLocal, imageUri.value!!.toString()).apply()
    }

    model.saveProfile()

    model.showPwdDialog.value = false
}
