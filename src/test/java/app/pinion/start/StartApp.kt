package app.pinion.start

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import app.pinion.App
import app.pinion.MainActivity
import app.pinion.Host
import app.pinion.ShadowGeocoderCountry
import app.pinion.ShadowResourceNames
import java.io.File
import java.time.Duration
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * The README's start (bash build/start.sh), not one of the suite's tests: starts the backend's
 * stand-in, launches App and MainActivity under Robolectric, runs until the first screen with text
 * shows (at most -Dstart.frames frames of 16 ms after the splash), saves a PNG of the window and
 * prints the screen's texts.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = [ShadowResourceNames::class, ShadowGeocoderCountry::class])
class StartApp {
    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun start() {
        val app: App = ApplicationProvider.getApplicationContext()
        // an exception on an app thread is printed (Crashlytics' handler would end the process)
        Host.prepare(app) { e -> println("START: the app threw: $e"); e.printStackTrace(System.out) }
        val scenario = ActivityScenario.launch(MainActivity::class.java)
        // the first screen a user acts on is the first with text (the splash shows only its logo);
        // then a few frames more, for its animations to settle
        var frames = System.getProperty("start.frames", "600").toInt()
        while (texts().isEmpty() && frames-- > 0) frame()
        repeat(30) { frame() }
        val png = File(System.getProperty("start.png", "target/start.png")).absoluteFile
        scenario.onActivity { activity ->
            val view = activity.window.decorView
            val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
            view.draw(Canvas(bitmap))
            png.parentFile?.mkdirs()
            png.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
        println("START: window saved to $png")
        val texts = texts()
        texts.forEach { println("START: text: $it") }
        if (texts.isEmpty()) println("START: the screen shows no text")
    }

    private fun frame() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
        compose.mainClock.advanceTimeByFrame()
    }

    private fun texts() =
        compose.onAllNodes(SemanticsMatcher.keyIsDefined(SemanticsProperties.Text), useUnmergedTree = true)
            .fetchSemanticsNodes()
            .flatMap { node -> node.config[SemanticsProperties.Text].map { it.text } }
}
