/*
 * Shows one photo question of a form and turns a camera capture or a gallery pick into a
 * compressed image file whose name becomes the current answer. FormPhotoField keeps the per-page
 * PhotoState and the camera permission status, and starts the picker, camera and permission
 * launchers. Their results go to galleryResult or cameraResult, which set Loading, compress on the
 * IO dispatcher and then set Ready or Error. On each page or answer change, an effect rebuilds the
 * state from the stored file name. PhotoPreview sizes a card for the loaded image from its aspect
 * ratio and the window size.
 */
package app.pinion.ui.views.form.fields

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.provider.Settings
import android.widget.Toast
import androidx.activity.compose.BackHandler
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalWindowInfo
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.min
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.compose.LocalLifecycleOwner
import app.pinion.model.form.Form
import app.pinion.model.form.fields.PhotoField
import app.pinion.ui.components.PrimaryButton
import app.pinion.utils.CameraPermission
import app.pinion.utils.breadcrumb
import app.pinion.utils.form.media.PinionFileProvider
import app.pinion.utils.form.media.compressImage
import app.pinion.utils.record
import app.pinion.viewmodel.FormViewModel
import br.com.pinion.R
import coil.compose.AsyncImage
import coil.compose.AsyncImagePainter
import coil.compose.rememberAsyncImagePainter
import coil.request.ImageRequest
import coil.size.Size
import com.google.firebase.crashlytics.FirebaseCrashlytics
import kotlin.math.max
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Renders the state area (spinner, preview or error text) above the capture buttons, or a
 * permission prompt when the camera is not granted. A stored answer is a bare file name, which the
 * LaunchedEffect below turns back into a uri when the page is shown again.
 */
@Composable
fun FormPhotoField(
    model: FormViewModel,
    field: PhotoField,
    form: Form,
) {
    val context = LocalContext.current
    val lifecycleOwner = LocalLifecycleOwner.current
    val coroutineScope = rememberCoroutineScope()
    val pageIndex by model.currentQuestionIndex.collectAsState()
    val answer by model.currentAnswer.collectAsState()
    // Keyed on pageIndex, so moving to another page starts from Empty until the effect below has
    // resolved that page's answer.
    val photoState = remember(pageIndex) { mutableStateOf<PhotoState>(PhotoState.Empty) }
    val previewUri = remember { mutableStateOf<String?>(null) }
    // Doubles as the base file name for camera and gallery output, e.g. form answerId 42 on page 3
    // gives "42-3"; a null page index gives "42-?".
    val answerId = remember(pageIndex, form.answerId) { "${form.answerId}-${pageIndex ?: "?"}" }
    // Computed once: granted maps to Granted; when Android says a rationale should be shown (the
    // user refused before) it maps to Denied; otherwise NotRequested.
    val cameraPermissionStatus = remember {
        mutableStateOf(
            if (ContextCompat.checkSelfPermission(
                    context,
                    android.Manifest.permission.CAMERA,
                ) == PackageManager.PERMISSION_GRANTED
            ) {
                CameraPermission.Granted
            } else {
                // The cast needs the composition's context to be an Activity, because the
                // rationale check is only defined for activities.
                if (ActivityCompat.shouldShowRequestPermissionRationale(
                        context as Activity,
                        android.Manifest.permission.CAMERA,
                    )
                ) {
                    CameraPermission.Denied
                } else {
                    CameraPermission.NotRequested
                }
            },
        )
    }

    // Re-reads the permission on every resume, so a grant made in the system settings screen shows
    // the buttons without leaving the page. Any non-granted result is then shown as NotRequested,
    // not Denied.
    DisposableEffect(lifecycleOwner) {
        val observer =
            LifecycleEventObserver { _, event ->
                if (event == Lifecycle.Event.ON_RESUME) {
                    cameraPermissionStatus.value =
                        if (ContextCompat.checkSelfPermission(
                                context,
                                android.Manifest.permission.CAMERA,
                            ) == PackageManager.PERMISSION_GRANTED
                        ) {
                            CameraPermission.Granted
                        } else {
                            CameraPermission.NotRequested
                        }
                }
            }
        lifecycleOwner.lifecycle.addObserver(observer)
        // Removing the observer when the lifecycle owner changes or the composable leaves keeps
        // the lambda from outliving this composition.
        onDispose { lifecycleOwner.lifecycle.removeObserver(observer) }
    }

    // Restarts, cancelling the previous run, whenever the page or the answer changes. A non-String
    // answer is handled like a missing one: the state becomes Empty and the answer is cleared.
    LaunchedEffect(pageIndex, answer) {
        val filename = answer as? String
        if (filename == null) {
            photoState.value = PhotoState.Empty
            model.updateCurrentAnswerState(null)
            return@LaunchedEffect
        }

        // File lookup runs on the IO dispatcher; any exception from getExistingFileUri is recorded
        // and handled as a missing file.
        val resolvedUri =
            withContext(Dispatchers.IO) {
                val uri =
                    try {
                        PinionFileProvider.getExistingFileUri(context, filename)
                    } catch (e: Exception) {
                        record(e)
                        null
                    }

                // The uri is kept only if it resolves to a file that exists on disk; the final let
                // hands back the original uri, not the resolved file.
                uri
                    ?.let { PinionFileProvider.resolveFileFromUri(context, it) }
                    ?.takeIf { it.exists() }
                    ?.let { uri }
            }

        if (resolvedUri != null) {
            photoState.value = PhotoState.Ready(resolvedUri)
            // Keep answer state aligned with what the user previously selected.
            model.updateCurrentAnswerState(filename)
        } else {
            // If the underlying file is gone, reset answer state.
            if (filename.isNotBlank()) {
                // Only a non-blank name is logged as missing, so an empty answer string resets the
                // state without a log entry.
                FirebaseCrashlytics.getInstance().log("FormPhotoField: existing media missing filename=$filename")
            }
            photoState.value = PhotoState.Empty
            model.updateCurrentAnswerState(null)
        }
    }

    // A null uri means the user closed the picker without choosing, and nothing changes.
    val imagePickerLauncher =
        rememberLauncherForActivityResult(
            ActivityResultContracts.PickVisualMedia(),
        ) { uri ->
            if (uri == null) {
                return@rememberLauncherForActivityResult
            }

            coroutineScope.launch {
                // Uses answerId from this composition, so the copied file name follows the current
                // page.
                galleryResult(answerId, uri, context, photoState, field, model)
            }
        }

    // Saveable so the output uri survives the activity being recreated while the camera app is in
    // front; otherwise the success callback would find no uri.
    val pendingPhotoUri = rememberSaveable { mutableStateOf<Uri?>(null) }
    val takePhotoLauncher =
        rememberLauncherForActivityResult(
            ActivityResultContracts.TakePicture(),
        ) { success ->
            if (!success) {
                return@rememberLauncherForActivityResult
            }

            // A result that arrives while an earlier one is still compressing is ignored, so two
            // jobs never write to the same state at once.
            if (photoState.value is PhotoState.Loading) {
                return@rememberLauncherForActivityResult
            }

            // The camera result is processed from the uri that was handed to the camera, and
            // that uri is the one handed to compression. Without it the result is dropped.
            // (the uri handed to the camera is kept in pendingPhotoUri)
            val photoUri = pendingPhotoUri.value
            if (photoUri == null) {
                return@rememberLauncherForActivityResult
            }

            coroutineScope.launch {
                cameraResult(photoUri, context, photoState, field, model)
            }
        }

    // The answer from the system dialog sets the status directly: a refusal becomes Denied, so the
    // button then opens the app settings page.
    val permissionLauncher =
        rememberLauncherForActivityResult(
            ActivityResultContracts.RequestPermission(),
        ) { granted ->
            cameraPermissionStatus.value =
                if (granted) {
                    CameraPermission.Granted
                } else {
                    CameraPermission.Denied
                }
        }

    Column(
        modifier = Modifier.padding(horizontal = 24.dp).padding(bottom = 8.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // Empty draws nothing above the buttons; Error shows its message in the theme's error
        // colour.
        when (val state = photoState.value) {
            PhotoState.Empty -> Unit

            PhotoState.Loading -> {
                Box(modifier = Modifier.height(300.dp).fillMaxWidth(), contentAlignment = Alignment.Center) {
                    CircularProgressIndicator()
                }
            }

            is PhotoState.Ready -> {
                PhotoPreview(
                    uri = state.uri,
                    onClick =
                        remember(state) {
                            {
                                // Opens the fullscreen dialog below with the same uri as a string.
                                previewUri.value = state.uri.toString()
                            }
                        },
                )
            }

            is PhotoState.Error -> Text(
                modifier = Modifier.padding(bottom = 8.dp),
                text = state.message,
                color = MaterialTheme.colors.error,
                textAlign = TextAlign.Center,
            )
        }

        // Denied and NotRequested share the else branch and differ only in text and in what the
        // button does.
        when (cameraPermissionStatus.value) {
            CameraPermission.Granted -> {
                Column(
                    modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    // Only a value of true shows the gallery button; the camera button is always
                    // shown once permission is granted.
                    if ((field.canUploadFromGallery) == true) {
                        PrimaryButton(
                            text = stringResource(id = R.string.select_image),
                            onClick =
                                remember(imagePickerLauncher) {
                                    {
                                        imagePickerLauncher.launch(
                                            PickVisualMediaRequest(
                                                ActivityResultContracts.PickVisualMedia.ImageOnly,
                                            ),
                                        )
                                    }
                                },
                            modifier = Modifier.padding(top = 16.dp).fillMaxWidth(0.85f),
                        )
                    }

                    PrimaryButton(
                        text = stringResource(id = R.string.take_picture),
                        onClick =
                            remember(context, answerId, takePhotoLauncher) {
                                {
                                    try {
                                        // A fresh output uri is created for every tap and stored
                                        // before launching, because the TakePicture result carries
                                        // only a success flag and not the uri.
                                        val outputFile = PinionFileProvider.getTempFileUri(context, answerId)
                                        pendingPhotoUri.value = outputFile

                                        takePhotoLauncher.launch(outputFile)
                                    } catch (e: Exception) {
                                        // Failure to create the file or to launch the camera is
                                        // recorded, and the camera does not open.
                                        record(e)
                                    }
                                }
                            },
                        modifier = Modifier.padding(top = 16.dp).fillMaxWidth(0.85f),
                    )
                }
            }

            else -> {
                Column(
                    modifier = Modifier.padding(16.dp).fillMaxWidth(),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    Text(
                        text =
                            if (cameraPermissionStatus.value == CameraPermission.Denied) {
                                stringResource(R.string.needs_access_to_camera_pictures)
                            } else {
                                stringResource(R.string.camera_permission_required)
                            },
                        textAlign = TextAlign.Center,
                    )
                    Spacer(modifier = Modifier.height(16.dp))
                    PrimaryButton(
                        text =
                            stringResource(
                                if (cameraPermissionStatus.value == CameraPermission.Denied) {
                                    R.string.open_settings_dialog_button
                                } else {
                                    R.string.request_permission
                                },
                            ),
                        onClick =
                            remember(context, permissionLauncher) {
                                {
                                    // The status is read when clicked, not when remembered, so the
                                    // action follows later changes without rebuilding the lambda.
                                    if (cameraPermissionStatus.value == CameraPermission.Denied) {
                                        breadcrumb("open-settings: camera (photo-field)")
                                        val intent =
                                            Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
                                                data = Uri.fromParts("package", context.packageName, null)
                                            }
                                        context.startActivity(intent)
                                    } else {
                                        permissionLauncher.launch(android.Manifest.permission.CAMERA)
                                    }
                                }
                            },
                        modifier = Modifier.fillMaxWidth(),
                    )
                }
            }
        }
    }

    // Fullscreen preview of the tapped photo.
    if (previewUri.value != null) {
        // While the dialog is open, back closes the preview instead of leaving the screen.
        BackHandler(enabled = true) { previewUri.value = null }
        Dialog(onDismissRequest = { previewUri.value = null }, properties = DialogProperties()) {
            AsyncImage(
                model = previewUri.value,
                contentDescription = null,
                modifier = Modifier.fillMaxWidth(),
            )
        }
    }
}

/**
 * Draws the image in a rounded card whose size follows the image's aspect ratio, limited by the
 * window width less padding and by a share of the window height set by maxWidthPct.
 */
@Composable
fun PhotoPreview(
    uri: Uri,
    onClick: (() -> Unit)? = null,
    maxWidthMd: Dp = 300.dp,
    maxHeightMd: Dp = 360.dp,
    maxWidthPct: Float = 0.4f, // 40% of window height
    verticalPadding: Dp = 48.dp,
) {
    // --------------------------- layout measurements ---------------------------
    val context = LocalContext.current
    val density = LocalDensity.current
    val windowInfo = LocalWindowInfo.current

    // The window size comes in pixels and is converted to dp values, so all sizing below works in
    // dp.
    // (this Compose has no WindowInfo.containerSize: the configuration gives the window in dp)
    val windowWidth = androidx.compose.ui.platform.LocalConfiguration.current.screenWidthDp.toFloat()
    val windowHeight = androidx.compose.ui.platform.LocalConfiguration.current.screenHeightDp.toFloat()

    // --------------------------- load image ------------------------------------
    val request =
        ImageRequest.Builder(context)
            .data(uri)
            .crossfade(100)
            .size(Size.ORIGINAL)
            .build()

    // Size.ORIGINAL loads the image at full size, so its intrinsic size gives the true aspect
    // ratio.
    val painter = rememberAsyncImagePainter(request)
    val painterState = painter.state

    // ---------------------------- derive aspect ratio --------------------------
    val aspectRatio =
        remember(painterState) {
            // Recomputed when the painter state changes; while the image is loading, failed, or
            // has no finite positive height, the ratio is null.
            val success = painter.state as? AsyncImagePainter.State.Success
            val size =
                success?.painter?.intrinsicSize
                    ?.takeIf { it.width.isFinite() && it.height.isFinite() && it.height > 0 }
            size?.let { it.width / it.height }
        }

    // --------------------------- decide frame size -----------------------------
    val availableWidth = max(0f, windowWidth - verticalPadding.value)
    val maxContentWidthDp = availableWidth.dp
    val maxAllowedHeight = windowHeight * maxWidthPct

    var targetWidth = maxContentWidthDp.value
    var targetHeight = 0f

    if (aspectRatio != null) {
        // A landscape or square image starts from a height of maxWidthMd, a portrait one from
        // maxHeightMd. Ratio 1.5: 450 x 300, too wide, so 352 x 234.7, under 320, kept.
        val baseDimension = (if (aspectRatio >= 1f) maxWidthMd else maxHeightMd).value
        targetWidth = aspectRatio * baseDimension
        targetHeight = baseDimension

        // constrain to width of screen
        if (targetWidth > maxContentWidthDp.value) {
            targetWidth = maxContentWidthDp.value
            targetHeight = targetWidth / aspectRatio
        }

        // constrain to height limit
        if (targetHeight > maxAllowedHeight) {
            targetHeight = maxAllowedHeight
            // Going back to width from the capped height is clamped again, so the card never
            // exceeds the available width.
            targetWidth = min((targetHeight * aspectRatio).dp, maxContentWidthDp).value
        }
    } else {
        // fallback when aspect unknown
        targetHeight = maxWidthMd.value
    }

    // ------------------------------ render ------------------------------------
    Box(
        modifier = Modifier.fillMaxWidth(),
        contentAlignment = Alignment.Center,
    ) {
        val cardShape = RoundedCornerShape(12.dp)
        val cardBorder = null
        val cardElevation = 0.dp
        val cardBackground = MaterialTheme.colors.surface

        Card(
            modifier =
                Modifier
                    .width(targetWidth.dp)
                    .height(targetHeight.dp)
                    .then(
                        if (onClick != null) {
                            // Remembered per onClick, so the clickable modifier gets a stable
                            // lambda across recompositions.
                            val clickAction = remember(onClick) { { onClick.invoke() } }
                            Modifier.clickable(onClick = clickAction)
                        } else {
                            Modifier
                        },
                    ),
            shape = cardShape,
            border = cardBorder,
            elevation = cardElevation,
            backgroundColor = cardBackground,
        ) {
            Image(
                painter = painter,
                contentDescription = null,
                modifier = Modifier.fillMaxSize(),
            )
        }
    }
}

/**
 * Compresses the captured file in place at the uri given to the camera, then publishes the result.
 * Loading is set first, which also blocks a second camera result.
 */
private suspend fun cameraResult(
    uri: Uri,
    context: Context,
    photoState: MutableState<PhotoState>,
    field: PhotoField,
    model: FormViewModel,
) {
    photoState.value = PhotoState.Loading

    val createdFile =
        withContext(Dispatchers.IO) {
            val quality = field.photoResizeQuality
            // photoResizeQuality is a 1 to 10 scale turned into a percentage: 7 gives 70; 0, 11 or
            // any value outside the range gives 60.
            val compressQuality = if (quality in 1..10) quality * 10 else 60
            compressImage(compressQuality, uri, context)
        }

    if (createdFile) {
        // Only a successful compression clears the model's error states and sets the new answer.
        photoState.value = PhotoState.Ready(uri)
        model.resetErrorStates()

        // The answer is the uri's last path segment; if there is none, it falls back to the text
        // after the last slash, or the whole string when there is no slash.
        val answerId = uri.lastPathSegment ?: uri.toString().substringAfterLast('/', uri.toString())
        model.updateCurrentAnswerState(answerId)
    } else {
        photoState.value =
            PhotoState.Error(
                context.getString(R.string.form_media_photo_error),
            )
        // On failure the answer is left unchanged; the error is shown both inline and as a toast.
        Toast.makeText(context, context.getString(R.string.form_media_photo_error), Toast.LENGTH_SHORT).show()
    }
}

/**
 * Copies the picked image into an app file named from answerId with a jpg suffix, compresses that
 * copy, and makes its file name the answer. Both the copy and the compression can fail, and each
 * failure is recorded separately.
 */
private suspend fun galleryResult(
    answerId: String,
    galleryUri: Uri,
    context: Context,
    photoState: MutableState<PhotoState>,
    field: PhotoField,
    model: FormViewModel,
) {
    photoState.value = PhotoState.Loading

    val tempUri =
        withContext(Dispatchers.IO) {
            PinionFileProvider.createFileFromContentUri(
                context = context,
                fileUri = galleryUri,
                newName = answerId,
                suffix = "jpg",
            )
        }

    // Uri.EMPTY is taken as a failed copy; returning here skips compression and leaves the earlier
    // answer in place.
    if (tempUri == Uri.EMPTY) {
        breadcrumb(
            "FormPhotoField: gallery import failed (copy) filename=$answerId picked=$galleryUri",
        )
        record(IllegalStateException("FormPhotoField: PinionFileProvider.createImageFileFromContentUri returned Uri.EMPTY"))
        photoState.value = PhotoState.Error(context.getString(R.string.form_media_photo_error))
        Toast.makeText(
            context,
            context.getString(R.string.form_media_photo_error),
            Toast.LENGTH_SHORT,
        ).show()
        return
    }

    // Uses the same 1 to 10 quality mapping as the camera path, applied to the copy and not to the
    // picked uri.
    val createdFile =
        withContext(Dispatchers.IO) {
            val quality = field.photoResizeQuality
            val compressQuality = if (quality in 1..10) quality * 10 else 60
            compressImage(compressQuality, tempUri, context)
        }
    if (createdFile) {
        photoState.value = PhotoState.Ready(tempUri)
        model.resetErrorStates()

        // The stored file name comes from the copy's uri, which is the name the page-change effect
        // later looks up with getExistingFileUri.
        val fileId = tempUri.lastPathSegment ?: tempUri.toString().substringAfterLast('/', tempUri.toString())
        model.updateCurrentAnswerState(fileId)
    } else {
        breadcrumb(
            "FormPhotoField: gallery import failed (compress) filename=$answerId target=$tempUri",
        )
        record(IllegalStateException("FormPhotoField: compressImage returned false"))
        photoState.value = PhotoState.Error(context.getString(R.string.form_media_photo_error))
        Toast.makeText(
            context,
            context.getString(R.string.form_media_photo_error),
            Toast.LENGTH_SHORT,
        ).show()
    }
}
