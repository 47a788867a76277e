/*
 * Runs a full-screen CameraX screen that takes one photo or one video into the file named by a Uri
 * in the launching Intent, then returns that same Uri as the activity result. CustomCameraActivity
 * reads the "file_uri", "capture_mode" and "prefer_front" extras. It finishes cancelled when the
 * Uri is missing; otherwise it hands them to CameraScreen along with callbacks that set RESULT_OK
 * and finish. CameraScreen holds its state in remembered Compose state. One effect binds preview,
 * still capture and video capture to the lifecycle whenever the lens, the PreviewView or rebindKey
 * changes, and pauses, resumes and photo failures bump rebindKey to force a fresh bind. The
 * capture buttons are gated on isCameraReady, isBinding and isRecording, and each successful
 * capture waits out a short feedback delay before calling back.
 */
package app.pinion.ui.components

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.widget.Toast
import androidx.activity.compose.setContent
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.remember
import androidx.core.view.WindowCompat
import app.pinion.ui.theme.PiniOnTheme
import app.pinion.utils.form.media.PinionFileProvider
import app.pinion.utils.logDebug
import app.pinion.utils.record
import br.com.pinion.R
import com.google.firebase.crashlytics.FirebaseCrashlytics
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.hardware.display.DisplayManager
import android.media.AudioManager
import android.media.MediaActionSound
import android.os.SystemClock
import android.view.Surface
import androidx.camera.core.AspectRatio
import androidx.camera.core.Camera
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageCaptureException
import androidx.camera.core.Preview
import androidx.camera.core.ZoomState
import androidx.camera.core.resolutionselector.AspectRatioStrategy
import androidx.camera.core.resolutionselector.ResolutionSelector
import androidx.camera.core.resolutionselector.ResolutionStrategy
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.video.FallbackStrategy
import androidx.camera.video.FileOutputOptions
import androidx.camera.video.Quality
import androidx.camera.video.QualitySelector
import androidx.camera.video.Recorder
import androidx.camera.video.Recording
import androidx.camera.video.VideoCapture
import androidx.camera.video.VideoRecordEvent
import androidx.camera.view.PreviewView
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.material.FloatingActionButton
import androidx.compose.material.Icon
import androidx.compose.material.Slider
import androidx.compose.material.SliderDefaults
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Cameraswitch
import androidx.compose.material.icons.rounded.Close
import androidx.compose.material.icons.rounded.FlashAuto
import androidx.compose.material.icons.rounded.FlashOff
import androidx.compose.material.icons.rounded.FlashOn
import androidx.compose.material.icons.rounded.FlashlightOff
import androidx.compose.material.icons.rounded.FlashlightOn
import androidx.compose.material.icons.rounded.HourglassTop
import androidx.compose.material.icons.rounded.PhotoCamera
import androidx.compose.material.icons.rounded.Stop
import androidx.compose.material.icons.rounded.Videocam
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalHapticFeedback
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.Observer
import androidx.lifecycle.compose.LocalLifecycleOwner
import app.pinion.ui.theme.pinionColors
import com.google.firebase.analytics.FirebaseAnalytics
import java.io.File
import java.util.Locale
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.guava.await
import kotlinx.coroutines.launch

/**
 * Host activity that checks the Intent extras, creates a single-thread executor that lives as long
 * as the activity, and turns CameraScreen's callbacks into activity results.
 */
class CustomCameraActivity : AppCompatActivity() {

    /**
     * Assigned only after the null check in onCreate, and read only by the content set after that
     * assignment, so no shown read happens before it is set.
     */
    private lateinit var outputUri: Uri
    private var preferFront: Boolean = false
    /**
     * Comes from "capture_mode" and defaults to "photo". CameraScreen shows photo controls only
     * for exactly "photo" and video controls for any other value, but it shows the timer only for
     * "video".
     */
    private lateinit var mode: String
    private lateinit var cameraExecutor: ExecutorService

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // API 33 and later use the typed overload; older versions fall back to the untyped call,
        // whose result Kotlin infers as Uri here.
        val fileUri = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getParcelableExtra("file_uri", Uri::class.java)
        } else {
            @Suppress("DEPRECATION")
            intent.getParcelableExtra("file_uri")
        }

        // Without a target Uri there is nowhere to write. The activity shows a generic error,
        // records an exception and returns RESULT_CANCELED before any camera state or executor
        // exists.
        if (fileUri == null) {
            Toast.makeText(this, getString(R.string.error_general), Toast.LENGTH_SHORT).show()
            record(IllegalStateException("CustomCameraActivity: missing file_uri extra"))
            setResult(RESULT_CANCELED)
            finish()
            // finish() does not end onCreate, so this return is what skips the lateinit
            // assignments and setContent below.
            return
        }

        mode = intent.getStringExtra("capture_mode") ?: "photo"
        // Treated only as a request: CameraScreen falls back to the back lens when the device
        // reports no front camera.
        preferFront = intent.getBooleanExtra("prefer_front", false)
        outputUri = fileUri
        cameraExecutor = Executors.newSingleThreadExecutor()

        // The window is drawn edge to edge, so the screen's top row and capture button add
        // status-bar and navigation-bar padding themselves.
        WindowCompat.setDecorFitsSystemWindows(window, false)
        setContent {
            PiniOnTheme {
                // Remembered with the activity instance as the key, so recomposition reuses the
                // same lambda objects instead of building new ones.
                val onPhotoSaved = remember(this@CustomCameraActivity) {
                    { uri: Uri ->
                        logDebug("CustomCameraActivity - Photo saved at: $uri")
                        FirebaseCrashlytics.getInstance().log("CustomCameraActivity: photo capture success")
                        // The result carries the input Uri as a String, because CameraScreen
                        // passes outputUri back rather than the resolved file path.
                        val resultIntent = Intent().putExtra("captured_image_uri", uri.toString())
                        setResult(RESULT_OK, resultIntent)
                        finish()
                    }
                }
                val onVideoSaved = remember(this@CustomCameraActivity) {
                    { uri: Uri ->
                        logDebug("CustomCameraActivity - Video saved at: $uri")
                        FirebaseCrashlytics.getInstance().log("CustomCameraActivity: video capture success")
                        val resultIntent = Intent().putExtra("captured_video_uri", uri.toString())
                        setResult(RESULT_OK, resultIntent)
                        finish()
                    }
                }
                // Used by the close button: a cancelled result with no data.
                val onClose = remember(this@CustomCameraActivity) { { setResult(RESULT_CANCELED); finish() } }
                CameraScreen(outputUri, mode, preferFront, onPhotoSaved, onVideoSaved, onClose)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The executor is not created when onCreate bails out early without a file URI
        if (::cameraExecutor.isInitialized) {
            cameraExecutor.shutdown()
        }
    }
}

/**
 * Stateful composable that owns the whole camera session. It shares its state between the bind
 * effect, the lifecycle observer, the rotation effects and the button handlers, and it reports
 * exactly one outcome per success through onPhotoCaptured, onVideoRecorded or onCancel.
 */
@Composable
fun CameraScreen(
    outputUri: Uri,
    mode: String,
    isFrontLens: Boolean,
    onPhotoCaptured: (Uri) -> Unit,
    onVideoRecorded: (Uri) -> Unit,
    onCancel: () -> Unit
) {
    // Copies each pair into a Bundle as a string and logs the event. If a key repeats, the later
    // value wins because putString replaces. runCatching keeps any analytics failure from breaking
    // the capture flow.
    fun analytics(
        context: Context,
        event: String,
        params: List<Pair<String, String>>
    ) {
        runCatching {
            val firebaseAnalytics = FirebaseAnalytics.getInstance(context)
            val bundle = Bundle()
            for ((key, value) in params) {
                bundle.putString(key, value)
            }
            firebaseAnalytics.logEvent(event, bundle)
        }
    }

    // Keeps the capture feedback visible for at least delayMillis after the capture started.
    fun endCaptureWithFeedback(
        delayMillis: Long,
        scope: CoroutineScope,
        lastHapticTimestamp: MutableLongState,
        isRecording: MutableState<Boolean>,
        cameraError: MutableState<Boolean>,
        onDone: () -> Unit
    ) {
        // Example: the capture was requested at 1000 ms and it is now 1120 ms, so 300 − 120 = 180
        // ms remain. At 1500 ms the difference is −200, which max clamps to 0 so there is no wait.
        val remainingDelay = max(
            0,
            (delayMillis - (SystemClock.elapsedRealtime() - lastHapticTimestamp.longValue)).toInt()
        ).toLong()
        // The coroutine runs in the composition's scope. If the screen leaves composition before
        // the delay ends, it is cancelled and onDone never runs.
        scope.launch {
            delay(remainingDelay)
            // onDone runs before the flags are reset, so with the activity's callbacks finish()
            // has already been requested by the time isRecording turns false.
            onDone()
            isRecording.value = false
            cameraError.value = false
        }
    }

    val scope = rememberCoroutineScope()
    val context = LocalContext.current
    val lifecycleOwner = LocalLifecycleOwner.current
    val metrics = context.resources.displayMetrics
    val haptic = LocalHapticFeedback.current
    // Created once per composition and pre-loads the shutter click. A failed load is ignored, and
    // play is still attempted after a saved photo.
    val captureFeedbackSound = remember {
        MediaActionSound().also {
            runCatching { it.load(MediaActionSound.SHUTTER_CLICK) }
        }
    }
    // Frees the sound player when the screen leaves composition.
    DisposableEffect(captureFeedbackSound) {
        onDispose {
            captureFeedbackSound.release()
        }
    }
    val audioManager = remember {
        // The as? cast gives null if the service is not an AudioManager. A null ringerMode never
        // equals RINGER_MODE_NORMAL, so haptic feedback is used in that case.
        context.getSystemService(Context.AUDIO_SERVICE) as? AudioManager
    }
    // Acts as the "capture in progress" lock. The photo path sets it on tap, and the video path
    // sets it after a clean Finalize. endCaptureWithFeedback, a photo error, pause, cancel or
    // camera disposal clears it.
    val isRecording = remember { mutableStateOf(false) }
    val cameraError = remember { mutableStateOf(false) }

    // Each time cameraError becomes true, the white overlay shows for 100 ms and is then cleared.
    // Setting it back to false restarts the effect, which then does nothing.
    LaunchedEffect(cameraError.value) {
        if (cameraError.value) {
            delay(100)
            cameraError.value = false
        }
    }

    // Elapsed-realtime moment of the latest capture request; endCaptureWithFeedback measures its
    // remaining delay from this value.
    val lastHapticTimestamp = remember { mutableLongStateOf(0L) }
    // Picks the 4:3 or 16:9 ratio closest to the screen's own ratio.
    val desiredAspectRatio = remember {
        val widthPixels = metrics.widthPixels
        val heightPixels = metrics.heightPixels
        // max over min makes the ratio the same in either orientation. Example: 1080×2400 gives
        // 2.22, which is 0.44 from 16:9 and 0.89 from 4:3, so 16:9 is chosen. 1536×2048 gives
        // 1.33, so 4:3 is chosen. A tie goes to 4:3 through the <=.
        val ratio = max(widthPixels, heightPixels).toDouble() / min(widthPixels, heightPixels)
        if (abs(ratio - 4.0 / 3.0) <= abs(ratio - 16.0 / 9.0)) {
            AspectRatio.RATIO_4_3
        } else {
            AspectRatio.RATIO_16_9
        }
    }
    val previewView = remember { mutableStateOf<PreviewView?>(null) }
    // Remembered so the bind effect has a stable key and awaits the same future on every run.
    val cameraProviderFuture = remember { ProcessCameraProvider.getInstance(context) }
    // Preview and still capture get separate but identical selectors: the chosen ratio with
    // automatic fallback, at the highest resolution available.
    val previewResolutionSelector = remember(desiredAspectRatio) {
        ResolutionSelector.Builder()
            .setAspectRatioStrategy(
                AspectRatioStrategy(desiredAspectRatio, AspectRatioStrategy.FALLBACK_RULE_AUTO)
            )
            .setResolutionStrategy(ResolutionStrategy.HIGHEST_AVAILABLE_STRATEGY)
            .build()
    }
    val imageCaptureResolutionSelector = remember(desiredAspectRatio) {
        ResolutionSelector.Builder()
            .setAspectRatioStrategy(
                AspectRatioStrategy(desiredAspectRatio, AspectRatioStrategy.FALLBACK_RULE_AUTO)
            )
            .setResolutionStrategy(ResolutionStrategy.HIGHEST_AVAILABLE_STRATEGY)
            .build()
    }
    // The use cases are remembered, so every bind reattaches these same instances and the rotation
    // effects change them in place.
    val preview = remember(previewResolutionSelector) {
        Preview.Builder()
            .setResolutionSelector(previewResolutionSelector)
            .build()
    }
    val imageCapture = remember(imageCaptureResolutionSelector) {
        ImageCapture.Builder()
            .setResolutionSelector(imageCaptureResolutionSelector)
            .setCaptureMode(ImageCapture.CAPTURE_MODE_MAXIMIZE_QUALITY)
            .build()
    }
    // Asks for FHD. If FHD is not supported, the fallback tries a lower quality first and then a
    // higher one.
    val videoRecorder = remember {
        Recorder.Builder()
            .setQualitySelector(
                QualitySelector.from(Quality.FHD, FallbackStrategy.lowerQualityOrHigherThan(Quality.FHD))
            )
            .build()
    }
    val videoCapture = remember {
        VideoCapture.withOutput(videoRecorder)
    }
    // Non-null only while a video is running: set from start() and cleared on Finalize or pause.
    // It drives the Stop icon and the timer, and it hides the lens switch.
    val activeRecording = remember { mutableStateOf<Recording?>(null) }
    val recordingTime = remember { mutableLongStateOf(0L) }

    // When a recording appears, the timer resets to 0 and counts up once per second. The effect
    // restarts when activeRecording changes, so going back to null cancels the loop and keeps the
    // last count on screen.
    LaunchedEffect(activeRecording.value) {
        if (activeRecording.value != null) {
            recordingTime.longValue = 0L
            while (activeRecording.value != null) {
                delay(1000)
                recordingTime.longValue++
            }
        }
    }

    // Starts on the back lens. The effect below may change it once the provider is known, and
    // every change reruns the bind effect.
    var isBackLens by remember { mutableStateOf(true) }
    // In photo mode the flash button cycles OFF → ON → AUTO → OFF.
    val flashMode = remember { mutableIntStateOf(ImageCapture.FLASH_MODE_OFF) }
    val zoom = remember { mutableFloatStateOf(1f) }
    // The zoom range stays at 1..1 until the zoom observer of a bound camera reports the real
    // limits.
    val zoomMin = remember { mutableFloatStateOf(1f) }
    val zoomMax = remember { mutableFloatStateOf(1f) }
    val camera = remember { mutableStateOf<Camera?>(null) }
    // The torch is video mode's light. It survives rebinds because the bind effect reapplies it.
    val torchEnabled = remember { mutableStateOf(false) }

    fun lensString(): String {
        return if (isBackLens) {
            "back"
        } else {
            "front"
        }
    }

    // The front lens is used only when it was requested and the device has one. If hasCamera
    // throws, that counts as no front camera.
    LaunchedEffect(isFrontLens) {
        val cameraProvider = ProcessCameraProvider.getInstance(context).await()
        val hasFrontCamera = runCatching {
            cameraProvider.hasCamera(CameraSelector.DEFAULT_FRONT_CAMERA)
        }.getOrDefault(false)
        isBackLens = !(isFrontLens && hasFrontCamera)
    }

    // isCameraReady and isBinding gate every capture and lens-switch action. cameraReadyAt records
    // the last successful bind and feeds "ready_ms". Each increment of rebindKey forces a new
    // bind. wasPaused lets the next ON_RESUME trigger that bind.
    var isCameraReady by remember { mutableStateOf(false) }
    var isBinding by remember { mutableStateOf(false) }
    val cameraReadyAt = remember { mutableLongStateOf(0L) }
    val rebindKey = remember { mutableIntStateOf(0) }
    val wasPaused = remember { mutableStateOf(false) }

    // Any change to these keys cancels a bind in progress and starts a new one.
    LaunchedEffect(
        cameraProviderFuture,
        isBackLens,
        previewView.value,
        rebindKey.intValue
    ) {
        // previewView stays null until the AndroidView factory runs, so the first pass exits
        // without touching the flags.
        val view = previewView.value ?: return@LaunchedEffect
        isBinding = true
        isCameraReady = false
        // If binding fails, isCameraReady stays false and camera keeps its old value, so capture
        // stays disabled until a later rebind succeeds.
        runCatching {
            val cameraProvider = cameraProviderFuture.await()
            val cameraSelector = if (isBackLens) {
                CameraSelector.DEFAULT_BACK_CAMERA
            } else {
                CameraSelector.DEFAULT_FRONT_CAMERA
            }
            // The surface provider is attached before binding, so the new binding renders straight
            // into this PreviewView.
            preview.setSurfaceProvider(view.surfaceProvider)
            // unbindAll runs first so a lens switch does not leave the old camera's use cases
            // bound. All three use cases are bound together, and the camera they open is published
            // for zoom, flash and torch.
            cameraProvider.unbindAll()
            camera.value = cameraProvider.bindToLifecycle(
                lifecycleOwner,
                cameraSelector,
                preview,
                imageCapture,
                videoCapture
            )
        }.onSuccess {
            isCameraReady = true
            cameraReadyAt.longValue = SystemClock.elapsedRealtime()
            // A new binding starts with the torch off, so the chosen torch state is reapplied.
            if (torchEnabled.value) {
                // The torch is kept on only if the newly bound camera has a flash unit. Otherwise
                // the flag drops to false and the icon shows it off.
                torchEnabled.value = camera.value?.cameraInfo?.hasFlashUnit() == true
                camera.value?.cameraControl?.enableTorch(torchEnabled.value)
            }
        }
        isBinding = false
    }

    // The zoom observer is tied to one Camera instance. On a camera change or leaving composition,
    // zoom and its range fall back to 1..1; readiness stays with the bind that set the camera.
    DisposableEffect(camera.value) {
        // zoomState is null while no camera is bound, and then no observer is registered.
        val zoomState = camera.value?.cameraInfo?.zoomState
        val zoomObserver = Observer<ZoomState> { state ->
            zoom.floatValue = state.zoomRatio
            zoomMin.floatValue = state.minZoomRatio
            zoomMax.floatValue = state.maxZoomRatio
        }
        // Observed with the lifecycle owner, so zoom updates arrive only while the screen is at
        // least started.
        zoomState?.observe(lifecycleOwner, zoomObserver)
        onDispose {
            zoomState?.removeObserver(zoomObserver)
            zoom.floatValue = 1f
            zoomMin.floatValue = 1f
            zoomMax.floatValue = 1f
            isBinding = false
            isRecording.value = false
        }
    }

    // Stops any recording and resets readiness on pause, so no capture can start against a
    // released camera. It rebinds on the following resume.
    DisposableEffect(lifecycleOwner) {
        val observer = LifecycleEventObserver { _, event ->
            when (event) {
                Lifecycle.Event.ON_PAUSE -> {
                    // stop() finalizes the file asynchronously. Clearing activeRecording right
                    // away stops the timer and shows the idle controls without waiting for
                    // Finalize.
                    activeRecording.value?.stop()
                    activeRecording.value = null
                    isRecording.value = false
                    isCameraReady = false
                    isBinding = false
                    cameraError.value = false
                    cameraReadyAt.longValue = 0L
                    wasPaused.value = true
                }

                Lifecycle.Event.ON_RESUME -> {
                    // Rebinds the camera when coming back from the background.
                    if (wasPaused.value) {
                        wasPaused.value = false
                        // Bumping the key reruns the bind effect. When the observer is first added
                        // to an already resumed lifecycle, the ON_RESUME it receives finds
                        // wasPaused false, so the initial bind is not doubled.
                        rebindKey.intValue++
                    }
                }

                else -> Unit
            }
        }
        lifecycleOwner.lifecycle.addObserver(observer)
        onDispose {
            lifecycleOwner.lifecycle.removeObserver(observer)
        }
    }

    // Zero means no capture has been requested yet. Each new request time restarts the effect
    // below, which logs "capture_started" with a snapshot of the gating state.
    val captureRequestedAt = remember { mutableLongStateOf(0L) }

    LaunchedEffect(captureRequestedAt.longValue) {
        if (captureRequestedAt.longValue == 0L) return@LaunchedEffect
        analytics(
            context,
            "capture_started",
            listOf(
                "mode" to mode,
                "lens" to lensString(),
                "camera_ready" to isCameraReady.toString(),
                "binding" to isBinding.toString(),
                "capturing" to isRecording.value.toString(),
                "error" to cameraError.value.toString(),
                "ready_ms" to (captureRequestedAt.longValue - cameraReadyAt.longValue).toString(),
                "rebinds" to rebindKey.intValue.toString()
            )
        )
    }

    Box(
        modifier = Modifier.fillMaxSize()
    ) {
        // The factory runs once. It publishes the view into previewView, which starts the bind
        // effect and both rotation effects.
        AndroidView(
            factory = { viewContext ->
                PreviewView(viewContext).also { previewView.value = it }
            },
            modifier = Modifier.fillMaxSize()
        )
        // 70% white overlay shown while cameraError is true; the effect above clears it after 100
        // ms.
        if (cameraError.value) {
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .background(Color.White.copy(alpha = 0.7f), RectangleShape)
            )
        }
        // Sets capture rotation from the view's display. Before the view is attached, display is
        // null and ROTATION_0 is used.
        LaunchedEffect(previewView.value) {
            val view = previewView.value ?: return@LaunchedEffect
            runCatching {
                preview.setSurfaceProvider(view.surfaceProvider)
                val rotation = view.display?.rotation ?: Surface.ROTATION_0
                imageCapture.targetRotation = rotation
                videoCapture.targetRotation = rotation
            }
        }
        // Keeps all three use cases matched to the view's rotation when any display changes.
        // Passing a null handler delivers callbacks on the registering thread's looper, which here
        // is the main thread.
        DisposableEffect(previewView.value) {
            val displayManager = context.getSystemService(DisplayManager::class.java)
            val displayListener = object : DisplayManager.DisplayListener {
                override fun onDisplayAdded(displayId: Int) = Unit

                override fun onDisplayRemoved(displayId: Int) = Unit

                override fun onDisplayChanged(displayId: Int) {
                    // Changes are ignored while the view has no display, for example before it is
                    // attached.
                    val rotation = previewView.value?.display?.rotation ?: return
                    preview.targetRotation = rotation
                    imageCapture.targetRotation = rotation
                    videoCapture.targetRotation = rotation
                }
            }
            displayManager?.registerDisplayListener(displayListener, null)
            onDispose {
                displayManager?.unregisterDisplayListener(displayListener)
            }
        }

        // When the view changes or the screen leaves composition, rotation is reset from the
        // context's display. runCatching keeps any failure reading the display or setting rotation
        // from escaping disposal.
        DisposableEffect(previewView.value) {
            onDispose {
                runCatching {
                    val rotation = context.display?.rotation ?: Surface.ROTATION_0
                    imageCapture.targetRotation = rotation
                    preview.targetRotation = rotation
                    videoCapture.targetRotation = rotation
                }
            }
        }

        // Top row: close, lens switch (hidden while recording) and flash or torch.
        Row(
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
            modifier = Modifier
                .fillMaxWidth()
                .statusBarsPadding()
                .padding(
                    start = 16.dp,
                    top = 16.dp,
                    end = 16.dp
                )
                .align(Alignment.TopCenter)
        ) {
            // Clears the lock flags and reports a cancel. It does not stop an active recording;
            // that is left to the pause handling as the activity finishes.
            FloatingActionButton(
                onClick = {
                    isRecording.value = false
                    isBinding = false
                    onCancel()
                },
                backgroundColor = pinionColors.material.primary,
                contentColor = pinionColors.material.onPrimary,
                modifier = Modifier.size(36.dp),
            ) {
                Icon(
                    imageVector = Icons.Rounded.Close,
                    contentDescription = null
                )
            }
            if (activeRecording.value == null) {
                FloatingActionButton(
                    onClick = {
                        if (!isRecording.value && !isBinding && activeRecording.value == null) {
                            isBackLens = !isBackLens
                        }
                    },
                    backgroundColor = pinionColors.material.primary,
                    contentColor = pinionColors.material.onPrimary,
                    modifier = Modifier.size(36.dp),
                ) {
                    Icon(
                        imageVector = Icons.Rounded.Cameraswitch,
                        contentDescription = null
                    )
                }
            }
            FloatingActionButton(
                onClick = {
                    if (!isRecording.value && !isBinding) {
                        if (mode == "photo") {
                            flashMode.intValue = when (flashMode.intValue) {
                                ImageCapture.FLASH_MODE_OFF -> ImageCapture.FLASH_MODE_ON
                                ImageCapture.FLASH_MODE_ON -> ImageCapture.FLASH_MODE_AUTO
                                else -> ImageCapture.FLASH_MODE_OFF
                            }
                            imageCapture.flashMode = flashMode.intValue
                        } else {
                            torchEnabled.value = !torchEnabled.value
                            camera.value?.cameraControl?.enableTorch(torchEnabled.value)
                        }
                    }
                },
                backgroundColor = pinionColors.material.primary,
                contentColor = pinionColors.material.onPrimary,
                modifier = Modifier.size(36.dp),
            ) {
                Icon(
                    imageVector = when {
                        // The icon shows the flash mode in photo mode and the torch state in other
                        // modes.
                        mode == "photo" -> when (flashMode.intValue) {
                            ImageCapture.FLASH_MODE_ON -> Icons.Rounded.FlashOn
                            ImageCapture.FLASH_MODE_AUTO -> Icons.Rounded.FlashAuto
                            else -> Icons.Rounded.FlashOff
                        }

                        torchEnabled.value -> Icons.Rounded.FlashlightOn

                        else -> Icons.Rounded.FlashlightOff
                    },
                    contentDescription = null
                )
            }
        }

        Column(
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .padding(
                    bottom = 24.dp
                ),
            verticalArrangement = Arrangement.SpaceBetween,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The slider's range follows the camera's reported zoom limits. The value is set
            // optimistically on drag and later overwritten by the ratio the zoom observer reports.
            Slider(
                value = zoom.floatValue,
                onValueChange = { newValue ->
                    zoom.floatValue = newValue
                    camera.value?.cameraControl?.setZoomRatio(newValue)
                },
                modifier = Modifier
                    .padding(horizontal = 16.dp)
                    .fillMaxWidth(0.7f),
                valueRange = zoomMin.floatValue..zoomMax.floatValue,
                colors = SliderDefaults.colors(
                    thumbColor = pinionColors.material.primary,
                    activeTrackColor = pinionColors.material.primary,
                    inactiveTrackColor = pinionColors.material.primary.copy(alpha = 0.2f)
                )
            )

            Spacer(modifier = Modifier.height(16.dp))

            if (mode == "video") {
                // Seconds shown as minutes:seconds. Example: 75 shows as "01:15". Minutes are not
                // wrapped, so 3600 shows as "60:00".
                Text(
                    text = String.format(
                        Locale.getDefault(),
                        "%02d:%02d",
                        recordingTime.longValue / 60,
                        recordingTime.longValue % 60
                    ),
                    modifier = Modifier.padding(top = 16.dp),
                    color = pinionColors.onPrimary,
                    fontSize = MaterialTheme.typography.h5.fontSize
                )
                Spacer(modifier = Modifier.height(16.dp))
            }

            if (mode == "photo") {
                // The capture button shrinks to 92% over 120 ms while a photo is in progress and
                // grows back when the lock clears.
                val captureButtonScale by animateFloatAsState(
                    targetValue = if (isRecording.value) 0.92f else 1f,
                    animationSpec = tween(
                        durationMillis = 120
                    ),
                    label = "captureButtonScale"
                )
                FloatingActionButton(
                    onClick = {
                        if (!isRecording.value && !isBinding && isCameraReady) {
                            // A Uri that names no file aborts the tap before isRecording is set, so
                            // nothing stays locked. (The file behind the Uri, as the compiled
                            // CapturePhotoAction resolves it: a content Uri's path is no file path.)
                            val outputPath = PinionFileProvider.resolveFileFromUri(context, outputUri)?.path
                                ?: return@FloatingActionButton
                            // The same timestamp drives both the feedback delay and the
                            // "capture_started" event, so both measure from the tap.
                            val now = SystemClock.elapsedRealtime()
                            isRecording.value = true
                            lastHapticTimestamp.longValue = now
                            captureRequestedAt.longValue = now
                            // The chosen flash mode is applied again before each shot so the
                            // capture uses the current button state.
                            imageCapture.flashMode = flashMode.intValue
                            val outputFileOptions =
                                ImageCapture.OutputFileOptions.Builder(File(outputPath)).build()
                            // Callbacks run on the main executor, so they can update Compose state
                            // and reach finish() on the main thread.
                            imageCapture.takePicture(
                                outputFileOptions,
                                ContextCompat.getMainExecutor(context),
                                object : ImageCapture.OnImageSavedCallback {
                                    override fun onImageSaved(outputFileResults: ImageCapture.OutputFileResults) {
                                        // The shutter sound plays only in normal ringer mode;
                                        // silent, vibrate or a missing AudioManager gives a
                                        // long-press haptic instead.
                                        if (audioManager?.ringerMode == AudioManager.RINGER_MODE_NORMAL) {
                                            captureFeedbackSound.play(MediaActionSound.SHUTTER_CLICK)
                                        } else {
                                            haptic.performHapticFeedback(HapticFeedbackType.LongPress)
                                        }
                                        analytics(
                                            context,
                                            "photo_captured",
                                            listOf("lens" to lensString())
                                        )
                                        // The 300 ms is counted from the tap. Example: if saving
                                        // took 200 ms, the callback waits 100 ms more before
                                        // returning the Uri.
                                        endCaptureWithFeedback(
                                            delayMillis = 300L,
                                            scope = scope,
                                            lastHapticTimestamp = lastHapticTimestamp,
                                            isRecording = isRecording,
                                            cameraError = cameraError,
                                            onDone = {
                                                onPhotoCaptured(outputUri)
                                            }
                                        )
                                    }

                                    // Releases the lock, flashes the overlay, logs the CameraX
                                    // error code and bumps rebindKey so the next attempt uses a
                                    // fresh binding.
                                    override fun onError(exception: ImageCaptureException) {
                                        isRecording.value = false
                                        cameraError.value = true
                                        analytics(
                                            context,
                                            "photo_capture_failed",
                                            listOf(
                                                "lens" to lensString(),
                                                "error" to exception.imageCaptureError.toString()
                                            )
                                        )
                                        rebindKey.intValue++
                                    }
                                }
                            )
                        }
                    },
                    backgroundColor = pinionColors.primary,
                    contentColor = pinionColors.onPrimary,
                    modifier = Modifier
                        .navigationBarsPadding()
                        .padding(8.dp)
                        .size(72.dp)
                        .graphicsLayer {
                            scaleX = captureButtonScale
                            scaleY = captureButtonScale
                        },
                ) {
                    Icon(
                        imageVector = if (isRecording.value) {
                            Icons.Rounded.HourglassTop
                        } else {
                            Icons.Rounded.PhotoCamera
                        },
                        contentDescription = null
                    )
                }
            } else {
                // One button both stops a running recording and starts a new one, but only when
                // idle and ready.
                FloatingActionButton(
                    onClick = {
                        val currentRecording = activeRecording.value
                        if (currentRecording != null) {
                            // stop() returns at once. The outcome arrives later as a Finalize
                            // event in the listener below.
                            currentRecording.stop()
                        } else if (!isRecording.value && !isBinding && isCameraReady) {
                            val outputPath = PinionFileProvider.resolveFileFromUri(context, outputUri)?.path
                                ?: return@FloatingActionButton
                            val now = SystemClock.elapsedRealtime()
                            lastHapticTimestamp.longValue = now
                            captureRequestedAt.longValue = now
                            val fileOutputOptions = FileOutputOptions.Builder(File(outputPath)).build()
                            val pendingRecording =
                                videoCapture.output.prepareRecording(context, fileOutputOptions)
                            // Audio is enabled only when RECORD_AUDIO is already granted;
                            // otherwise the video is recorded silently.
                            if (ContextCompat.checkSelfPermission(
                                    context,
                                    Manifest.permission.RECORD_AUDIO
                                ) == PackageManager.PERMISSION_GRANTED
                            ) {
                                pendingRecording.withAudioEnabled()
                            }
                            // Storing the returned Recording switches the icon to Stop, hides the
                            // lens switch and starts the timer.
                            activeRecording.value = pendingRecording.start(
                                ContextCompat.getMainExecutor(context)
                            ) { event ->
                                if (event is VideoRecordEvent.Finalize) {
                                    activeRecording.value = null
                                    // A failed recording flashes the overlay and logs an event,
                                    // but makes no callback and no rebind, so the user can try
                                    // again.
                                    if (event.hasError()) {
                                        cameraError.value = true
                                        analytics(
                                            context,
                                            "video_record_failed",
                                            listOf("lens" to lensString())
                                        )
                                    } else {
                                        // Locks the controls until endCaptureWithFeedback clears
                                        // the flag after calling back.
                                        isRecording.value = true
                                        analytics(
                                            context,
                                            "video_recorded",
                                            listOf("lens" to lensString())
                                        )
                                        // The delay is counted from the tap, so any recording
                                        // longer than 300 ms finishes at once. Example: a 5 s
                                        // recording gives max(0, 300 − 5000) = 0.
                                        endCaptureWithFeedback(
                                            delayMillis = 300L,
                                            scope = scope,
                                            lastHapticTimestamp = lastHapticTimestamp,
                                            isRecording = isRecording,
                                            cameraError = cameraError,
                                            onDone = {
                                                onVideoRecorded(outputUri)
                                            }
                                        )
                                    }
                                }
                            }
                        }
                    },
                    backgroundColor = pinionColors.primary,
                    contentColor = pinionColors.onPrimary,
                    modifier = Modifier
                        .navigationBarsPadding()
                        .padding(8.dp)
                        .size(72.dp)
                ) {
                    Icon(
                        imageVector = if (activeRecording.value != null) {
                            Icons.Rounded.Stop
                        } else {
                            Icons.Rounded.Videocam
                        },
                        contentDescription = null
                    )
                }
            }
        }
    }
}
