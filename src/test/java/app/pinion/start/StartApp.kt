package app.pinion.start

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.provider.Settings
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import app.pinion.App
import app.pinion.MainActivity
import app.pinion.localdata.AndroidKeyStoreStandIn
import app.pinion.network.BackendStandIn
import java.io.File
import java.time.Duration
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/**
 * The README's start (bash build/start.sh), not one of the suite's tests: starts the backend's
 * stand-in, launches App and MainActivity under Robolectric, lets the first screen settle, saves a
 * PNG of the window and prints the screen's texts.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {
    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun start() {
        BackendStandIn.start()
        AndroidKeyStoreStandIn.install()
        val app: App = ApplicationProvider.getApplicationContext()
        // a device has one from its first boot; Robolectric's starts without
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "5a1f0c3e9b7d2468")
        val scenario = ActivityScenario.launch(MainActivity::class.java)
        repeat(System.getProperty("start.frames", "180").toInt()) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
            compose.mainClock.advanceTimeByFrame()
        }
        val png = File(System.getProperty("start.png", "target/start.png")).absoluteFile
        scenario.onActivity { activity ->
            val view = activity.window.decorView
            val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
            view.draw(Canvas(bitmap))
            png.parentFile?.mkdirs()
            png.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
        println("START: window saved to $png")
        val texts = compose.onAllNodes(SemanticsMatcher.keyIsDefined(SemanticsProperties.Text), useUnmergedTree = true)
            .fetchSemanticsNodes()
            .flatMap { node -> node.config[SemanticsProperties.Text].map { it.text } }
        texts.forEach { println("START: text: $it") }
        if (texts.isEmpty()) println("START: the screen shows no text")
    }
}
