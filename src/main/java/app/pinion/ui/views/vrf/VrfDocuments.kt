/*
 * Builds the Compose UI for a document-verification flow driven by one shared
 * VrfDocumentsViewModel. Its step value picks the back behaviour and top bar, and its loading
 * flag, per-document image flows and dialog fields drive every step screen. VrfDocsScreen checks
 * the session and e-mail state on entry, then hands the body to VrfDocsScreenContent. Each capture
 * screen follows one order: create a target URI under a document key, launch the camera into it,
 * pass the URI to the view model on success, preview the resulting flow value, then send it under
 * the same key.
 */
package app.pinion.ui.views.vrf

import android.Manifest
import android.content.Context
import android.content.Intent
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CaptureRequest
import android.hardware.camera2.CaptureResult
import android.net.Uri
import android.provider.Settings
import android.widget.Toast
import androidx.activity.compose.BackHandler
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.net.toUri
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.navigation.NavHostController
import app.pinion.ui.components.LoadingView
import app.pinion.ui.components.PrimaryButton
import app.pinion.ui.components.TitledTopBar
import app.pinion.utils.VrfDocsSteps
import app.pinion.utils.VrfStatus
import app.pinion.viewmodel.VrfDocumentsViewModel
import br.com.pinion.R
import coil.compose.AsyncImagePainter
import coil.compose.SubcomposeAsyncImage
import coil.compose.SubcomposeAsyncImageContent
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.PermissionStatus
import com.google.accompanist.permissions.isGranted
import com.google.accompanist.permissions.rememberPermissionState
import kotlinx.coroutines.launch

/**
 * Root composable of the flow. The model defaults to the Hilt view model and is passed down to the
 * content, so every step screen works on this one instance and its shared state.
 */
@Composable
fun VrfDocsScreen(
    model: VrfDocumentsViewModel = hiltViewModel(),
    rootNavController: NavHostController
) {
    val context = LocalContext.current
    val focusManager = LocalFocusManager.current

    // Intercepts system back for the whole screen. From TakeDocPictures the user returns to
    // ChooseType instead of leaving. During SendingPics the press is consumed and nothing happens,
    // so the screen stays while pictures are sent. Every other step, SendingRequest included, pops
    // the root back stack.
    BackHandler {
        when (model.step.value) {
            VrfDocsSteps.TakeDocPictures -> model.step.value = VrfDocsSteps.ChooseType
            VrfDocsSteps.SendingPics -> return@BackHandler
            else -> rootNavController.popBackStack()
        }
    }

    // Runs once each time this screen enters composition. A user without a session token (or no
    // user) is sent to login; one whose e-mail is not verified gets the e-mail dialog's state.
    LaunchedEffect(Unit) {
        // VrfDocsScreenEffect returns a function, and the trailing () invokes it at once. It runs
        // before the token check below, so it runs even for a user who is about to be sent to
        // login.
        VrfDocsScreenEffect(context, model, rootNavController)()
        // isNullOrEmpty covers three cases at once: no user, a user with a null pToken, and an
        // empty token all count as unauthorized.
        if (model.user.value?.pToken.isNullOrEmpty()) {
            Toast.makeText(context, context.getString(R.string.error_unauthorized), Toast.LENGTH_LONG).show()
            rootNavController.navigate("login") {
                // popUpTo(0) with inclusive clears the whole back stack, so back from login cannot
                // return to this screen. The settings navigation below does the same.
                popUpTo(0) { inclusive = true }
            }
        } else if (model.user.value?.vrf?.vrfEmail?.vrfStatus != VrfStatus.Verified && !model.emailValidationDialog) {
            // The condition above is true for any status other than Verified, including null when
            // user, vrf or vrfEmail is missing. The emailValidationDialog guard keeps a later
            // entry from resetting these fields while the dialog is already up. Title and message
            // are stored as resource ids, not as text.
            model.emailValidationDialog = true
            model.dialogTitle.intValue = R.string.alert_email_validation_login_title
            model.dialogMessage.intValue = R.string.alert_email_validation_login_info
            // The action clears the dialog flag first and then navigates with the stack cleared,
            // so the flag is reset even though this screen leaves the back stack.
            model.dialogAction = {
                model.emailValidationDialog = false
                rootNavController.navigate("settings") {
                    popUpTo(0) { inclusive = true }
                }
            }
        }
    }

    // The top bar switches with the step. The content receives innerPadding so the body sits below
    // whichever bar is shown.
    Scaffold(
        modifier = Modifier
            // A tap anywhere on the screen that no child consumes clears focus, which hides the
            // keyboard on the form step.
            .pointerInput(Unit) { detectTapGestures(onTap = { focusManager.clearFocus() }) }
            .navigationBarsPadding()
            .statusBarsPadding(),
        topBar = {
            when (model.step.value) {
                // Both sending steps share one plain bar.
                VrfDocsSteps.SendingPics,
                VrfDocsSteps.SendingRequest -> {
                    // The bar has an empty title and no navigation icon, so while sending the only
                    // way back is system back. The handler above ignores that during SendingPics.
                    TopAppBar(
                        title = { Text("", style = MaterialTheme.typography.subtitle1) },
                        backgroundColor = MaterialTheme.colors.background,
                        elevation = 0.dp
                    )
                }

                // Every other step's back goes one step back (VrfDocumentsBackAction).
                else -> {
                    // The back action is remembered with model and rootNavController as keys, so
                    // the same lambda is reused across recompositions until one of them changes.
                    TitledTopBar(
                        title = stringResource(R.string.vrf_title_screen),
                        navController = rootNavController,
                        onBackClick = remember(model, rootNavController) { VrfDocumentsBackAction(model, rootNavController) }
                    )
                }
            }
        },
    ) { innerPadding ->
        VrfDocsScreenContent(model, innerPadding)
    }
}

/**
 * First selection step: two buttons, each running VrfDocsStepAction with a different argument,
 * with a subtitle under each.
 */
@Composable
fun VrfDocsChooseDocTypeScreen(viewModel: VrfDocumentsViewModel) {
    // Clears any loading flag left from an earlier step on entry, because both buttons below stay
    // disabled while loading is true.
    LaunchedEffect(Unit) {
        viewModel.loading.value = false
    }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(MaterialTheme.colors.background, shape = RectangleShape),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Top,
    ) {
        Text(
            text = stringResource(R.string.vrf_docs_screen_choose_type_text),
            modifier = Modifier.padding(20.dp),
            color = MaterialTheme.colors.onBackground,
            fontSize = 16.sp,
            fontWeight = FontWeight.Medium,
            textAlign = TextAlign.Justify
        )
        Spacer(modifier = Modifier.height(24.dp))
        // VrfDocsStepAction returns a function, and the trailing () runs it inside the click
        // handler. This button passes 1 and the RG/CPF button passes 2.
        PrimaryButton(
            text = stringResource(R.string.vrf_docs_button_cnh),
            onClick = { VrfDocsStepAction(viewModel, 1)() },
            modifier = Modifier
                .padding(horizontal = 20.dp)
                .fillMaxWidth(),
            enabled = !viewModel.loading.value,
            isLoading = viewModel.loading.value
        )
        Text(
            text = stringResource(R.string.vrf_docs_screen_cnh_subtitle),
            modifier = Modifier.padding(horizontal = 24.dp, vertical = 8.dp),
            color = MaterialTheme.colors.onBackground,
            fontSize = 12.sp,
            fontWeight = FontWeight.Normal,
            textAlign = TextAlign.Center
        )
        Spacer(modifier = Modifier.height(24.dp))
        // The RG/CPF option goes to the CPF picture screen. That step shows RG and CPF capture
        // together on one screen.
        PrimaryButton(
            text = stringResource(R.string.vrf_docs_button_rgcpf),
            onClick = { VrfDocsStepAction(viewModel, 2)() },
            modifier = Modifier
                .padding(horizontal = 20.dp)
                .fillMaxWidth(),
            enabled = !viewModel.loading.value,
            isLoading = viewModel.loading.value
        )
        Text(
            text = stringResource(R.string.vrf_docs_screen_rg_subtitle),
            modifier = Modifier.padding(horizontal = 24.dp, vertical = 8.dp),
            color = MaterialTheme.colors.onBackground,
            fontSize = 12.sp,
            fontWeight = FontWeight.Normal,
            textAlign = TextAlign.Center
        )
    }
}

/**
 * CNH capture step. The user takes a photo, or picks one from the gallery when the user flag
 * allows it, sees it previewed from cnhImageUri, and Next uploads it under this screen's key.
 */
@OptIn(ExperimentalPermissionsApi::class)
@Composable
fun VrfDocsCnhPictureScreen(viewModel: VrfDocumentsViewModel) {
    val context = LocalContext.current
    val cameraPermissionState = rememberPermissionState(Manifest.permission.CAMERA)
    val scope = rememberCoroutineScope()
    // One key names this document in all three view-model calls: createImageUri,
    // onGalleryImageSelected and sendDocumentImage. They must agree for the image to be tied to
    // the right document.
    val takePictureKey = remember { mutableStateOf("vrf-docs-cnh") }
    // Collected from cnhImageUri. Whatever it holds is both the Coil preview model and the value
    // Next uploads.
    val resultBitmap = viewModel.cnhImageUri.collectAsState()
    // Compression state comes from the view model, so any compression it reports shows the spinner
    // in a preview that is still loading.
    val compressing = viewModel.isCompressing.collectAsState()
    // Compared with == true, so a null user, a null assistive block or a null flag all hide the
    // gallery button.
    val enableGalleryChoose = viewModel.user.value?.assistive?.enforceAllowGalleriesOnVrf == true
    // Holds hasCnhImage. It gates Next, which stays disabled until this is true.
    val isError = viewModel.hasCnhImage.collectAsState()
    // rememberSaveable keeps the camera target URI if the activity is recreated while the camera
    // app is in front. The callback below can then still find where the photo was written.
    // Uri.EMPTY is only the starting value.
    val galleryUri = rememberSaveable { mutableStateOf(Uri.EMPTY) }

    // TakePicture reports only a boolean; the image itself is in the URI passed to launch, so the
    // callback reads it back from galleryUri. On a cancelled or failed capture the view-model
    // setter is never called.
    val takePictureLauncher = rememberLauncherForActivityResult(ActivityResultContracts.TakePicture()) { success ->
        if (success) {
            scope.launch { viewModel.setCnhImageUri(context, galleryUri.value) }
        }
    }

    // GetContent yields null when the picker is dismissed. Only a real URI reaches the view model,
    // passed along with this screen's key.
    val photoFieldLauncher = rememberLauncherForActivityResult(ActivityResultContracts.GetContent()) { uri ->
        if (uri != null) {
            scope.launch { viewModel.onGalleryImageSelected(context, uri, takePictureKey.value) }
        }
    }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
            .background(MaterialTheme.colors.background, shape = RectangleShape),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.SpaceBetween,
    ) {
        Text(
            text = stringResource(R.string.vrf_docs_screen_text_cnh),
            modifier = Modifier.padding(20.dp),
            color = MaterialTheme.colors.onBackground,
            fontSize = 16.sp,
            fontWeight = FontWeight.Medium,
            textAlign = TextAlign.Justify
        )
        Spacer(modifier = Modifier.height(8.dp))
        // Preview of the current cnhImageUri value. While Coil loads, a spinner shows only if
        // compression is in progress. The Error branch draws nothing, so an image that fails to
        // load leaves an empty 360 dp area.
        SubcomposeAsyncImage(
            model = resultBitmap.value,
            modifier = Modifier
                .fillMaxWidth()
                .padding(24.dp)
                .height(360.dp),
            contentDescription = "null"
        ) {
            when (painter.state) {
                is AsyncImagePainter.State.Loading -> {
                    if (compressing.value) {
                        LoadingView()
                    }
                }

                is AsyncImagePainter.State.Error -> {
                }

                else -> {
                    SubcomposeAsyncImageContent()
                }
            }
        }

        PrimaryButton(
            text = stringResource(R.string.vrf_docs_button_take_cnh_pic),
            onClick = {
                if (cameraPermissionState.status.isGranted) {
                    // A new target URI is created and stored before launch, because the result
                    // callback reads galleryUri to find the photo. Without permission, a tap only
                    // shows the system request, and the user must tap again once permission is
                    // granted.
                    galleryUri.value = viewModel.createImageUri(context, takePictureKey.value)
                    takePictureLauncher.launch(galleryUri.value)
                } else {
                    cameraPermissionState.launchPermissionRequest()
                }
            },
            modifier = Modifier
                .fillMaxWidth(0.7f)
                .padding(top = 16.dp),
            enabled = !viewModel.loading.value,
            isLoading = viewModel.loading.value
        )
        if (enableGalleryChoose) {
            PrimaryButton(
                text = stringResource(R.string.select_image),
                onClick = { photoFieldLauncher.launch("image/*") },
                modifier = Modifier
                    .fillMaxWidth(0.7f)
                    .padding(top = 16.dp)
            )
        }
        Text(
            text = stringResource(R.string.vrf_docs_screen_text_photos_tip),
            modifier = Modifier.padding(horizontal = 24.dp, vertical = 8.dp),
            color = MaterialTheme.colors.onBackground,
            fontSize = 12.sp,
            fontWeight = FontWeight.Normal,
            textAlign = TextAlign.Center
        )
        Spacer(modifier = Modifier.height(24.dp))


        PrimaryButton(
            text = stringResource(R.string.vrf_docs_button_next),
            onClick = {
                scope.launch {
                    // Sends whatever value the flow holds at tap time, tagged with the CNH key.
                    // The coroutine belongs to this composition's scope and is cancelled if the
                    // screen leaves composition.
                    viewModel.sendDocumentImage(takePictureKey.value, resultBitmap.value)
                }
            },
            modifier = Modifier
                .padding(horizontal = 20.dp)
                .fillMaxWidth(),
            enabled = !viewModel.loading.value && isError.value,
            isLoading = viewModel.loading.value
        )
        Spacer(modifier = Modifier.height(16.dp))
    }
}

/**
 * RG and CPF capture on one scrolling page. Each document has its own key, saved target URI,
 * camera launcher, gallery launcher and preview, so a capture for one document writes only into
 * that document's state. Next needs both images.
 */
@OptIn(ExperimentalPermissionsApi::class)
@Composable
fun VrfDocsCpfPictureScreen(viewModel: VrfDocumentsViewModel) {
    val context = LocalContext.current
    val cameraPermissionState = rememberPermissionState(Manifest.permission.CAMERA)
    val scope = rememberCoroutineScope()
    // Each key is used for creation, gallery selection and upload of its own document. Swapping
    // the two would attach an image to the other document.
    val takeCpfPictureKey = remember { mutableStateOf("vrf-docs-cpf") }
    val takeRgPictureKey = remember { mutableStateOf("vrf-docs-rg") }
    val compressing = viewModel.isCompressing.collectAsState()
    val isError = viewModel.hasCpfImage.collectAsState()
    val resultCpfBitmap = viewModel.cpfImageUri.collectAsState()
    val isRgError = viewModel.hasRgImage.collectAsState()
    val resultRgBitmap = viewModel.rgImageUri.collectAsState()
    val enableGalleryChoose = viewModel.user.value?.assistive?.enforceAllowGalleriesOnVrf == true
    // Separate saved URIs let a pending RG capture and a pending CPF capture each read back their
    // own file in their own callback.
    val rgGalleryUri = rememberSaveable { mutableStateOf(Uri.EMPTY) }
    val cpfGalleryUri = rememberSaveable { mutableStateOf(Uri.EMPTY) }

    val takeCpfPictureLauncher = rememberLauncherForActivityResult(ActivityResultContracts.TakePicture()) { success ->
        if (success) {
            scope.launch { viewModel.setCpfImageUri(context, cpfGalleryUri.value) }
        }
    }
    val cpfPhotoFieldLauncher = rememberLauncherForActivityResult(ActivityResultContracts.GetContent()) { uri ->
        if (uri != null) {
            scope.launch { viewModel.onGalleryImageSelected(context, uri, takeCpfPictureKey.value) }
        }
    }

    val takeRgPictureLauncher = rememberLauncherForActivityResult(ActivityResultContracts.TakePicture()) { success ->
        if (success) {
            scope.launch { viewModel.setRgImageUri(context, rgGalleryUri.value) }
        }
    }
    val rgPhotoFieldLauncher = rememberLauncherForActivityResult(ActivityResultContracts.GetContent()) { uri ->
        if (uri != null) {
            scope.launch { viewModel.onGalleryImageSelected(context, uri, takeRgPictureKey.value) }
        }
    }

    Column(
        modifier = Modifier
            .verticalScroll(rememberScrollState())
            .background(MaterialTheme.colors.background, shape = RectangleShape),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Top,
    ) {
        Text(
            text = stringResource(R.string.vrf_docs_screen_text_rg),
            modifier = Modifier.padding(20.dp),
            color = MaterialTheme.colors.onBackground,
            fontSize = 16.sp,
            fontWeight = FontWeight.Medium,
            textAlign = TextAlign.Justify
        )
        Spacer(modifier = Modifier.height(8.dp))
        // The RG preview comes first on the page, then the CPF section, although the upload below
        // sends CPF first.
        SubcomposeAsyncImage(
            model = resultRgBitmap.value,
            modifier = Modifier
                .fillMaxWidth()
                .padding(24.dp)
                .height(360.dp),
            contentDescription = "null"
        ) {
            when (painter.state) {
                is AsyncImagePainter.State.Loading -> {
                    if (compressing.value) {
                        LoadingView()
                    }
                }

                is AsyncImagePainter.State.Error -> {
                }

                else -> {
                    SubcomposeAsyncImageContent()
                }
            }
        }

        PrimaryButton(
            text = stringResource(R.string.vrf_docs_button_take_rg_pic),
            onClick = {
                if (cameraPermissionState.status.isGranted) {
                    // Same order as on the CNH screen: the URI is stored before launch because the
                    // RG callback reads rgGalleryUri.
                    rgGalleryUri.value = viewModel.createImageUri(context, takeRgPictureKey.value)
                    takeRgPictureLauncher.launch(rgGalleryUri.value)
                } else {
                    cameraPermissionState.launchPermissionRequest()
                }
            },
            modifier = Modifier
                .fillMaxWidth(0.7f)
                .padding(top = 16.dp),
            enabled = !viewModel.loading.value
        )
        if (enableGalleryChoose) {
            PrimaryButton(
                text = stringResource(R.string.select_image),
                onClick = { rgPhotoFieldLauncher.launch("image/*") },
                modifier = Modifier
                    .fillMaxWidth(0.7f)
                    .padding(top = 16.dp)
            )
        }

        Spacer(modifier = Modifier.height(24.dp))
        Text(
            text = stringResource(R.string.vrf_docs_screen_text_cpf),
            modifier = Modifier.padding(20.dp),
            color = MaterialTheme.colors.onBackground,
            fontSize = 16.sp,
            fontWeight = FontWeight.Medium,
            textAlign = TextAlign.Justify
        )
        Spacer(modifier = Modifier.height(8.dp))
        SubcomposeAsyncImage(
            model = resultCpfBitmap.value,
            modifier = Modifier
                .fillMaxWidth()
                .padding(24.dp)
                .height(360.dp),
            contentDescription = "null"
        ) {
            when (painter.state) {
                is AsyncImagePainter.State.Loading -> {
                    if (compressing.value) {
                        LoadingView()
                    }
                }

                is AsyncImagePainter.State.Error -> {
                }

                else -> {
                    SubcomposeAsyncImageContent()
                }
            }
        }

        PrimaryButton(
            text = stringResource(R.string.vrf_docs_button_take_cpf_pic),
            onClick = {
                if (cameraPermissionState.status.isGranted) {
                    cpfGalleryUri.value = viewModel.createImageUri(context, takeCpfPictureKey.value)
                    takeCpfPictureLauncher.launch(cpfGalleryUri.value)
                } else {
                    cameraPermissionState.launchPermissionRequest()
                }
            },
            modifier = Modifier
                .fillMaxWidth(0.7f)
                .padding(top = 16.dp),
            enabled = !viewModel.loading.value,
            isLoading = viewModel.loading.value
        )
        if (enableGalleryChoose) {
            PrimaryButton(
                text = stringResource(R.string.select_image),
                onClick = { cpfPhotoFieldLauncher.launch("image/*") },
                modifier = Modifier
                    .fillMaxWidth(0.7f)
                    .padding(top = 16.dp)
            )
        }
        Text(
            text = stringResource(R.string.vrf_docs_screen_text_photos_tip),
            modifier = Modifier.padding(horizontal = 24.dp, vertical = 8.dp),
            color = MaterialTheme.colors.onBackground,
            fontSize = 12.sp,
            fontWeight = FontWeight.Normal,
            textAlign = TextAlign.Center
        )
        Spacer(modifier = Modifier.height(24.dp))

        PrimaryButton(
            text = stringResource(R.string.vrf_docs_button_next),
            onClick = {
                scope.launch {
                    // Both uploads run one after the other in the same coroutine, CPF then RG. The
                    // RG call starts only after the CPF call returns.
                    viewModel.sendDocumentImage(takeCpfPictureKey.value, resultCpfBitmap.value)
                    viewModel.sendDocumentImage(takeRgPictureKey.value, resultRgBitmap.value)
                }
            },
            modifier = Modifier
                .padding(horizontal = 20.dp)
                .padding(bottom = 16.dp)
                .fillMaxWidth(),
            enabled = !viewModel.loading.value && isError.value && isRgError.value,
            isLoading = viewModel.loading.value
        )
        Spacer(modifier = Modifier.height(16.dp))
    }
}

/**
 * Selfie step, built like the CNH screen under its own key. Its final button is Send rather than
 * Next.
 */
@OptIn(ExperimentalPermissionsApi::class)
@Composable
fun VrfDocsSelfiePictureScreen(viewModel: VrfDocumentsViewModel) {
    val context = LocalContext.current
    val cameraPermissionState = rememberPermissionState(Manifest.permission.CAMERA)
    val scope = rememberCoroutineScope()
    val takePictureKey = remember { mutableStateOf("vrf-docs-selfie") }
    val compressing = viewModel.isCompressing.collectAsState()
    val isError = viewModel.hasSelfieImage.collectAsState()
    val resultBitmap = viewModel.selfieImageUri.collectAsState()
    val enableGalleryChoose = viewModel.user.value?.assistive?.enforceAllowGalleriesOnVrf == true
    val galleryUri = rememberSaveable { mutableStateOf(Uri.EMPTY) }

    val takePictureLauncher = rememberLauncherForActivityResult(ActivityResultContracts.TakePicture()) { success ->
        if (success) {
            scope.launch { viewModel.setSelfieImageUri(context, galleryUri.value) }
        }
    }

    val photoFieldLauncher = rememberLauncherForActivityResult(ActivityResultContracts.GetContent()) { uri ->
        if (uri != null) {
            scope.launch { viewModel.onGalleryImageSelected(context, uri, takePictureKey.value) }
        }
    }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
            .background(MaterialTheme.colors.background, shape = RectangleShape),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.SpaceBetween,
    ) {
        Text(
            text = stringResource(R.string.vrf_docs_screen_text_selfie),
            modifier = Modifier.padding(20.dp),
            color = MaterialTheme.colors.onBackground,
            fontSize = 16.sp,
            fontWeight = FontWeight.Medium,
            textAlign = TextAlign.Justify
        )
        SubcomposeAsyncImage(
            model = resultBitmap.value,
            modifier = Modifier
                .fillMaxWidth()
                .padding(24.dp)
                .height(360.dp),
            contentDescription = "null",
            contentScale = ContentScale.Crop
        ) {
            when (painter.state) {
                is AsyncImagePainter.State.Loading -> {
                    if (compressing.value) {
                        LoadingView()
                    }
                }

                is AsyncImagePainter.State.Error -> {
                }

                else -> {
                    SubcomposeAsyncImageContent()
                }
            }
        }

        PrimaryButton(
            text = stringResource(R.string.vrf_docs_button_take_selfie_pic),
            onClick = {
                if (cameraPermissionState.status.isGranted) {
                    galleryUri.value = viewModel.createImageUri(context, takePictureKey.value)
                    takePictureLauncher.launch(galleryUri.value)
                } else {
                    cameraPermissionState.launchPermissionRequest()
                }
            },
            modifier = Modifier
                .fillMaxWidth(0.7f)
                .padding(top = 8.dp),
            enabled = !viewModel.loading.value,
            isLoading = viewModel.loading.value
        )
        if (enableGalleryChoose) {
            PrimaryButton(
                text = stringResource(R.string.select_image),
                onClick = { photoFieldLauncher.launch("image/*") },
                modifier = Modifier
                    .fillMaxWidth(0.7f)
                    .padding(top = 16.dp)
            )
        }

        Spacer(modifier = Modifier.height(24.dp))
        PrimaryButton(
            text = stringResource(R.string.vrf_docs_button_send),
            onClick = {
                scope.launch {
                    viewModel.sendDocumentImage(takePictureKey.value, resultBitmap.value)
                }
            },
            modifier = Modifier
                .padding(horizontal = 20.dp)
                .fillMaxWidth(),
            enabled = !viewModel.loading.value && isError.value,
            isLoading = viewModel.loading.value
        )
        Spacer(modifier = Modifier.height(16.dp))
    }
}

/**
 * Text for the two sending steps. It emits a Spacer and a Text straight into the caller's layout
 * with no container of its own, so the parent decides where they go. Any other step gets only the
 * 48 dp spacer.
 */
@Composable
fun VrfDocsSendingScreen(viewModel: VrfDocumentsViewModel) {
    Spacer(modifier = Modifier.height(48.dp))
    when (viewModel.step.value) {
        VrfDocsSteps.SendingPics -> {
            Text(
                text = stringResource(R.string.vrf_docs_screen_text_sending_pics),
                color = MaterialTheme.colors.primary,
                fontSize = 32.sp,
                fontWeight = FontWeight.SemiBold,
                textAlign = TextAlign.Center
            )
        }

        VrfDocsSteps.SendingRequest -> {
            Text(
                text = stringResource(R.string.vrf_docs_screen_text_sending_your_data),
                color = MaterialTheme.colors.primary,
                fontSize = 32.sp,
                fontWeight = FontWeight.SemiBold,
                textAlign = TextAlign.Center
            )
        }

        else -> {}
    }


}

/**
 * Result step after sending. hasErrorSending chooses between the error text with a retry button
 * and a pending-review message, under a shared icon.
 */
@Composable
fun VrfDocsFeedbackScreen(viewModel: VrfDocumentsViewModel) {
    Column(
        modifier = Modifier.fillMaxSize(),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Top,
    ) {

        Column(
            modifier = Modifier
                .padding(horizontal = 20.dp, vertical = 24.dp)
                .background(
                    color = MaterialTheme.colors.primary.copy(alpha = 0.4f),
                    shape = CircleShape
                ),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.Center
        ) {
            Icon(
                painter = painterResource(id = R.drawable.ic_vrf_documents),
                contentDescription = null,
                modifier = Modifier
                    .height(98.dp)
                    .width(98.dp)
                    .padding(16.dp),
                tint = MaterialTheme.colors.primary
            )
        }
        Column(
            modifier = Modifier.fillMaxSize(),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.Top,
        ) {
            if (viewModel.hasErrorSending.value) {
                // The message comes from dialogMessage, so that field must hold a valid string
                // resource id whenever hasErrorSending is true. stringResource throws on an
                // unknown id.
                Text(
                    text = stringResource(viewModel.dialogMessage.intValue),
                    color = MaterialTheme.colors.primary,
                    fontSize = 24.sp,
                    fontWeight = FontWeight.SemiBold,
                    textAlign = TextAlign.Center,
                )
                Spacer(
                    modifier = Modifier.height(32.dp)
                )
                // Retry delegates to onRetryClick. The button shows the loading indicator but has
                // no enabled condition of its own.
                PrimaryButton(
                    text = stringResource(R.string.vrf_docs_button_retry),
                    onClick = { viewModel.onRetryClick() },
                    modifier = Modifier
                        .padding(20.dp)
                        .fillMaxWidth(),
                    isLoading = viewModel.loading.value
                )
            } else {
                Text(
                    text = stringResource(R.string.vrf_docs_screen_text_feedback_pending),
                    modifier = Modifier.padding(vertical = 0.dp, horizontal = 16.dp),
                    color = MaterialTheme.colors.primary,
                    fontSize = MaterialTheme.typography.subtitle1.fontSize,
                    fontWeight = FontWeight.SemiBold,
                    textAlign = TextAlign.Center
                )
            }
        }
    }
}

/**
 * Data-entry step. Three remembered option holders are passed into vrfDocsFormContent, which adds
 * the form items to this LazyColumn.
 */
@Composable
fun VrfDocsFormScreen(viewModel: VrfDocumentsViewModel) {
    val context = LocalContext.current
    val focusManager = LocalFocusManager.current

    // Text fields get a text keyboard with a Next key. The number variant below differs only in
    // keyboard type.
    val keyboardOptions = remember {
        mutableStateOf(
            KeyboardOptions(
                keyboardType = KeyboardType.Text,
                imeAction = ImeAction.Next
            )
        )
    }

    val keyboardNumberOptions = remember {
        mutableStateOf(
            KeyboardOptions(
                keyboardType = KeyboardType.Number,
                imeAction = ImeAction.Next
            )
        )
    }

    // The IME Next action moves focus to the field below, so the user can walk through the form
    // from the keyboard.
    val keyboardActions = remember {
        mutableStateOf(
            KeyboardActions(
                onNext = { focusManager.moveFocus(FocusDirection.Down) }
            )
        )
    }

    LazyColumn(
        modifier = Modifier
            .fillMaxSize()
            .background(MaterialTheme.colors.background, shape = RectangleShape)
            .padding(20.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp)
    ) {
        // Receives the State holders themselves, not their values, together with the Context.
        vrfDocsFormContent(viewModel, keyboardOptions, keyboardActions, keyboardNumberOptions, context)
    }
}

/**
 * Landing step that gates the flow on camera permission. A string state derived below chooses the
 * extra message and the single action button: request permission, open app settings, or continue
 * once permission is granted.
 */
@OptIn(ExperimentalPermissionsApi::class)
@Composable
fun VrfDocsLandingScreen(viewModel: VrfDocumentsViewModel) {
    val context = LocalContext.current
    val lifecycleOwner = LocalLifecycleOwner.current

    val cameraPermissionState = rememberPermissionState(Manifest.permission.CAMERA)
    // Tracks whether the user has already responded to the system dialog once.
    val hasRequestedOnce = remember { mutableStateOf(false) }
    // Set when the activity pauses after the first request, which includes the pause caused by the
    // system permission dialog. It is cleared on every resume. While it is set, the state is
    // "freeze" and the grant button is disabled.
    val cameraFreeze     = remember { mutableStateOf(false) }
    // Keyed on lifecycleOwner, so the observer is re-registered if the owner changes. onDispose
    // removes it, so it does not outlive this composable.
    DisposableEffect(lifecycleOwner) {
        val observer = LifecycleEventObserver { _, event ->
            when (event) {
                Lifecycle.Event.ON_RESUME  -> { cameraFreeze.value = false }
                Lifecycle.Event.ON_PAUSE   -> { if (hasRequestedOnce.value) cameraFreeze.value = true }
                else -> {}
            }
        }
        lifecycleOwner.lifecycle.addObserver(observer)
        onDispose {
            lifecycleOwner.lifecycle.removeObserver(observer)
        }
    }
    // Derive card state
    val cameraState = when {
        // Order matters: freeze wins over everything, then granted. shouldShowRationale is false
        // both before the first ask and after a permanent denial, and only hasRequestedOnce tells
        // these apart. Trace: a first visit gives "ask"; after one denial rationale is true,
        // giving "rationale"; after a denial the system will not ask again it is false, giving
        // "permanent".
        cameraFreeze.value -> "freeze"
        cameraPermissionState.status.isGranted -> "granted"
        hasRequestedOnce.value -> when {
            (cameraPermissionState.status as? PermissionStatus.Denied)
                ?.shouldShowRationale == true -> "rationale"
            (cameraPermissionState.status as? PermissionStatus.Denied)
                ?.shouldShowRationale == false -> "permanent"
            else -> "ask"
        }
        else -> "ask"
    }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(MaterialTheme.colors.background, shape = RectangleShape)
            .navigationBarsPadding()
            .statusBarsPadding(),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Top
    ) {
        /* ── Top icon ─────────────────────────────────── */
        Column(
            modifier = Modifier
                .padding(horizontal = 20.dp, vertical = 24.dp)
                .wrapContentHeight()
                .align(Alignment.CenterHorizontally),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Column(
                modifier = Modifier
                    .background(
                        color = MaterialTheme.colors.primary.copy(alpha = 0.4f),
                        shape = CircleShape
                    ),
                horizontalAlignment = Alignment.CenterHorizontally,
                verticalArrangement = Arrangement.Center
            ) {
                Icon(
                    painter = painterResource(id = R.drawable.ic_vrf_documents),
                    contentDescription = null,
                    modifier = Modifier
                        .height(98.dp)
                        .width(98.dp)
                        .padding(16.dp),
                    tint = MaterialTheme.colors.primary
                )
            }

            /* ── Main description ────────────────────────── */
            Text(
                text = stringResource(R.string.vrf_docs_screen_landing_text),
                modifier = Modifier.padding(top = 24.dp),
                color = MaterialTheme.colors.onBackground,
                fontSize = 16.sp,
                fontWeight = FontWeight.Medium,
                textAlign = TextAlign.Center
            )

            /* ── Context line — only when action is needed ── */
            if (cameraState == "freeze"
                || cameraState == "ask"
                || cameraState == "rationale") {
                Spacer(modifier = Modifier.height(24.dp))
                Text(
                    text = stringResource(R.string.vrf_docs_camera_permission_rationale),
                    color = MaterialTheme.colors.onBackground.copy(alpha = .7f),
                    fontSize = 13.sp,
                    textAlign = TextAlign.Center
                )
            }

            /* ── Permanent denial message ────────────────── */
            if (cameraState == "permanent") {
                Spacer(modifier = Modifier.height(12.dp))
                Text(
                    text = stringResource(R.string.vrf_docs_camera_permission_permanent),
                    color = MaterialTheme.colors.onBackground.copy(alpha = .7f),
                    fontSize = 13.sp,
                    textAlign = TextAlign.Center
                )
            }
        }

        /* ── Spacer pushes the buttons to the bottom ─── */
        Spacer(modifier = Modifier.weight(1f))

        /* ── Action buttons ──────────────────────────── */
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 20.dp, vertical = 32.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // "freeze", "ask" and "rationale" share the grant button. It sets hasRequestedOnce
            // before requesting, so the next denial is read as "rationale" or "permanent" rather
            // than "ask".
            when (cameraState) {
                "freeze", "ask", "rationale" -> {
                    PrimaryButton(
                        text = stringResource(R.string.vrf_docs_button_grant_camera_permission),
                        onClick = {
                            hasRequestedOnce.value = true
                            cameraPermissionState.launchPermissionRequest()
                        },
                        modifier = Modifier.fillMaxWidth(),
                        enabled = !cameraFreeze.value
                    )
                }

                "permanent" -> {
                    /*
                     * The system no longer shows the dialog, so the only path
                     * left is the OS settings.
                     */
                    PrimaryButton(
                        text = stringResource(R.string.vrf_docs_button_open_settings),
                        onClick = {
                            context.startActivity(
                                Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
                                    // ACTION_APPLICATION_DETAILS_SETTINGS with a package: URI
                                    // opens this app's own details page. NO_HISTORY keeps that
                                    // settings activity out of the stack once the user leaves it.
                                    addCategory(Intent.CATEGORY_DEFAULT)
                                    data = "package:${context.packageName}".toUri()
                                    addFlags(
                                        Intent.FLAG_ACTIVITY_NO_HISTORY
                                                or Intent.FLAG_ACTIVITY_TASK_ON_HOME
                                    )
                                }
                            )
                        },
                        modifier = Modifier.fillMaxWidth()
                    )
                }

                "granted" -> {
                    PrimaryButton(
                        text = stringResource(R.string.vrf_docs_landing_button),
                        onClick = {
                            if (viewModel.hasAcceptedTerms) {
                                viewModel.skipFormGate()
                            } else {
                                viewModel.showVrfDocsTerms = true
                            }
                        },
                        modifier = Modifier.fillMaxWidth(),
                        isLoading = viewModel.loading.value
                    )
                }

                else -> {}
            }
        }
    }
}

/**
 * Appends a readable dump of a parameter map to builder. An empty map writes the single line
 * "name: (None)". Otherwise it writes a header line with the name, then one indented line per
 * entry, sorted by key name.
 */
fun appendParameters(builder: StringBuilder, name: String, parameters: Map<*, *>) {
    if (parameters.isEmpty()) {
        builder.append("$name: (None)\n")
        return
    }
    builder.append("$name\n")
    val entries = ArrayList<Pair<String, String>>(parameters.size)
    for ((key, value) in parameters) {
        // camera2 keys print by their name. Any other key uses toString, which gives "null" for a
        // null key.
        val keyName = when (key) {
            is CameraCharacteristics.Key<*> -> key.name
            is CaptureRequest.Key<*> -> key.name
            is CaptureResult.Key<*> -> key.name
            else -> key.toString()
        }
        // Object arrays are printed element by element; for example, an Array of 1 and 2 becomes
        // "[1, 2]". Every other value, null included, goes through toString.
        val valueText = if (value is Array<*>) {
            value.joinToString(prefix = "[", postfix = "]") { it.toString() }
        } else {
            value.toString()
        }
        entries.add(keyName to valueText)
    }
    // Sorting happens after all entries are built, so the output order does not depend on the
    // map's iteration order. sortedWith is stable, so equal names keep the order they were read
    // in.
    for ((keyName, valueText) in entries.sortedWith(compareBy { it.first })) {
        // Names are padded to 50 characters so the values line up in one column. For example, "
        // android.lens.facing" is followed by padding, a space and the value. A name longer than
        // 50 characters is not cut and is followed by a single space.
        builder.append("  ${keyName.padEnd(50)} $valueText\n")
    }
}

/**
 * Shows a short toast with the photo-error string from resources, using the given context.
 */
fun showToast(context: Context) {
    Toast.makeText(context, context.getString(R.string.form_media_photo_error), Toast.LENGTH_SHORT).show()
}
