/*
 * Composable screen for editing the user's profile: it shows the form inside a Scaffold, lets the
 * user take or pick a new avatar, and confirms changes through a password dialog. Remembered state
 * holders (imageUri, hasImage, cameraCaptured, temporaryLocalStoragePath) are written by the two
 * activity-result callbacks and read by saveProfileImage when the password button is pressed. Each
 * change of imageUri is mirrored into model.imageUriGallery. Which dialog is visible is driven by
 * flags on SettingsViewModel: showPickImageDialog, showPwdDialog and showInfoDialog.
 */
package app.pinion.ui.views.settings

import kotlinx.coroutines.Dispatchers
import android.Manifest
import android.app.Activity
import android.net.Uri
import android.os.Bundle
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.relocation.BringIntoViewRequester
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Scaffold
import androidx.compose.foundation.layout.Column
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.ui.res.stringResource
import app.pinion.ui.components.DefaultDialog
import app.pinion.ui.components.InputDialog
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavHostController
import app.pinion.utils.logDebug
import app.pinion.viewmodel.SettingsViewModel
import br.com.pinion.R
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.rememberPermissionState
import com.google.firebase.analytics.FirebaseAnalytics
import kotlinx.coroutines.launch

@OptIn(ExperimentalFoundationApi::class, ExperimentalPermissionsApi::class)
@Composable
fun EditProfileScreen(
    navController: NavHostController,
    model: SettingsViewModel = hiltViewModel(),
) {
    val focusManager = LocalFocusManager.current
    val context = LocalContext.current

    val scope = rememberCoroutineScope()

    val bringIntoViewRequester = remember { BringIntoViewRequester() }
    val fieldSize = remember { mutableStateOf(Size.Zero) }
    // Converts 24dp to pixels for the current screen density, so on a density of 2.0 this is 48f.
    val scrollOffsetPx = with(LocalDensity.current) { 24.dp.toPx() }

    val errorMessage = remember { mutableIntStateOf(R.string.edit_profile_form_error) }

    // Kept in a remembered state so the same options object survives recomposition: autocorrect is
    // off and the keyboard's action key reads Next.
    val keyboardOptions = remember {
        mutableStateOf(
            KeyboardOptions(
                autoCorrectEnabled = false,
                keyboardType = KeyboardType.Text,
                imeAction = ImeAction.Next,
            )
        )
    }
    // Pressing Next on the keyboard moves focus to the following field, so the user can walk
    // through the form without tapping.
    val keyboardAction = remember {
        mutableStateOf(
            KeyboardActions(
                onNext = {
                    focusManager.moveFocus(FocusDirection.Next)
                }))
    }

    // profile image previously picked by this user, kept in the preferences under "<userId>:imageUri"
    val imageUri = remember {
        // remember runs this block once, so a later change of userId does not reload the saved
        // uri.
        val userId = model.userId.value ?: ""
        val savedUri = model.imageUriPrefs.getString("$userId:imageUri", null)
        mutableStateOf(savedUri?.let { Uri.parse(it) })
    }
    // A one-time snapshot: later updates to userProfilePic do not reach the form while this
    // composition lives.
    val profilePic = remember { model.userProfilePic.value }
    // Starts true only when a uri was found in the preferences.
    val hasImage = remember { mutableStateOf(imageUri.value != null) }

    // The name of the avatar's local copy (the user's id), which the camera and the copy use
    val temporaryLocalStoragePath = remember {
        // Built once; the launchers' helpers receive the state holder itself rather than its
        // string.
        mutableStateOf("avatar-" + (model.userId.value ?: ""))
    }

    // Read on every recomposition, so setting showPickImageDialog in the model shows or hides the
    // source dialog below.
    val showImagePicker = model.showPickImageDialog.observeAsState().value!!

    val cameraPermissionState = rememberPermissionState(Manifest.permission.CAMERA)
    val cameraCaptured = remember { mutableStateOf(false) }

    // GetContent gives null when the user backs out, which clears the image and hasImage. A pick
    // is copied under the avatar's name and compressed (handlePickedImage).
    val imagePicker = rememberLauncherForActivityResult(ActivityResultContracts.GetContent()) { uri ->
        logDebug("media gallery uri= $uri")
        // Set optimistically before the copy finishes, then corrected once handlePickedImage
        // returns, according to whether imageUri ended up non-null.
        hasImage.value = uri != null
        if (hasImage.value) {
            // The Main dispatcher keeps these Compose state writes on the UI thread.
            scope.launch(Dispatchers.Main) {
                handlePickedImage(imageUri, model, context, uri, temporaryLocalStoragePath)
                hasImage.value = imageUri.value != null
            }
        } else {
            imageUri.value = null
        }
    }

    // The camera activity writes the shot into the uri takeProfilePicture put in imageUri; it is
    // copied and compressed the same way (handleCameraResult).
    val cameraLauncher = rememberLauncherForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            // Only a RESULT_OK result is handled; cameraCaptured becomes true only if the helper
            // left a non-null imageUri.
            scope.launch(Dispatchers.Main) {
                handleCameraResult(imageUri, model, context, temporaryLocalStoragePath)
                cameraCaptured.value = imageUri.value != null
            }
        } else {
            // A cancelled or failed capture clears the flag but leaves imageUri as it was set
            // before the camera launched.
            cameraCaptured.value = false
        }
    }

    // Keyed on the uri value, so the effect runs again on every change and keeps the model's copy
    // in step; nothing needs undoing on dispose.
    DisposableEffect(imageUri.value) {
        model.imageUriGallery.value = imageUri.value
        onDispose { }
    }

    // The Unit key makes this run once each time the screen enters composition, logging a single
    // screen_view event.
    LaunchedEffect(Unit) {
        val bundle = Bundle().apply {
            putString("screen_name", "settings_profile_screen")
            putString("screen_class", "profile_screen")
        }
        FirebaseAnalytics.getInstance(context)
            .logEvent("screen_view", bundle)
    }

    Scaffold(
        modifier = Modifier
            .pointerInput(Unit) {
                // A tap anywhere outside the fields takes focus away from the text field being
                // edited.
                detectTapGestures(onTap = { focusManager.clearFocus() })
            },
        topBar = { SettingsScreenHeader(navController, R.string.edit_profile_screen_name) }
    ) { padding ->
        EditProfileForm(
            padding, model, profilePic, imageUri, keyboardOptions, keyboardAction
        )
    }

    // The password that confirms the change; its button uploads a new avatar and saves the profile.
    if (model.showPwdDialog.value) {
        // The typed password lives in the model and is updated through passwordUpdate; the button
        // hands saveProfileImage the three state holders that tell it whether a new picture is
        // present.
        InputDialog(
            value = model.password.value,
            title = stringResource(R.string.edit_profile_screen_name),
            message = stringResource(R.string.edit_profile_pwd_dialog_msg),
            buttonText = stringResource(R.string.ok),
            onClickButton = {
                scope.launch(Dispatchers.Main) { saveProfileImage(model, hasImage, imageUri, cameraCaptured) }
            },
            onValueChange = model.passwordUpdate,
            isPassword = true,
            showDialog = model.showPwdDialog
        )
    }

    // The outcome; after a success OK goes back.
    if (model.showInfoDialog.value) {
        // A null dialogMessage falls back to the generic error string.
        DefaultDialog(
            title = { Text(stringResource(model.dialogTitle.intValue)) },
            text = { Text(stringResource(model.dialogMessage.value ?: R.string.generic_error_message)) },
            buttons = {
                TextButton(onClick = {
                    model.showInfoDialog.value = false
                    if (model.shouldNavigateBack.value) {
                        // Cleared before popping, so a later info dialog does not navigate back
                        // again.
                        model.shouldNavigateBack.value = false
                        navController.popBackStack()
                    }
                }) { Text(stringResource(R.string.ok)) }
            },
            onDismissRequest = { model.showInfoDialog.value = false }
        )
    }

    // Where the new avatar comes from: the camera activity or the gallery.
    if (showImagePicker) {
        DefaultDialog(
            text = { Text(stringResource(R.string.select_attach_origin)) },
            buttons = {
                Column {
                    // Receives the permission state and the camera launcher so it can ask for
                    // camera access and start the capture.
                    TextButton(onClick = {
                        takeProfilePicture(model, cameraPermissionState, context, temporaryLocalStoragePath, imageUri, cameraLauncher)
                    }) { Text(stringResource(R.string.edit_profile_take_photo)) }
                    TextButton(onClick = {
                        model.showPickImageDialog.value = false
                        imagePicker.launch("image/*")
                    }) { Text(stringResource(R.string.edit_profile_choose_photo)) }
                }
            },
            onDismissRequest = { model.showPickImageDialog.value = false }
        )
    }
}
