package app.pinion.ui.views.support

import android.Manifest
import android.hardware.camera2.CaptureRequest
import android.net.Uri
import androidx.activity.compose.BackHandler
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.stringResource
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavHostController
import app.pinion.network.Resource
import app.pinion.ui.components.DefaultDialog
import app.pinion.ui.components.LoadingOverlay
import app.pinion.ui.theme.getPinionColors
import app.pinion.utils.SupportStep
import app.pinion.viewmodel.SupportViewModel
import br.com.pinion.R
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.isGranted
import com.google.accompanist.permissions.rememberMultiplePermissionsState
import com.google.accompanist.permissions.rememberPermissionState
import kotlinx.coroutines.launch

@OptIn(ExperimentalPermissionsApi::class)
@Composable
fun SupportScreen(
    model: SupportViewModel = hiltViewModel(), rootNavController: NavHostController,
    title: String?,
    subtitle: String? = null,
    imageIndex: Int? = null,
    stepIndex: Int? = null,
    origin: String? = null,
    source: String? = null,
    tag: String? = null
) {

    val scope = rememberCoroutineScope()
    val context = LocalContext.current
    val focusManager = LocalFocusManager.current
    val scaffoldState = rememberScaffoldState()
    val scrollState = rememberScrollState()
    // observeAsState() starts from the LiveData's current value, so each of these LiveData needs a
    // non-null value before the first composition, or the !! throws.
    val categoriesData = model.availableCategories.observeAsState().value!!
    val articlesData = model.availableArticles.observeAsState().value!!
    val isLoadingData = model.isLoading.value
    val showMessageDialogData = model.showMessageDialog.observeAsState().value!!
    val showPickImageDialog = model.showPickImageDialog.observeAsState().value!!
    val currentStepData = model.currentStep.observeAsState().value!!
    val currentMessageDialog = model.currentDialogMessage.observeAsState().value!!
    val selectedCategory = model.selectedCategory.observeAsState().value
    val selectedArticle = model.selectedArticleIndex.observeAsState().value
    val pinionColor = getPinionColors().lightGray
    val reportDescriptionData = model.reportDescription.observeAsState().value!!
    val currentIndex = model.currentImageIndex.observeAsState().value!!

    // The four slots start as Uri.EMPTY and are filled only through saveImage, for indexes 0 to 3.
    val firstImageToUpload = remember { mutableStateOf(Uri.EMPTY) }
    val secondImageToUpload = remember { mutableStateOf(Uri.EMPTY) }
    val thirdImageToUpload = remember { mutableStateOf(Uri.EMPTY) }
    val fourthImageToUpload = remember { mutableStateOf(Uri.EMPTY) }

    // On Resource.Error the screen switches to the Error step. The resource is still returned to
    // the caller unchanged.
    suspend fun getArticles() = model.getArticles().also { resource ->
        if (resource is Resource.Error) {
            model.currentStep.value = SupportStep.Error
        }
    }

    suspend fun getCategories(title: String?) = model.getCategories(title).also { resource ->
        if (resource is Resource.Error) {
            model.currentStep.value = SupportStep.Error
        }
    }

    // Puts the image into its slot, unless the same image was already picked
    suspend fun saveImage(uri: Uri, index: Int) {
        if (model.processImage(uri, index)) {
            model.images[index] = uri
            // An index outside 0..3 still goes into model.images but updates no slot state, so no
            // preview changes.
            when (index) {
                0 -> firstImageToUpload.value = uri
                1 -> secondImageToUpload.value = uri
                2 -> thirdImageToUpload.value = uri
                3 -> fourthImageToUpload.value = uri
            }
        } else {
            model.currentDialogMessage.value = context.getString(R.string.error_image_already_selected)
            model.showMessageDialog.value = true
        }
    }

    val permissionState = rememberPermissionState(Manifest.permission.CAMERA)

    val multiplePermissionsState = rememberMultiplePermissionsState(
        listOf(
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION
        )
    )

    val contentLauncher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.GetContent(),
        onResult = { resultUri: Uri? ->
            if (resultUri != null) {
                scope.launch {
                    // rememberLauncherForActivityResult keeps the latest onResult, so the result
                    // goes to whatever currentIndex was at the last recomposition, not at launch
                    // time.
                    saveImage(resultUri, currentIndex)
                }
            }
        })

    val launcher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.PickVisualMedia(),
        onResult = { resultUri: Uri? ->
            if (resultUri != null) {
                scope.launch {
                    saveImage(resultUri, currentIndex)
                }
            }
        }
    )

    BackHandler {
        scope.launch {
            // Back retraces the forward path one step at a time. From FirstStep it leaves the
            // screen, and any other step, such as Error, goes back to FirstStep.
            when (model.currentStep.value) {
                SupportStep.FirstStep -> {
                    rootNavController.popBackStack()
                }
                SupportStep.CategoryStep -> {
                    model.currentStep.value = SupportStep.FirstStep
                }
                SupportStep.ArticleStep -> {
                    model.currentStep.value = SupportStep.CategoryStep
                }
                SupportStep.ReportStep -> {
                    // ReportStep can be reached with or without an article, so back returns to the
                    // article list only when an article index is set.
                    model.currentStep.value =
                        when (model.selectedArticleIndex.value) {
                            null -> SupportStep.CategoryStep
                            else -> SupportStep.ArticleStep
                        }
                }
                SupportStep.ImageStep -> {
                    model.currentStep.value = SupportStep.ReportStep
                }
                else -> model.currentStep.value = SupportStep.FirstStep
            }
            // scrollTo suspends, which is why this runs in a launched coroutine. Every step change
            // starts at the top.
            scrollState.scrollTo(0)
        }
    }

    // Keyed on Unit, so this runs once while the screen stays in composition.
    LaunchedEffect(Unit) {
        model.loadSupport(context = context)
    }

    // Keyed on title only, so a change to any other argument without a title change does not push
    // new values to the model.
    LaunchedEffect(title) {
        // A null title is stored as "" for the order title, while setTitle below gets it
        // unchanged.
        model.setOrderTitle(title ?: "")
        model.setProductTitle(value = subtitle)
        model.setTelemetry(value = tag)
        model.setArticleStepIndex(index = stepIndex)
        model.setOrder(orderNumber = origin)
        model.setDeliveryId(id = source)
        // subtitle is passed both as the product title and as the product code.
        model.setProductCode(code = subtitle)
        model.setTitle(title = title)
        when(imageIndex) {
            // A null imageIndex leaves the model's current image index unchanged.
            null -> {}
            else -> model.setImageIndex(imageIndex)
        }

        getCategories(title)

        // getCategories suspends, so location permission is asked only after the category request
        // returns, whether it succeeded or failed.
        if (!multiplePermissionsState.allPermissionsGranted) {
            multiplePermissionsState.launchMultiplePermissionRequest()
        }
    }

    Box {
        Scaffold(scaffoldState = scaffoldState,
            topBar = {
                SupportTopBar(
                    step = currentStepData,
                    title = title,
                    scope = scope,
                    scrollState = scrollState,
                    model = model,
                    rootNavController = rootNavController
                )
            },
            content = { _ ->
                SupportStepsContent(
                    step = currentStepData, scrollState = scrollState, model = model,
                    selectedArticle = selectedArticle, scope = scope, context = context,
                    categoriesData = categoriesData, articlesData = articlesData, title = title,
                    focusManager = focusManager, reportDescription = reportDescriptionData,
                    rootNavController = rootNavController, pinionColor = pinionColor,
                    selectedCategory = selectedCategory, firstImage = firstImageToUpload, secondImage = secondImageToUpload,
                    thirdImage = thirdImageToUpload, fourthImage = fourthImageToUpload
                )
            }
        )

        LoadingOverlay(isLoadingData)
        // onDismissRequest does nothing, so only the OK button closes this dialog.
        if (showMessageDialogData)
            DefaultDialog(
                title = { Text(stringResource(R.string.error_title)) },
                text = { Text(currentMessageDialog) },
                buttons = {
                    TextButton(onClick = { model.showMessageDialog.value = false }) {
                        Text(stringResource(R.string.ok))
                    }
                },
                onDismissRequest = {})

        if (showPickImageDialog)
            DefaultDialog(
                text = { Text(stringResource(R.string.select_attach_origin)) },
                buttons = {
                    Row {
                        TextButton(onClick = {
                            if (permissionState.status.isGranted) {
                                model.showPickImageDialog.value = false
                                launcher.launch(
                                    PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly)
                                )
                            } else {
                                permissionState.launchPermissionRequest()
                            }
                        }) {
                            Text(stringResource(R.string.camera_option))
                        }
                        // The gallery option checks no permission and closes the dialog before
                        // launching.
                        TextButton(onClick = {
                            model.showPickImageDialog.value = false
                            contentLauncher.launch("image/*")
                        }) {
                            Text(stringResource(R.string.gallery_option))
                        }
                    }
                },
                onDismissRequest = { model.showPickImageDialog.value = false })
    }

    // Like the error dialog, this can be closed only with OK.
    if (model.showInfoDialog.value)
        DefaultDialog(
            modifier = Modifier.fillMaxWidth(1f),
            title = { Text(stringResource(id = R.string.help)) },
            text = { Text(stringResource(id = R.string.help_description)) },
            buttons = {
                TextButton(onClick = { model.showInfoDialog.value = false }) {
                    Text(stringResource(id = R.string.ok))
                }
            },
            onDismissRequest = {})
}

fun <K, V> MutableMap<K, V>.putAllMetadata(metadata: Map<out K, V>) {
    // When a key is already present, the value from metadata replaces it.
    putAll(metadata)
}

// Keys the camera rejects are skipped
fun CaptureRequest.Builder.writeParameter(key: Any?, value: Any?) {
    // A null key or one that is not a CaptureRequest.Key is ignored without error. The value's
    // type is not checked before set.
    if (key != null && key is CaptureRequest.Key<*>) {
        try {
            @Suppress("UNCHECKED_CAST")
            set(key as CaptureRequest.Key<Any?>, value)
        } catch (e: IllegalArgumentException) {
            return
        }
    }
}

fun CaptureRequest.Builder.writeParameters(parameters: Map<*, *>) {
    // Each entry is written on its own, so a skipped entry does not stop the rest. When two
    // entries have the same key, the one written later wins.
    for ((key, value) in parameters) {
        writeParameter(key, value)
    }
}
