/*
 * Renders the redeem screen as either a manual code-entry form or a full-height back-camera
 * preview whose frames feed a barcode analyzer. The caller owns every MutableState, and the form,
 * the analyzer and the caller all share them. showCamera picks which branch is drawn, and
 * hasCamPermission decides whether the scanner link opens the camera or asks for permission again.
 * The camera is bound only when the preview view is first created: after the provider future
 * completes, the preview and image-analysis use cases are bound together. Sending passes the
 * current code and the last known location to the view model.
 */
package app.pinion.ui.views.main

import android.util.Log
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageAnalysis.STRATEGY_KEEP_ONLY_LATEST
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.PreviewView
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.QrCode
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleOwner
import androidx.navigation.NavHostController

import app.pinion.ui.components.DefaultDialog
import app.pinion.ui.components.DefaultOutlinedTextField
import app.pinion.ui.components.PrimaryButton
import app.pinion.ui.theme.pinionColors
import app.pinion.viewmodel.RedeemViewModel

import br.com.pinion.R

import com.google.common.util.concurrent.ListenableFuture
import com.google.mlkit.vision.barcode.BarcodeScanning

import java.util.concurrent.Executors

/**
 * Holds the screen's dependencies and shared state so that callers can invoke an instance like a
 * composable function with the scaffold's padding.
 */
class RedeemScreenContent(
    private val viewModel: RedeemViewModel,
    private val preview: Preview,
    private val previewView: PreviewView,
    private val cameraProviderFuture: ListenableFuture<ProcessCameraProvider>,
    private val lastKnownLocationDelegate: androidx.compose.runtime.State<android.location.Location?>,
    private val rootNavController: NavHostController,
    private val hasCamPermission: MutableState<Boolean>,
    private val code: MutableState<String>,
    private val textFieldValue: MutableState<String>,
    private val isCodeRead: MutableState<Boolean>,
    private val showCamera: MutableState<Boolean>,
    private val textFieldUpdate: (String) -> Unit,
    private val lifecycleOwner: LifecycleOwner,
) {

    /**
     * The padding is applied only to the form branch; the camera branch ignores it and fills the
     * whole available size.
     */
    @Composable
    operator fun invoke(paddingValues: PaddingValues) {

        // Drawn whenever the view model's showErrorDialog flag is true, independently of which
        // branch below is shown, using the camera-permission-denied title and description strings.
        if (viewModel.showErrorDialog.value) {
            // The description's emphasised part is delimited by startTag and endTag; text outside
            // it gets the 15 sp default style and text inside it gets 13 sp medium weight.
            // (showErrorDialog is the view model's redeem error: its message and the OK of
            // RedeemContent.kt, under the "Error" title of the compiled singletons; the camera
            // permission strings that stood here read a helper that exists nowhere)
            DefaultDialog(
                title = {
                    Text(
                        text = stringResource(id = R.string.error),
                        fontWeight = FontWeight.Bold,
                    )
                },
                text = { RedeemDialogText(viewModel) },
                buttons = { RedeemDialogButton(viewModel) },
                onDismissRequest = {})
        }
        // This callback is the only place here that writes hasCamPermission: true when CAMERA is
        // granted, false when denied. A denial makes a later tap on the scanner link request
        // permission again instead of opening the camera.
        val requestPermissionLauncher = rememberLauncherForActivityResult(
            contract = ActivityResultContracts.RequestPermission()
        ) { granted ->
            hasCamPermission.value = granted
        }

        // The key is a constant, so the permission request fires once when this enters composition
        // and is not repeated on recomposition.
        LaunchedEffect(key1 = true) {
            requestPermissionLauncher.launch(android.Manifest.permission.CAMERA)
        }
        // Only the back lens is accepted. If the device has none, CameraX rejects the binding
        // below and the failure lands in the catch block.
        val cameraSelector = CameraSelector.Builder()
            .requireLensFacing(CameraSelector.LENS_FACING_BACK)
            .build()

        // Points the preview use case at previewView's surface, so bound camera frames appear in
        // the view returned by the AndroidView factory.
        preview.setSurfaceProvider(previewView.surfaceProvider)
        // Barcode client with default options, passed to the analyzer to decode frames.
        val scanner = BarcodeScanning.getClient()

        // With keep-only-latest backpressure, frames arriving while the analyzer is busy are
        // dropped and only the newest one waits. A slow decode therefore never builds up a queue
        // of stale frames.
        val imageAnalysis = remember {
            androidx.camera.core.ImageAnalysis.Builder()
                .setBackpressureStrategy(STRATEGY_KEEP_ONLY_LATEST).build()
        }
        // A single thread runs the analyzer, so frames are processed one at a time and off the
        // main thread.
        val executor = remember { Executors.newSingleThreadExecutor() }
        // Reads codes from camera frames and hands them to the redeem flow
        val analyser = remember(
            scanner, cameraProviderFuture, viewModel,
            lastKnownLocationDelegate, rootNavController
        ) {
            // The analyzer receives the same code, textFieldValue, isCodeRead and showCamera
            // objects that the form reads. Those state objects are not remember keys, so passing a
            // new MutableState instance alone does not rebuild the analyzer.
            RedeemScreenAnalyzer(
                scanner = scanner, code = code,
                textFieldValue = textFieldValue,
                isCodeRead = isCodeRead, showCamera = showCamera,
                cameraProviderFuture = cameraProviderFuture,
                viewModel = viewModel,
                lastKnownLocationDelegate = lastKnownLocationDelegate,
                rootNavController = rootNavController,
            )
        }
        // Frames reach the analyzer only after imageAnalysis is bound, together with the preview,
        // in the camera branch.
        imageAnalysis.setAnalyzer(executor, analyser)
        DisposableEffect(executor) {
            onDispose {
                imageAnalysis.clearAnalyzer()
                executor.shutdown()
            }
        }
        val scrollState = rememberScrollState()
        // While the form is shown, the outer column scrolls vertically so the form remains
        // reachable when the keyboard or a small screen leaves too little height.
        Column(
            modifier = Modifier
                .then(if (showCamera.value) Modifier else Modifier.verticalScroll(state = scrollState))
                .fillMaxSize()
                .background(MaterialTheme.colors.background),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // The form is the default view. showCamera becomes true here only through the scanner
            // link, and only while permission is held.
            if (!showCamera.value) {
                Column(
                    modifier = Modifier
                        .padding(paddingValues)
                        .imePadding()
                        .fillMaxWidth(1f)
                        .wrapContentHeight()
                        .background(MaterialTheme.colors.background),
                    verticalArrangement = Arrangement.SpaceBetween,
                    horizontalAlignment = Alignment.CenterHorizontally,

                    ) {
                    // Decorative icon with no content description.
                    Icon(Icons.Filled.QrCode, null,
                        modifier = Modifier
                            .height(160.dp)
                            .width(160.dp)
                            .padding(16.dp),
                        tint = MaterialTheme.colors.primary
                    )
                    Text(
                        text = stringResource(id = R.string.redeem_header_title),
                        color = MaterialTheme.colors.primary,
                        fontSize = MaterialTheme.typography.h5.fontSize,
                    )
                    Text(
                        text = stringResource(id = R.string.redeem_screen_text_1),
                        modifier = Modifier
                            .padding(24.dp),
                        color = MaterialTheme.colors.onBackground,
                        fontSize = 16.sp,
                        fontWeight = FontWeight.Medium,
                        textAlign = TextAlign.Center
                    )
                    androidx.compose.material.Divider(
                        thickness = 0.5.dp,
                        color = pinionColors.rankingSeparator,
                        modifier = Modifier
                            .fillMaxWidth(.8f)
                    )
                    Text(
                        text = stringResource(id = R.string.redeem_screen_text_2),
                        modifier = Modifier
                            .padding(24.dp),
                        color = MaterialTheme.colors.onBackground,
                        fontSize = 16.sp,
                        fontWeight = FontWeight.Medium,
                        textAlign = TextAlign.Center
                    )
                    // The field displays textFieldValue, but every edit goes through
                    // textFieldUpdate. The caller therefore decides how typed text updates
                    // textFieldValue and code.
                    DefaultOutlinedTextField(
                        modifier = Modifier
                            .fillMaxWidth(1f)
                            .padding(horizontal = 24.dp),
                        placeholder = stringResource(id = R.string.redeem_screen_code_placeholder),
                        textValue = textFieldValue.value,
                        onValueChange = textFieldUpdate,
                        visualTransformation = VisualTransformation.None,
                        keyboardOpts = KeyboardOptions(),
                        keyboardActions = KeyboardActions(),
                    )
                    Spacer(
                        modifier = Modifier
                            .height(16.dp)
                    )
                    // Acts as a text-styled button that leads to the camera view.
                    Text(
                        text = stringResource(id = R.string.redeem_bt_qr_code_scanner),
                        modifier = Modifier
                            .clickable {
                                // With permission, this switches to the camera branch. Otherwise
                                // it re-requests permission, and a grant only updates
                                // hasCamPermission, so the user must tap again to open the camera.
                                if (hasCamPermission.value) {
                                    showCamera.value = true
                                } else {
                                    requestPermissionLauncher.launch(android.Manifest.permission.CAMERA)
                                }
                            },
                        color = MaterialTheme.colors.primary,
                        fontSize = 18.sp,
                        fontWeight = FontWeight.SemiBold,
                    )
                    Spacer(
                        modifier = Modifier
                            .height(24.dp)
                    )
                    // Sends code.value, not the field's displayed value, along with the last known
                    // location, which may be null. The navigation controller goes to the view
                    // model, and the button shows its loading state while viewModel.loading is
                    // true.
                    PrimaryButton(
                        text = stringResource(id = R.string.redeem_bt_send),
                        onClick = {
                            viewModel.redeem(code.value, lastKnownLocationDelegate.value) { openMissionModal(rootNavController, it) }
                        },
                        modifier = Modifier
                            .padding(horizontal = 24.dp)
                            .height(48.dp)
                            .fillMaxWidth(1f),
                        isLoading = viewModel.loading.value
                    )
                }
            } else {
                // Camera branch: the bordered preview takes the full height and replaces the form
                // entirely.
                Column(
                    modifier = Modifier.fillMaxSize(),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.Start,
                ) {
                    // The factory runs only when the view is first created, so binding is set up
                    // once per creation. It returns the same previewView that the preview use case
                    // already targets.
                    AndroidView(
                        modifier = Modifier
                            .border(10.dp, MaterialTheme.colors.primary, RectangleShape)
                            .fillMaxHeight(1f),
                        factory = { context ->
                            cameraProviderFuture.addListener(
                                {
                                    // Runs on the main executor once the provider future
                                    // completes. Binding to lifecycleOwner lets CameraX start and
                                    // stop the camera with that owner's lifecycle, and preview and
                                    // analysis share one session.
                                    try {
                                        cameraProviderFuture.get().bindToLifecycle(
                                            lifecycleOwner,
                                            cameraSelector,
                                            preview,
                                            imageAnalysis
                                        )
                                    } catch (e: Exception) {
                                        // A failure from either the future or the binding is only
                                        // logged, and nothing else changes on screen.
                                        Log.e("RedeemScreen", e.toString())
                                    }
                                }, ContextCompat.getMainExecutor(context)
                            )

                            previewView
                        },

                        )
                }
            }
        }
    }

}
