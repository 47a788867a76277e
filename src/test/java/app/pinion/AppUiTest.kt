package app.pinion

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.location.Location
import android.location.LocationManager
import android.os.Handler
import android.os.Looper
import android.view.Choreographer
import androidx.arch.core.executor.ArchTaskExecutor
import androidx.arch.core.executor.TaskExecutor
import androidx.compose.ui.platform.AndroidUiDispatcher
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performSemanticsAction
import androidx.core.content.FileProvider
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import app.pinion.localdata.PrefsRepository
import app.pinion.model.LoginDto
import app.pinion.network.ApiSettings
import app.pinion.network.Resource
import app.pinion.utils.ApiServer
import app.pinion.utils.CooldownManagerUtil
import app.pinion.utils.sha256
import java.time.Duration
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.coroutines.ContinuationInterceptor
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.rules.TestRule
import org.junit.runners.model.Statement
import org.robolectric.Shadows.shadowOf
import org.robolectric.util.ReflectionHelpers

/**
 * What the tests of the app's screens share: App and MainActivity (the manifest's launcher) on
 * Robolectric, reaching the backend's stand-in through the real component, view models and
 * repositories; the clocks run a frame at a time until what a test waits for shows.
 */
abstract class AppUiTest {
    /** Before the compose rule, whose first wait for idle needs Compose's main dispatcher. */
    @get:Rule(order = 0)
    val uiDispatcher = TestRule { test, _ ->
        object : Statement() {
            override fun evaluate() { uiDispatcherOnThisTestsLooper(); test.evaluate() }
        }
    }

    @get:Rule(order = 1)
    val compose = createEmptyComposeRule()

    protected val app: App = ApplicationProvider.getApplicationContext()
    protected val singleton get() = app.generatedComponent() as `DaggerApp_HiltComponents_SingletonC$SingletonCImpl`

    companion object {
        /** What ended the app's threads (on a device, the runtime's default handler ends the app). */
        val crashes = CopyOnWriteArrayList<Throwable>()
    }

    @Before
    fun startTheBackend() {
        crashes.clear()
        Host.prepare(app) { crashes.add(it) }
        // a new process: the server is chosen again (a logout leaves no URL)
        ApiSettings.API_SERVER = null
        ApiSettings.BASE_URL = ApiServer.BR_DEV.url
        // and no cooldown window is open yet (the object outlives a test here, and Robolectric's
        // clock starts again with each test)
        (CooldownManagerUtil::class.java.getDeclaredField("lastExecution")
            .apply { isAccessible = true }.get(CooldownManagerUtil) as MutableMap<*, *>).clear()
        // nor the file provider's roots, which it keeps from the last test's (since deleted) dirs
        (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()
    }

    /**
     * Compose's main dispatcher (which applies the global snapshot's changes) is made once per JVM,
     * but Robolectric gives each test a new Choreographer and empties the main looper after each.
     * A dispatch it had posted when the last test ended is lost, and it posts no other while that
     * one counts as pending: it gets the new Choreographer and its pending dispatch posted again.
     */
    private fun uiDispatcherOnThisTestsLooper() {
        val dispatcher = AndroidUiDispatcher.Main[ContinuationInterceptor] as AndroidUiDispatcher
        ReflectionHelpers.setField(dispatcher, "choreographer", Choreographer.getInstance())
        if (ReflectionHelpers.getField<Boolean>(dispatcher, "scheduledTrampolineDispatch")) {
            Handler(Looper.getMainLooper()).post(ReflectionHelpers.getField<Runnable>(dispatcher, "dispatchCallback"))
        }
    }

    @After
    fun noCrash() {
        assertTrue("the app crashed: $crashes", crashes.isEmpty())
    }

    /**
     * The test's composition runs effects on an unconfined dispatcher, so a screen's effect resumes
     * on the thread its call ended on (a device resumes it on the main thread), where the view
     * models then set their LiveData: those threads count as the main one, until the test ends.
     */
    protected fun anyThreadCountsAsMain() = ArchTaskExecutor.getInstance().setDelegate(object : TaskExecutor() {
        override fun executeOnDiskIO(runnable: Runnable) = runnable.run()
        override fun postToMainThread(runnable: Runnable) { Handler(Looper.getMainLooper()).post(runnable) }
        override fun isMainThread() = true
    })

    @After
    fun mainThreadAsItWas() = ArchTaskExecutor.getInstance().setDelegate(null)

    protected fun text(id: Int): String = app.getString(id)

    protected fun shows(text: String): Boolean =
        compose.onAllNodesWithText(text, substring = true).fetchSemanticsNodes().isNotEmpty()

    protected fun waitFor(text: String) = waitUntil("\"$text\"") { shows(text) }

    /**
     * Runs the main looper's clock (the view models' delays) and the composition's clock, a frame at
     * a time, until [condition] holds.
     */
    protected fun waitUntil(what: String, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 30_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
            compose.mainClock.advanceTimeByFrame()
            Thread.sleep(5)
        }
    }

    /**
     * Taps what shows [label] (buttons show it in capitals), scrolling a list to it first if need be;
     * by its click action, so a row below the fold is reached too.
     */
    protected fun click(label: String) {
        val target = (hasText(label) or hasText(label.uppercase())) and hasClickAction()
        waitUntil("\"$label\"") {
            compose.onAllNodes(target).fetchSemanticsNodes().isNotEmpty() ||
                compose.onAllNodes(hasScrollToNodeAction()).fetchSemanticsNodes().isNotEmpty() &&
                runCatching { compose.onAllNodes(hasScrollToNodeAction()).onFirst().performScrollToNode(target) }.isSuccess
        }
        compose.onAllNodes(target).onLast().performSemanticsAction(SemanticsActions.OnClick)
    }

    /**
     * The activity that [scenario]'s activity started for a result, answered with [data] as the
     * system (a camera, the gallery) would, once [beforeAnswering] has seen its intent.
     */
    protected fun answerTheStartedActivity(scenario: ActivityScenario<*>, data: Intent?, beforeAnswering: (Intent) -> Unit = {}) {
        var request: Intent? = null
        waitUntil("an activity started for a result") { scenario.onActivity { request = shadowOf(it).peekNextStartedActivityForResult()?.intent }; request != null }
        scenario.onActivity { shadowOf(it).nextStartedActivityForResult }
        beforeAnswering(request!!)
        scenario.onActivity { shadowOf(it).receiveResult(request, Activity.RESULT_OK, data) }
    }

    /** Calls [block] on the main thread's coroutine scope, as a screen's scope does, and waits for it. */
    protected fun <T> onMain(block: suspend CoroutineScope.() -> T): T {
        val call = MainScope().async(block = block)
        val end = System.currentTimeMillis() + 30_000
        while (!call.isCompleted) {
            check(System.currentTimeMillis() < end) { "timed out waiting for the call" }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(10)
        }
        return runBlocking { call.await() }
    }

    /** The pre-login onboarding as already seen, as its last page leaves it. */
    protected fun onboardingSeen() = PrefsRepository(app, "PRE_LOGIN_ONBOARDING").setBooleanPref(true)

    /**
     * A device whose location permission is granted and whose last fix lies at [lat], [lon], which
     * the geocoder places in [country] (the IP-country service's answer is BR).
     */
    protected fun located(country: String, lat: Double, lon: Double) {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        shadowOf(app.getSystemService(LocationManager::class.java)).apply {
            setProviderEnabled(LocationManager.GPS_PROVIDER, true)
            simulateLocation(Location(LocationManager.GPS_PROVIDER).apply {
                latitude = lat; longitude = lon; time = System.currentTimeMillis()
            })
        }
        ShadowGeocoderCountry.country = country
    }

    /** Around Av. Paulista, where the seeded missions are. */
    protected fun locatedInBrazil() = located("BR", -23.5614, -46.6559)

    /**
     * A returning user on a device in Brazil: the onboarding seen, consent declined once, and the
     * session that the login screen's call stores (the user's JSON and ptoken in the prefs), so the
     * next start of MainActivity goes from the micro router on to `home`.
     */
    protected fun loggedInAs(email: String, password: String = "secret123") {
        onboardingSeen()
        locatedInBrazil()
        PrefsRepository(app, "tracking_consent_granted").setPref("false")
        singleton.provideAuthRepositoryProvider.get().setApiSettings("BR")
        val result = onMain { singleton.provideUserRepositoryProvider.get().doLogin(LoginDto(email, password.sha256())) }
        assertTrue(result.message, result is Resource.Success)
    }
}
