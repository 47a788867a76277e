/*
 * Lays out the edit-profile screen as a spacer, a lazy list of form fields, and up to three
 * dialogs driven by view-model and constructor flags. The instance keeps no state of its own and
 * only routes the holders and view model it was given, so Content must be called from composition.
 * Choosing a photo hands off to EditProfileCameraLaunch or EditProfileImagePickerAction, which
 * share this screen's scope, launchers, and Uri and filename holders.
 */
package app.pinion.ui.views.settings

import android.content.Context
import android.net.Uri

import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.PickVisualMediaRequest
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.relocation.BringIntoViewRequester
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController

import app.pinion.ui.components.DefaultDialog
import app.pinion.ui.components.InputDialog
import app.pinion.viewmodel.SettingsViewModel

import br.com.pinion.R

import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.PermissionState

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * The MutableState and MutableIntState parameters are shared with the caller, so writes made by
 * the fields and dialogs are visible there as well.
 */
@OptIn(ExperimentalPermissionsApi::class)
class EditProfileContent(
    private val imageUriCamera: MutableState<String>,
    private val viewModel: SettingsViewModel,
    private val bringIntoViewRequester: BringIntoViewRequester,
    private val scope: CoroutineScope,
    private val bringIntoViewPaddingPx: Float,
    private val density: Float,
    private val showPickImageDialog: Boolean,
    private val userProfilePic: String,
    private val hasImage: MutableState<Boolean>,
    private val imageUri: MutableState<String>,
    private val hasImageCamera: MutableState<Boolean>,
    private val fullNameFieldSize: MutableState<Size>,
    private val keyboardOptions: MutableState<KeyboardOptions>,
    private val keyboardActions: MutableState<KeyboardActions>,
    private val dropdownWidth: MutableIntState,
    private val dropdownOffsetX: MutableIntState,
    private val labelHeight: Float,
    private val dropdownOffsetY: MutableIntState,
    private val dialogErrorMessage: MutableIntState,
    private val navController: NavHostController,
    private val permissionState: PermissionState,
    private val context: Context,
    private val cameraLauncher: ManagedActivityResultLauncher<Uri, Boolean>,
    private val imagePicker: ManagedActivityResultLauncher<PickVisualMediaRequest, Uri?>,
    private val filename: MutableState<String>
) {

    @Composable
    fun Content(values: PaddingValues) {

        // Emitted ahead of the LazyColumn in whatever layout calls Content, so it stays outside
        // the scrolling list.
        Spacer(modifier = Modifier.height(25.dp))

        // Form items, rebuilt when the camera image or the scroll-into-view inputs change
        val formContent = remember(
            imageUriCamera,
            viewModel,
            bringIntoViewRequester,
            scope,
            bringIntoViewPaddingPx,
            density
        ) {
            // The holders themselves are passed rather than their values, so each field reads and
            // writes current state through them, while plain values such as userProfilePic and
            // labelHeight keep whatever they held when the lambda was last built.
            fun LazyListScope.() {
                editProfileFields(
                    viewModel,
                    userProfilePic,
                    hasImage,
                    imageUri,
                    hasImageCamera,
                    imageUriCamera,
                    bringIntoViewRequester,
                    scope,
                    bringIntoViewPaddingPx,
                    fullNameFieldSize,
                    keyboardOptions,
                    keyboardActions,
                    density,
                    dropdownWidth,
                    dropdownOffsetX,
                    labelHeight,
                    dropdownOffsetY,
                    dialogErrorMessage
                )
            }
        }

        // imePadding keeps the lower fields above the on-screen keyboard, and padding(values)
        // applies the insets passed in as values.
        LazyColumn(
            modifier = Modifier
                .fillMaxSize()
                .padding(values)
                .imePadding()
                .background(MaterialTheme.colors.background),
            horizontalAlignment = Alignment.CenterHorizontally,
            content = formContent
        )

        // The password dialog is shown while viewModel.showPwdDialog is true, and that same state
        // is handed to it as showDialog.
        if (viewModel.showPwdDialog.value) {

            val name = stringResource(id = R.string.edit_profile_screen_name)
            val msg = stringResource(id = R.string.edit_profile_pwd_dialog_msg)

            val value = viewModel.password.value

            // Dismissing resets hasImage to false, while success runs viewModel.passwordUpdate
            // instead; keyed on viewModel, so the callback keeps its identity across
            // recompositions.
            val finish = remember(viewModel) {
                fun() {
                    hasImage.value = false
                }
            }

            InputDialog(
                label = value,
                title = name,
                text = msg,
                null,
                onDismissAction = finish,
                onSuccessAction = viewModel.passwordUpdate,
                showButton = true,
                showDialog = viewModel.showPwdDialog
            )
        }

        // The info dialog's title goes into the text slot and its message into the showButton
        // slot.
        if (viewModel.showInfoDialog.value) {

            // Nothing here reacts to dismissal; the OK button is what clears showInfoDialog and
            // pops the back stack.
            val act = remember {
                fun() {

                }
            }

            DefaultDialog(
                text = {
                    Text(text = viewModel.infoDialogTitle.value)
                },
                showButton = {
                    Text(text = viewModel.infoDialogMessage.value)
                },
                textButton = {
                    TextButton(onClick = {
                        viewModel.showInfoDialog.value = false
                        navController.popBackStack()
                    }) {
                        Text(text = stringResource(id = android.R.string.ok))
                    }
                },
                onDismissAction = act
            )
        }

        // The flag checked here is fixed for this instance, while dismissing and picking write
        // false to viewModel.showPickImageDialog instead.
        if (showPickImageDialog) {

            val fun1 = remember(viewModel) {
                fun() {
                    viewModel.showPickImageDialog.value = false
                }
            }

            DefaultDialog(
                showButton = null,
                textButton = {
                    Column {
                        // Each tap builds a new EditProfileCameraLaunch and starts its coroutine;
                        // it is given imageUri and filename, not imageUriCamera.
                        TextButton(onClick = {
                            EditProfileCameraLaunch(
                                scope,
                                viewModel,
                                permissionState,
                                context,
                                filename,
                                imageUri,
                                cameraLauncher
                            ).run()
                        }) {
                            Text(text = stringResource(id = R.string.edit_profile_take_photo))
                        }
                        // The picker call runs inside a coroutine because run is a suspend
                        // function, and it also closes the pick dialog through the view model.
                        TextButton(onClick = {
                            scope.launch { EditProfileImagePickerAction(imagePicker, viewModel).run() }
                        }) {
                            Text(text = stringResource(id = R.string.edit_profile_choose_photo))
                        }
                    }
                },
                onDismissAction = fun1
            )
        }
    }
}
