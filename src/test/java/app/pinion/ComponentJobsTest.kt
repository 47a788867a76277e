/*
 * Tests that build the app's dependency graph by hand around a bare ComponentActivity and drive
 * login, missions, forms, wallet, pix and push handling through the real view models and
 * repositories. startTheApp must run before each test, because every lateinit field is filled
 * there and a ViewModelProvider is assembled from Hilt's factory. Each test gets its view models
 * through viewModel(), signs in through logIn and runs suspend calls through onMain, which keeps
 * stepping the Robolectric main looper until the coroutine completes. Results are checked both on
 * view model state and on what BackendStandIn recorded.
 */
package app.pinion

import android.Manifest
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.navigation.NavHostController
import androidx.test.core.app.ApplicationProvider
import app.pinion.localdata.AndroidKeyStoreStandIn
import app.pinion.model.LoginDto
import app.pinion.model.Mission
import app.pinion.model.form.pidsl.PiDSL
import app.pinion.network.BackendStandIn
import app.pinion.network.Resource
import app.pinion.network.ShadowFirebaseCrashlytics
import app.pinion.repository.AuthRepository
import app.pinion.repository.ShadowFirebaseMessaging
import app.pinion.services.PinionFCMService
import app.pinion.utils.FormStep
import app.pinion.utils.PixKeyType
import app.pinion.utils.sha256
import app.pinion.viewmodel.FormViewModel
import app.pinion.viewmodel.LoginViewModel
import app.pinion.viewmodel.MissionsViewModel
import app.pinion.viewmodel.PixViewModel
import app.pinion.viewmodel.WalletViewModel
import app.pinion.viewmodel.startMission
import br.com.pinion.R
import com.google.firebase.messaging.RemoteMessage
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory
import java.time.Duration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The jobs of the repositories, the hand-written Hilt components and the view models, wired as the
 * app wires them: App (the manifest's application) builds the singleton component, view models
 * come from Hilt's factory the way Hilt_MainActivity builds it, and each test drives a view model's
 * public methods as its screen calls them, against the backend's stand-in (shared by the JVM, so
 * each test works on a user or mission no other test changes).
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowFirebaseCrashlytics::class, ShadowFirebaseMessaging::class])
class ComponentJobsTest {
    private val app: App = ApplicationProvider.getApplicationContext()
    /**
     * Unset until startTheApp runs, so reading any of these lateinit fields from a field
     * initializer would throw UninitializedPropertyAccessException.
     */
    private lateinit var singleton: `DaggerApp_HiltComponents_SingletonC$SingletonCImpl`
    private lateinit var auth: AuthRepository
    private lateinit var viewModels: ViewModelProvider
    private lateinit var activity: ComponentActivity

    /** Ana's seeded missions are around Av. Paulista. */
    private val paulista = Location(LocationManager.GPS_PROVIDER).apply {
        // The fix's time is taken when the test class is instantiated. JUnit 4 creates a new
        // instance for each test, so each test gets a fresh timestamp.
        latitude = -23.5614; longitude = -46.6559; time = System.currentTimeMillis()
    }

    @Before
    fun startTheApp() {
        // Both run before anything is taken from the component below.
        BackendStandIn.start()
        AndroidKeyStoreStandIn.install()
        singleton = app.generatedComponent() as `DaggerApp_HiltComponents_SingletonC$SingletonCImpl`
        auth = singleton.provideAuthRepositoryProvider.get()
        // The region is chosen before any login, as loggedInAs in AppUiTest also does before it
        // calls doLogin.
        auth.setApiSettings("BR")
        // setup() takes the activity through create, start and resume. After that, only its
        // ViewModelStore, default factory and creation extras are used, and NavHostController uses
        // it as a context.
        activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        // One retained component is shared by the activity component and the view model builder,
        // so both resolve activity-retained bindings from the same instance.
        val retained = `DaggerApp_HiltComponents_SingletonC$ActivityRetainedCImpl`(singleton)
        val activityC = `DaggerApp_HiltComponents_SingletonC$ActivityCImpl`(singleton, retained)
        // Hilt's factory builds the classes listed in getViewModelKeys through the
        // ViewModelCBuilder and hands any other class to the activity's default factory.
        val factory = HiltViewModelFactory(
            activityC.getViewModelKeys(), activity.defaultViewModelProviderFactory,
            `DaggerApp_HiltComponents_SingletonC$ViewModelCBuilder`(singleton, retained)
        )
        // View models are kept in the activity's store, so asking twice for the same class within
        // one test returns the same instance.
        viewModels = ViewModelProvider(activity.viewModelStore, factory, activity.defaultViewModelCreationExtras)
    }

    private inline fun <reified T : ViewModel> viewModel(): T = viewModels[T::class.java]

    /** Runs the main looper (and its clock) until [condition] holds. */
    private fun waitUntil(what: String, condition: () -> Boolean) {
        // The deadline is 30 s of wall-clock time. If the condition already holds, the method
        // returns without advancing anything.
        val end = System.currentTimeMillis() + 30_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
            // Each pass advances the looper's clock by 100 ms and runs what is due, so a 1 s delay
            // in a view model takes about ten passes. The 10 ms sleep gives work on other threads
            // time to post back.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(10)
        }
    }

    /** Calls [block] on the main thread's coroutine scope, as a screen's scope does, and waits for it. */
    private fun <T> onMain(block: suspend CoroutineScope.() -> T): T {
        // MainScope dispatches to the main looper, which Robolectric keeps paused. The block
        // therefore makes progress only while waitUntil idles the looper.
        val call = MainScope().async(block = block)
        waitUntil("the call") { call.isCompleted }
        // The call has already completed here, so runBlocking returns its value at once or
        // rethrows its exception.
        return runBlocking { call.await() }
    }

    /** The login screen's call: the typed email and the SHA-256 of the typed password. */
    private fun logIn(email: String) {
        val login = viewModel<LoginViewModel>()
        val result = onMain { login.login(LoginDto(email, "secret123".sha256())) }
        // Passing result.message as the assertion text puts the server's reason into the failure
        // report.
        assertTrue(result.message, result is Resource.Success)
    }

    // ---- signing in

    @Test
    fun loginStoresTheUserAndItsPtokenSignsTheNextCall() {
        val login = viewModel<LoginViewModel>()
        login.email = "ana@example.com"
        login.password = "secret123"

        // Both fields are trimmed before hashing, as the screen does; the values set above have
        // nothing to trim.
        val result = onMain { login.login(LoginDto(login.email.trim(), login.password.trim().sha256())) }

        assertTrue(result.message, result is Resource.Success)
        val user = result.data!!
        assertTrue(login.loggedIn.value)
        assertEquals("u-ana", auth.loggedUser.value?.id)
        // This compares the stored session's ptoken with the one login returned, showing that
        // loadLoggedUser reads back what login wrote.
        assertEquals(user.pToken, auth.loadLoggedUser()?.pToken)
        // the next call goes out with the new ptoken (a stale one would be a 419)
        assertTrue(onMain { login.userRepository.fetchUserFromApi(true) } is Resource.Success)
        // autologout stays null because no call was refused; the next test shows it holding 419
        // after a refusal.
        assertNull(auth.autologout.value)
    }

    @Test
    fun aStalePtokenLogsTheUserOut() {
        logIn("gil@example.com")
        // the same user signs in on another device, which replaces the ptoken this app holds
        onMain { singleton.authenticationServiceProvider.get().login("gil@example.com", "secret123".sha256()) }
        val wallet = viewModel<WalletViewModel>()

        val pending = onMain { wallet.getPendingWalletTransactions() }

        // The refused call's code reaches both the returned resource and auth.autologout.
        assertEquals(419, pending.code)
        assertEquals(419, auth.autologout.value)
    }

    // ---- missions and answering them

    @Test
    fun theMissionSectionsFillForAUserWithALocation() {
        logIn("ana@example.com")
        // Permission and a GPS fix are set up first, so the location repository finds a fix once
        // it is told the permission was granted.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        shadowOf(app.getSystemService(LocationManager::class.java)).apply {
            setProviderEnabled(LocationManager.GPS_PROVIDER, true)
            simulateLocation(paulista)
        }
        val missions = viewModel<MissionsViewModel>()

        // the missions screen's permission callback; the fix it brings starts the fetch
        singleton.provideLocationRepositoryProvider.get().updateLocationPermissionStatus(true)
        // first suspends until loading has finished and the near list has items. If near stays
        // empty, onMain times out after 30 s.
        val sections = onMain { missions.uiState.first { !it.isLoading && it.near.isNotEmpty() } }

        assertTrue(sections.virtual.any { it.id == "m-brands" })
        // These assertions fix the order of the lists, not just their contents.
        assertEquals(listOf("m-bakery", "m-pharmacy"), sections.near.map { it.id })
        assertEquals(listOf("m-street"), sections.explorer.map { it.id })
        assertEquals(listOf("m-walk-1", "m-walk-2"), sections.groups.single().missions.map { it.id })
        assertEquals("Get to know you", sections.chains.single().title)
    }

    @Test
    fun aFormIsEngagedStartedAnsweredAndSent() {
        logIn("fer@example.com")
        val missions = viewModel<MissionsViewModel>()
        // single throws if the id is missing or appears twice.
        val mission = onMain { missions.missionsRepository.virtualMissions() }.data!!.single { it.id == "m-habits" }

        // the mission sheet's start: engage, then start with the answer id and token
        var started = false
        // onError fails the test at once with the view model's dialog message. The trailing lambda
        // runs only when the start succeeds.
        missions.startMission(mission, null, onError = { error("not started: ${missions.dialogMessage.value}") }, polygon = null) {
            started = true
        }
        waitUntil("the start") { started }

        val form = viewModel<FormViewModel>()
        openAsTheFormScreenDoes(form)
        // The controller has no graph and only serves as pressNext's argument.
        val nav = NavHostController(activity)
        // Five answers, one for each question: a string, a list, a numeric string, an int and a
        // boolean. After the last one the step is EOF, and "120.5" reaches the server as the
        // number 120.5.
        for (answer in listOf("Fruit", arrayListOf("Supermarket", "Online"), "120.5", 4, true)) {
            form.updateCurrentAnswerState(answer)
            val before = form.currentQuestionIndex.value
            form.pressNext(nav)
            // The wait also ends when an error shows, and the assertion below then fails with the
            // error text instead of timing out.
            waitUntil("the next question") { form.currentQuestionIndex.value != before || form.showError.value }
            assertFalse(form.errorMessage.value, form.showError.value)
        }
        assertEquals(FormStep.EOF, form.formStep.value)
        form.send() // the sending screen's call
        // The wait ends on success or on a sending error, so a failure is reported through
        // feedbackMessage instead of a timeout.
        waitUntil("the form sent") { form.isFormSent.value || form.hasSendingError.value }

        assertTrue(form.feedbackMessage.value, form.isFormSent.value)
        val sent = BackendStandIn.lastForm("/debriefing4")
        // Each field of the recorded request is a list of values, so one-element lists are
        // compared.
        assertEquals(listOf(form.form.value!!.answerId), sent["aid"])
        assertEquals(listOf("[\"Fruit\",[\"Supermarket\",\"Online\"],120.5,4,true]"), sent["answers"])
    }

    /** What the form screen does with the started form before showing the first question. */
    private fun openAsTheFormScreenDoes(model: FormViewModel) {
        val started = model.formRepository.currentForm.value!!
        val mission: Mission = model.formRepository.currentMission.value!!
        // The mission's ids are passed by position, so they must follow the order of the copy's
        // parameters.
        val form = started.copy(mission.id, mission.locationId, mission.clusterId, mission.explorerId)
        val size = form.questions!!.size
        model.form.value = form
        model._currentQuestionIndex.value = form.currentQuestion
        model.questions = form.questions.toMutableList()
        model.originalQuestions = form.questions.toMutableList()
        // Each per-question list is sized to the question count and filled with nulls, so index i
        // in each list belongs to question i.
        model.answers = ArrayList(List(size) { null })
        model.photoPaths = ArrayList(List(size) { null })
        model.videoPaths = ArrayList(List(size) { null })
        model.audioPaths = ArrayList(List(size) { null })
        model.deltaQ = ArrayList(List(size) { null })
        model.consistencyCheckArray = ArrayList(List(size) { null })
        model.formStep.value = FormStep.Questions
        // piDSL is built only after questions and originalQuestions are set, because it takes both
        // of them.
        model.piDSL = PiDSL(model.context, model.questions, model.originalQuestions) { model.startCooldown(null) }
        // Rehydration needs the form, the index and the per-question lists to be set already; the
        // cooldown starts last.
        model.rehydrateCurrentAnswerForIndex(form.currentQuestion)
        model.startCooldown(null)
    }

    // ---- wallet and pix

    @Test
    fun theWalletListsFill() {
        logIn("ana@example.com")
        val wallet = viewModel<WalletViewModel>()

        // pending is the call's return value. The success and other lists are filled later, which
        // is why the next line waits.
        val pending = onMain { wallet.getPendingWalletTransactions() } // the wallet screen's launch effect
        waitUntil("the wallet lists") { wallet.otherTransactions.isNotEmpty() }

        assertTrue(pending.data!!.any { it.id == "tx-5" })
        assertTrue(wallet.successTransactions.map { it.id }.containsAll(listOf("tx-1", "tx-2", "tx-3", "tx-4")))
        assertTrue(wallet.otherTransactions.any { it.id == "tx-6" })
    }

    @Test
    fun aWithdrawalTakesTheBalance() {
        logIn("ana@example.com")
        // The feature flags are loaded first, as at app start, before the withdrawal runs.
        onMain { singleton.provideFeatureFlagRepositoryProvider.get().checkFeatureFlag {} } // the start's flags: pix
        val wallet = viewModel<WalletViewModel>()

        wallet.performWithdraw()
        waitUntil("the withdraw dialog") { wallet.showInfoDialog.value }

        assertEquals(app.getString(R.string.withdraw_success_dialog_message), wallet.dialogMessage.value)
        // After the withdrawal the balance is the formatted string "R$ 0,00".
        assertEquals("R$ 0,00", auth.loggedUser.value?.statement?.balance)
    }

    @Test
    fun aPixKeyIsSet() {
        logIn("edu@example.com")
        val pix = viewModel<PixViewModel>()
        // The key type is chosen by its displayed title, the form in which the picker passes it.
        pix.keyTypeUpdate(app.getString(PixKeyType.PHONE.title))
        // The trailing space is deliberate: the stored key checked at the end has no space.
        pix.currentPixKey.value = "+5511912345678 "
        pix.passwordUpdate("secret123")

        pix.submit()
        waitUntil("the pix dialog") { pix.showInfoDialog.value }

        assertEquals(R.string.pix_key_success_message, pix.dialogMessage.value)
        assertTrue(pix.shouldNavigateBack.value)
        // The user is refreshed after the dialog shows, so this needs a separate wait.
        waitUntil("the refreshed user") { auth.loggedUser.value?.pix?.key == "+5511912345678" }
    }

    // ---- pushes

    @Test
    fun aPushIsStoredAndBroadcast() {
        val broadcasts = mutableListOf<Intent>()
        LocalBroadcastManager.getInstance(app).registerReceiver(object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                broadcasts += intent
            }
        }, IntentFilter("MyData"))
        val push = RemoteMessage.Builder("app@fcm.googleapis.com").setMessageId("push-1")
            .addData("a", "ApprovedMission").addData("m", "m-brands").build()
        val service = Robolectric.buildService(PinionFCMService::class.java).create().get()

        // Delivery goes through handleIntent with the RECEIVE action, as messages arrive, instead
        // of calling onMessageReceived directly. idle() then runs whatever the service posted to
        // the main looper.
        service.handleIntent(push.toIntent().setAction("com.google.android.c2dm.intent.RECEIVE"))
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals("m-brands", broadcasts.single().getStringExtra("m"))
        val stored = singleton.pushLocalRepositoryProvider.get().getNotifications()
        // The notification is stored under its message id, so the list holds exactly one id for
        // this push.
        assertEquals(listOf("push-1"), stored.map { it.messageId })
    }
}
