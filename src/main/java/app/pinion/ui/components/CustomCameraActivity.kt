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
import app.pinion.utils.logDebug
import app.pinion.utils.record
import br.com.pinion.R
import com.google.firebase.crashlytics.FirebaseCrashlytics
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

class CustomCameraActivity : AppCompatActivity() {

    private lateinit var outputUri: Uri
    private var preferFront: Boolean = false
    private lateinit var mode: String
    private lateinit var cameraExecutor: ExecutorService

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The typed getParcelableExtra exists only from API 33; older versions use the deprecated
        // untyped call.
        val fileUri = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getParcelableExtra("file_uri", Uri::class.java)
        } else {
            @Suppress("DEPRECATION")
            intent.getParcelableExtra("file_uri")
        }

        // Without a target URI there is nowhere to save, so the activity cancels and finishes
        // before any lateinit field is assigned; setContent never runs.
        if (fileUri == null) {
            Toast.makeText(this, getString(R.string.error_general), Toast.LENGTH_SHORT).show()
            record(IllegalStateException("CustomCameraActivity: missing file_uri extra"))
            setResult(RESULT_CANCELED)
            finish()
            return
        }

        // A missing capture_mode falls back to "photo".
        mode = intent.getStringExtra("capture_mode") ?: "photo"
        preferFront = intent.getBooleanExtra("prefer_front", false)
        outputUri = fileUri
        cameraExecutor = Executors.newSingleThreadExecutor()

        // Lets the content draw behind the system bars.
        WindowCompat.setDecorFitsSystemWindows(window, false)
        setContent {
            MaterialTheme {
                // Keyed on the activity, so recomposition reuses the same callback instead of
                // creating a new one.
                val onPhotoSaved = remember(this@CustomCameraActivity) {
                    { uri: Uri ->
                        logDebug("CustomCameraActivity - Photo saved at: $uri")
                        FirebaseCrashlytics.getInstance().log("CustomCameraActivity: photo capture success")
                        // The URI goes back as a string, so the caller has to parse it again.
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
                // Closing reports RESULT_CANCELED with no result data.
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
