/*
 * Runs each camera analysis frame through the barcode scanner and routes the outcome to the redeem
 * flow. analyze wraps the frame as an InputImage: a JPEG frame is decoded into a bitmap and
 * rotated, while a YUV frame is passed through with its rotation. It then logs construction stats
 * at most once every 30 seconds and submits the image to the scanner. The detection task is
 * chained through a continuation on the main thread. On success, the result goes to a callback
 * that captures the five states, the camera future, the view model and the nav controller, and the
 * proxy goes to a completion listener that runs on either outcome.
 */
package app.pinion.ui.views.main

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.os.SystemClock
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageProxy
import androidx.compose.runtime.MutableState
import androidx.media3.exoplayer.audio.`DefaultAudioSink$$ExternalSyntheticLambda6`
import androidx.navigation.NavHostController
import app.pinion.`Hilt_App$1`
import app.pinion.model.form.pidsl.`PiDSL$$ExternalSyntheticLambda1`
import app.pinion.ui.views.form.fields.`VideoFieldKt$$ExternalSyntheticLambda0`
import app.pinion.ui.views.onboarding.OnboardingWrapperKt
import app.pinion.viewmodel.RedeemViewModel
import coil.ImageLoader
import coil.request.RequestService
import com.google.android.gms.cloudmessaging.zzg
import com.google.android.gms.common.internal.LibraryVersion
import com.google.android.gms.common.internal.zzae
import com.google.android.gms.internal.mlkit_common.zzsr
import com.google.android.gms.internal.mlkit_vision_common.zzii
import com.google.android.gms.internal.mlkit_vision_common.zzio
import com.google.android.gms.internal.mlkit_vision_common.zziq
import com.google.android.gms.internal.mlkit_vision_common.zziv
import com.google.android.gms.internal.mlkit_vision_common.zzma
import com.google.android.gms.internal.mlkit_vision_common.zzmj
import com.google.android.gms.tasks.TaskExecutors
import com.google.android.gms.tasks.Tasks
import com.google.android.gms.tasks.zzw
import com.google.common.util.concurrent.ListenableFuture
import com.google.mlkit.common.MlKitException
import com.google.mlkit.vision.barcode.internal.zzh
import com.google.mlkit.vision.common.InputImage
import com.google.mlkit.vision.common.internal.MobileVisionBase
import com.google.mlkit.vision.common.internal.zza
import okhttp3.ConnectionPool
import okhttp3.internal.http2.Http2Connection
import java.nio.Buffer
import java.util.concurrent.TimeUnit

/** Feeds camera frames to the barcode scanner and forwards the results to the redeem flow. */
class RedeemImageAnalyzer(
    @JvmField val barcodeScanner: zzh,
    @JvmField val firstState: MutableState<*>,
    @JvmField val secondState: MutableState<*>,
    @JvmField val thirdState: MutableState<*>,
    @JvmField val fourthState: MutableState<*>,
    @JvmField val cameraProviderFuture: ListenableFuture<*>,
    @JvmField val viewModel: RedeemViewModel,
    @JvmField val fifthState: MutableState<*>,
    @JvmField val navController: NavHostController,
) : ImageAnalysis.Analyzer {

    /**
     * Called by CameraX for every analysis frame; it closes the proxy and returns without scanning when
     * the proxy has no underlying media Image.
     */
    override fun analyze(proxy: ImageProxy) {
        val image = proxy.image ?: run { proxy.close(); return }
        val rotationDegrees = proxy.imageInfo.rotationDegrees
        val startTime = SystemClock.elapsedRealtime()
        InputImage.zza(rotationDegrees)
        // As the message states, only JPEG (256) and YUV_420_888 (35) frames pass; any other
        // format throws IllegalArgumentException before anything is scanned.
        zzae.checkArgument(
            "Only JPEG and YUV_420_888 are supported now",
            image.format == 256 || image.format == 35
        )
        val planes = image.planes
        val format = image.format
        val inputImage: InputImage
        val byteCount: Int
        if (format == 256) {
            // For JPEG, the logged byte count is the compressed size, which is the first plane's
            // buffer limit.
            byteCount = image.planes[0].buffer.limit()
            zzae.checkArgument("Only JPEG is supported now", image.format == 256)
            val jpegPlanes = image.planes
            if (jpegPlanes == null || jpegPlanes.size != 1) {
                throw IllegalArgumentException("Unexpected image format, JPEG should have exactly 1 image plane")
            }
            // The buffer is rewound so the whole JPEG is read, even if an earlier reader moved its
            // position.
            val buffer = jpegPlanes[0].buffer
            (buffer as Buffer).rewind()
            val remaining = buffer.remaining()
            val bytes = ByteArray(remaining)
            buffer.get(bytes)
            val decoded = BitmapFactory.decodeByteArray(bytes, 0, remaining)
            val width = decoded.width
            val height = decoded.height
            val rotated: Bitmap
            // With zero rotation the bitmap is copied unchanged; otherwise it is rotated by
            // rotationDegrees with filtering, so a 640x480 frame at 90 degrees becomes 480x640.
            if (rotationDegrees == 0) {
                rotated = Bitmap.createBitmap(decoded, 0, 0, width, height)
            } else {
                val matrix = Matrix()
                matrix.postRotate(rotationDegrees.toFloat())
                rotated = Bitmap.createBitmap(decoded, 0, 0, width, height, matrix, true)
            }
            inputImage = InputImage(rotated)
        } else {
            // YUV planes are only rewound, not copied; the InputImage wraps the live Image
            // together with its size and rotation.
            for (plane in planes) {
                if (plane.buffer != null) {
                    (plane.buffer as Buffer).rewind()
                }
            }
            val width = image.width
            val height = image.height
            inputImage = InputImage(image, width, height, rotationDegrees)
            // Estimated 4:2:0 size, one full luma plane plus half as much chroma: a first-plane
            // limit of 1000 is logged as 1500.
            byteCount = image.planes[0].buffer.limit() * 3 / 2
        }
        val imageFormat = image.format
        val imageHeight = image.height
        val imageWidth = image.width
        val lock = OnboardingWrapperKt::class.java
        // Gets the shared logger from a cache that is created lazily under the lock on
        // OnboardingWrapperKt's class object, so the cache is created at most once.
        val logger = synchronized(lock) {
            val flags = (1 or 2).toByte()
            if (flags.toInt() != 3) {
                val builder = StringBuilder()
                if ((flags.toInt() and 1) == 0) {
                    builder.append(" enableFirelog")
                }
                if ((flags.toInt() and 2) == 0) {
                    builder.append(" firelogEventType")
                }
                val message = "Missing required properties:" + builder.toString()
                throw IllegalStateException(message)
            }
            val options = zzma()
            synchronized(lock) {
                if (OnboardingWrapperKt.loggerInstances == null) {
                    OnboardingWrapperKt.loggerInstances = zzsr(2)
                }
                OnboardingWrapperKt.loggerInstances.get(options) as zzmj
            }
        }
        val constructionTime = SystemClock.elapsedRealtime() - startTime
        val event = zziv.INPUT_IMAGE_CONSTRUCTION
        val now = SystemClock.elapsedRealtime()
        // Input image construction is logged at most once every 30 seconds
        val lastLogged = logger.zzk
        // The throttle is tracked per event type in the logger's map, and the timestamp is stored
        // before the event is built.
        if (lastLogged[event] == null || now - (lastLogged[event] as Long) > TimeUnit.SECONDS.toMillis(30L)) {
            lastLogged[event] = now
            val builder = Http2Connection.Builder(7)
            // Maps the frame's format code to the logger's format constant; unlisted codes map to
            // UNKNOWN_FORMAT.
            builder.connectionName = when (imageFormat) {
                -1 -> zzii.BITMAP
                35 -> zzii.YUV_420_888
                842094169 -> zzii.YV12
                16 -> zzii.NV16
                17 -> zzii.NV21
                else -> zzii.UNKNOWN_FORMAT
            }
            builder.socket = zzio.ANDROID_MEDIA_IMAGE
            // Each numeric field is masked to clear the sign bit, so every logged size, dimension,
            // duration and rotation is non-negative.
            builder.source = byteCount and 0x7fffffff
            builder.listener = imageHeight and 0x7fffffff
            builder.sink = imageWidth and 0x7fffffff
            builder.taskRunner = constructionTime and 0x7fffffffffffffffL
            builder.flowControlListener = 0x7fffffff and rotationDegrees
            val imageInfo = zziq(builder)
            val eventBuilder = ImageLoader.Builder(21, false)
            eventBuilder.options = imageInfo
            val service = RequestService(eventBuilder)
            val versionTask = logger.zzg
            // The version is read from the task only if it has already succeeded; otherwise it is
            // looked up directly, so logging never waits on that task.
            val version = if (versionTask.isSuccessful) {
                versionTask.result as String
            } else {
                LibraryVersion.zzb.getVersion(logger.zzi)
            }
            // Sending is queued on an executor instead of running inline in analyze.
            com.google.mlkit.common.sdkinternal.zzh.INSTANCE.execute(zzg(logger, service, version))
        }
        // Locks the scanner so the closed check and the submission happen together with respect to
        // other code locking it. A closed scanner, or an image under 32 in either dimension,
        // yields an already-failed task instead of a detection.
        val detectionTask: zzw = synchronized(barcodeScanner) {
            if (barcodeScanner.zzc_2.get()) {
                Tasks.forException(MlKitException("This detector is already closed!", 14))
            } else if (inputImage.zzd >= 32 && inputImage.zze >= 32) {
                (barcodeScanner as MobileVisionBase<*>).zzd
                    .callAfterLoad(
                        barcodeScanner.zzf, zza(barcodeScanner, inputImage),
                        (barcodeScanner as MobileVisionBase<*>).zze.imageLoader as `Hilt_App$1`
                    )
            } else {
                Tasks.forException(MlKitException("InputImage width and height should be at least 32!", 3))
            }
        }
        // The continuation, with the scanner as its delegate, runs on the main thread and
        // completes resultTask; the listeners below attach to resultTask, not to the raw detection
        // task.
        val continuation = ConnectionPool()
        continuation.delegate = barcodeScanner
        val executor = TaskExecutors.MAIN_THREAD
        val resultTask = zzw()
        val completionListener = com.google.android.gms.tasks.zzh(executor, continuation, resultTask)
        detectionTask.zzb.zza(completionListener)
        detectionTask.zzi()
        // On success, the callback receives the five states, the camera future, the view model and
        // the nav controller, so detection results reach the redeem screen's state and navigation.
        val onSuccess = `VideoFieldKt$$ExternalSyntheticLambda0`(
            firstState, secondState, thirdState, fourthState, cameraProviderFuture, viewModel, fifthState, navController
        )
        // Success and failure listeners run on the main-thread executor; the completion listener,
        // given no executor, receives the proxy and is called after either outcome.
        resultTask.addOnSuccessListener(executor, `DefaultAudioSink$$ExternalSyntheticLambda6`(21, onSuccess))
        resultTask.addOnFailureListener(executor, `PiDSL$$ExternalSyntheticLambda1`(3))
        resultTask.addOnCompleteListener(`DefaultAudioSink$$ExternalSyntheticLambda6`(22, proxy))
    }
}
