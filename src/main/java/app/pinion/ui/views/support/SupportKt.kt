/*
 * Draws a support screen by reading the view model's LiveData as Compose state, keeping four image
 * slots as remembered uris, and registering gallery and camera launchers that pass their results,
 * with all four slots, to coroutine actions. On first composition it loads the route's data into
 * the view model and then asks for location permissions if any are missing, while a second effect
 * collects network errors. The steps are drawn in a Scaffold, and a loading overlay, an error
 * dialog, an image-source dialog and an info dialog are shown according to the view model's flags.
 * Back presses scroll to the top and move the view model one step back.
 */
package app.pinion.ui.views.support

import kotlinx.coroutines.withContext
import kotlinx.coroutines.Dispatchers
import android.Manifest
import android.app.Activity
import kotlin.jvm.internal.Ref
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

/**
 * The help centre and report of a context (login, missions, wallet, settings...): the route's
 * arguments are copied into the view model (LoadContext), and the steps are drawn by
 * SupportScreenContent. Images come from the camera activity or the gallery into four slots.
 */
@OptIn(ExperimentalPermissionsApi::class)
@Composable
fun SupportScreen(
    rootNavController: NavHostController,
    arguments: SupportArguments,
    model: SupportViewModel = hiltViewModel(),
) {

    val scope = rememberCoroutineScope()
    val context = LocalContext.current
    val focusManager = LocalFocusManager.current
    val scaffoldState = rememberScaffoldState()
    val scrollState = rememberScrollState()
    // The `!!` on these values requires each LiveData to hold a value at first composition,
    // because observeAsState() without an initial value starts from the LiveData's current value
    // and an unset one throws here.
    val categoriesData = model.availableCategories.observeAsState().value!!
    val articlesData = model.availableArticles.observeAsState().value!!
    val isLoadingData = model.isLoading.value
    val showMessageDialogData = model.showMessageDialog.observeAsState().value!!
    val showPickImageDialog = model.showPickImageDialog.observeAsState().value!!
    val currentStepData = model.currentStep.observeAsState().value!!
    val currentMessageDialog = model.currentDialogMessage.observeAsState().value!!
    // These two stay nullable, so having no category or article selected is allowed.
    val selectedCategory = model.selectedCategory.observeAsState().value
    val selectedArticle = model.selectedArticleIndex.observeAsState().value
    val pinionColor = getPinionColors().lightGray
    val reportDescriptionData = model.reportDescription.observeAsState().value!!
    // The launcher callbacks read currentIndex from the latest composition, so a result goes to
    // the slot that was current when the pick dialog was used.
    val currentIndex = model.currentImageIndex.observeAsState().value!!

    // Uri.EMPTY marks an empty slot. remember keeps these across recompositions but not across a
    // configuration change, since rememberSaveable is not used.
    val firstImageToUpload = remember { mutableStateOf(Uri.EMPTY) }
    val secondImageToUpload = remember { mutableStateOf(Uri.EMPTY) }
    val thirdImageToUpload = remember { mutableStateOf(Uri.EMPTY) }
    val fourthImageToUpload = remember { mutableStateOf(Uri.EMPTY) }

    // The camera permission state is handed to SupportButtonsContent along with the camera
    // launcher.
    val permissionState = rememberPermissionState(Manifest.permission.CAMERA)

    val multiplePermissionsState = rememberMultiplePermissionsState(
        listOf(
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION
        )
    )

    // The gallery's pick goes to the slot of the index current when it returns.
    val contentLauncher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.GetContent(),
        onResult = { resultUri: Uri? ->
            if (resultUri != null) {
                // The block gets the picked uri, the index and all four slot states, so the action
                // can update the matching slot on the main thread.
                scope.launch(
                    Dispatchers.Main,
                    block = GalleryResultAction(
                        resultUri, currentIndex, model, context,
                        firstImageToUpload, secondImageToUpload, thirdImageToUpload, fourthImageToUpload
                    )
                )
            }
        })

    // The camera activity writes into the slot's file (launchImageCamera put its uri there).
    val cameraLauncher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.StartActivityForResult(),
        onResult = { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                // A StartActivityForResult result carries no image uri of its own, so the uri is
                // read back from model.images at the current index.
                val resultUri = Ref.ObjectRef<Uri>()
                resultUri.element = model.images[currentIndex]
                scope.launch(
                    Dispatchers.Main,
                    block = CameraResultAction(
                        resultUri, currentIndex, model, context,
                        firstImageToUpload, secondImageToUpload, thirdImageToUpload, fourthImageToUpload
                    )
                )
            }
        }
    )

    // The scroll reset is launched and does not finish before previousStep runs, so the two happen
    // independently.
    BackHandler {
        scope.launch { scrollState.scrollTo(0) }
        model.previousStep(rootNavController)
    }

    // Keyed on Unit, so the route's arguments are loaded once while the screen stays in
    // composition; the location permission is asked after that.
    // The route's data loads on the main dispatcher: the view model's LiveData are set after each
    // call returns.
    LaunchedEffect(Unit) {
        withContext(Dispatchers.Main) { LoadContext(
            model,
            arguments.supportContext,
            arguments.missionId,
            arguments.locId.toIntOrNull(),
            arguments.explorerId.toIntOrNull(),
            arguments.id,
            arguments.transactionType,
            when (arguments.locPermissionState) {
                // Example: GRANTED is passed as "true", DENIED as "false", and a missing state as
                // an empty string.
                LocPermissionState.GRANTED -> "true"
                LocPermissionState.DENIED -> "false"
                null -> ""
            },
            multiplePermissionsState
        ) }
        // withContext suspends until LoadContext returns, so the permission request is launched
        // only after the data load.
        if (!multiplePermissionsState.allPermissionsGranted) {
            multiplePermissionsState.launchMultiplePermissionRequest()
        }
    }

    // This is a separate effect, so error collection runs next to the first effect and does not
    // wait for the data load or the permission request.
    LaunchedEffect(Unit) {
        collectNetworkErrors(model, context)
    }

    // Box stacks its children in order, so the overlay and dialogs are drawn above the Scaffold.
    Box {
        Scaffold(scaffoldState = scaffoldState,
            content = { padding ->
                SupportScreenContent(
                    currentStepData, scrollState, model, selectedArticle, scope, context,
                    categoriesData, articlesData, arguments.supportContext, focusManager,
                    reportDescriptionData, rootNavController, pinionColor, selectedCategory,
                    firstImageToUpload, secondImageToUpload, thirdImageToUpload, fourthImageToUpload
                ).invoke(padding)
            }
        )

        // The overlay is drawn after the Scaffold, so it covers the content while isLoadingData is
        // true.
        LoadingOverlay(isLoadingData)
        if (showMessageDialogData)
            // OK sets showMessageDialog to false, and the observed state then removes this dialog
            // on the next recomposition.
            DefaultDialog(
                title = { Text(stringResource(R.string.error_title)) },
                text = { Text(currentMessageDialog) },
                buttons = {
                    TextButton(onClick = { model.showMessageDialog.value = false }) {
                        Text(stringResource(R.string.ok))
                    }
                },
                onDismissRequest = {})

        // The camera, gallery and cancel buttons (SupportButtonsContent).
        if (showPickImageDialog)
            // Tapping outside closes this dialog by clearing the same flag that shows it.
            DefaultDialog(
                text = { Text(stringResource(R.string.select_attach_origin)) },
                buttons = SupportButtonsContent(
                    scope, permissionState, context, currentIndex, model, cameraLauncher, contentLauncher
                ),
                onDismissRequest = { model.showPickImageDialog.value = false })
    }

    // Why the categories or the articles could not be loaded (SupportScreenContent's dialog
    // bodies). Like the error dialog, this can be closed only with OK.
    if (model.showInfoDialog.value)
        // This dialog is placed after the Box, not inside it, and showInfoDialog is read directly
        // at each composition. Its body and buttons both come from SupportScreenContent, with 0
        // and 2 as the second argument.
        DefaultDialog(
            modifier = Modifier.fillMaxWidth(1f),
            title = { Text(stringResource(id = R.string.help)) },
            text = SupportScreenContent(model, 0),
            buttons = SupportScreenContent(model, 2),
            onDismissRequest = {})
}
