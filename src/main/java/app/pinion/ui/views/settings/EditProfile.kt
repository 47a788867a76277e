package app.pinion.ui.views.settings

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
import androidx.compose.material.TopAppBar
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
    // 24dp is converted to pixels for the current screen density.
    val scrollOffsetPx = with(LocalDensity.current) { 24.dp.toPx() }

    val errorMessage = remember { mutableIntStateOf(R.string.edit_profile_form_error) }

    val keyboardOptions = remember {
        mutableStateOf(
            KeyboardOptions(
                autoCorrectEnabled = false,
                keyboardType = KeyboardType.Text,
                imeAction = ImeAction.Next,
            )
        )
    }
    // The action is built once, using the focus manager from the first composition.
    val keyboardAction = remember {
        mutableStateOf(
            KeyboardActions(
                onNext = {
                    focusManager.moveFocus(FocusDirection.Next)
                }))
    }

    // profile image previously picked by this user, kept in the preferences under "<userId>:imageUri"
    val imageUri = remember {
        // This block runs only on first composition, so a later change of user or preference does
        // not reload the image.
        val userId = model.user.value?.id ?: ""
        val savedUri = model.imageUriPrefs.getString("$userId:imageUri", null)
        mutableStateOf(savedUri?.let { Uri.parse(it) })
    }
    // This is a one-time snapshot, so later updates to userProfilePic do not reach this screen.
    val profilePic = remember { model.userProfilePic.value }
    // Starts true only when a saved image Uri was found.
    val hasImage = remember { mutableStateOf(imageUri.value != null) }

    // setting the local Uri file to launch it at compose ui to the user see what happen
    val temporaryLocalStoragePath = remember {
        mutableStateOf("")
    }

    // getting the images flows and transforming into a state variable
    val cameraImageUri = model.imageUriCamera.collectAsState()
    // observeAsState starts from the LiveData's current value, so showPickImageDialog must already
    // hold a value before first composition or the !! throws.
    val showImagePicker = model.showPickImageDialog.observeAsState().value!!

    val cameraPermissionState = rememberPermissionState(Manifest.permission.CAMERA)
    val cameraCaptured = remember { mutableStateOf(false) }

    // GetContent gives null when the user backs out, which clears the image and hasImage.
    val imagePicker = rememberLauncherForActivityResult(ActivityResultContracts.GetContent()) { uri ->
        logDebug("media gallery uri= $uri")
        hasImage.value = uri != null
        if (hasImage.value) {
            if (uri == null) {
                imageUri.value = null
            } else {
                // The preview Uri is set first, so the picture shows at once; the stored path is
                // filled in only after saveProfileImage returns.
                scope.launch {
                    imageUri.value = uri
                    temporaryLocalStoragePath.value = model.saveProfileImage(context, uri)
                }
            }
        } else {
            imageUri.value = null
        }
    }

    val cameraLauncher = rememberLauncherForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            // Set on any RESULT_OK, even when the result carries no image extra.
            cameraCaptured.value = true
            result.data?.getStringExtra("captured_image_uri")?.let {
                Uri.parse(it)
                scope.launch {
                    // The "captured_image_uri" extra only gates this step; the Uri applied is the
                    // one held in model.imageUriCamera, and nothing happens if that is null.
                    model.imageUriCamera.value?.let { capturedUri ->
                        imageUri.value = capturedUri
                        temporaryLocalStoragePath.value = model.saveProfileImage(context, capturedUri)
                    }
                }
            }
        } else {
            cameraCaptured.value = false
        }
    }

    // Runs again on every change of imageUri, including changes to null, so the model always holds
    // the current choice; nothing needs undoing on dispose.
    DisposableEffect(imageUri.value) {
        model.setProfileImageUri(imageUri.value)
        onDispose { }
    }

    // Keyed on Unit, so the screen view is logged once each time the screen enters composition,
    // not on recomposition.
    LaunchedEffect(Unit) {
        val bundle = Bundle().apply {
            putString("screen_name", "settings_profile_screen")
            putString("screen_class", "profile_screen")
        }
        FirebaseAnalytics.getInstance(context)
            .logEvent("screen_view", bundle)
    }

    val firstFieldPosition = remember { mutableIntStateOf(0) }
    val secondFieldPosition = remember { mutableIntStateOf(0) }
    val thirdFieldPosition = remember { mutableIntStateOf(0) }
    val fieldSpacing = 20.dp
    val density = LocalDensity.current.density

    Scaffold(
        modifier = Modifier
            .pointerInput(Unit) {
                // A tap anywhere outside a field drops focus from the text fields.
                detectTapGestures(onTap = { focusManager.clearFocus() })
            },
        topBar = {
            TopAppBar(
                title = {},
                navigationIcon = {
                    IconButton(onClick = { navController.popBackStack() }) {
                        Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = null)
                    }
                },
            )
        }
    ) { _ ->
        EditProfileContent(
            cameraImageUri,
            model,
            bringIntoViewRequester,
            scope,
            scrollOffsetPx,
            density,
            showImagePicker,
            profilePic,
            hasImage,
            imageUri,
            cameraCaptured,
            fieldSize,
            keyboardOptions,
            keyboardAction,
            firstFieldPosition,
            secondFieldPosition,
            fieldSpacing,
            thirdFieldPosition,
            errorMessage,
            navController,
            cameraPermissionState,
            context,
            cameraLauncher,
            imagePicker,
            temporaryLocalStoragePath,
        )
    }
}
