package app.pinion.repository

import android.app.Application
import android.location.Location
import androidx.test.core.app.ApplicationProvider
import app.pinion.localdata.AndroidKeyStoreStandIn
import app.pinion.localdata.PrefsRepository
import app.pinion.model.Mission
import app.pinion.model.PixResponse
import app.pinion.model.User
import app.pinion.model.UserPix
import app.pinion.model.form.Form
import app.pinion.network.BackendStandIn
import app.pinion.network.BaseService
import app.pinion.network.ExternalInterface
import app.pinion.network.FeatureFlagInterface
import app.pinion.network.FormInterface
import app.pinion.network.MissionsInterface
import app.pinion.network.PixInterface
import app.pinion.network.PushInterface
import app.pinion.network.Resource
import app.pinion.network.SettingsInterface
import app.pinion.network.ShadowFirebaseCrashlytics
import app.pinion.network.TransactionInterface
import app.pinion.network.UserInterface
import app.pinion.security.IntegrityReporter
import app.pinion.security.RootStateTracker
import app.pinion.utils.ConsentManager
import app.pinion.utils.MetaEventsHelper
import app.pinion.utils.sha256
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import retrofit2.Retrofit

/**
 * The mission-side repositories built as the singleton component builds them (SwitchingProvider,
 * providerKind 0, ids 18-32), for the seeded user ana logged in the way the app keeps a session
 * (the user's JSON in the "USER" preferences, which AuthRepository loads), against the backend's
 * stand-in. The form round answers m-brands and the withdrawal takes ana's balance.
 */
@RunWith(RobolectricTestRunner::class)
@Config(
    application = Application::class,
    shadows = [ShadowFirebaseCrashlytics::class, ShadowFirebaseMessaging::class]
)
class MissionSideRepositoriesTest {
    private val context: Application = ApplicationProvider.getApplicationContext()
    private lateinit var auth: AuthRepository
    private lateinit var push: PushRepository

    /** Ana at Av. Paulista, where the seeded near missions, explorer mission and geo group are. */
    private val paulista = Location("test").apply { latitude = -23.5614; longitude = -46.6559 }

    private fun retrofit(): Retrofit = Retrofit.Builder()
        .baseUrl("https://br.api.dev-server.example")
        .client(BaseService.httpClient())
        .addConverterFactory(BaseService.factory())
        .build()

    @Before
    fun logInAna() = runBlocking {
        BackendStandIn.start()
        AndroidKeyStoreStandIn.install()
        // Other tests in this JVM log ana in too, which replaces her seeded ptoken on the shared
        // stand-in, so the session is taken from a login with her seeded password.
        val ana = retrofit().create(UserInterface::class.java).login("ana@example.com", "secret123".sha256())
        PrefsRepository(context, "USER").setPref(BaseService.moshi().adapter(User::class.java).toJson(ana))
        val external = Retrofit.Builder().baseUrl("https://ifconfig.io/country_code/")
            .client(BaseService.httpClient()).build().create(ExternalInterface::class.java)
        auth = AuthRepository(external, context, MetaEventsHelper(context, ConsentManager(context)))
        push = PushRepository(retrofit().create(PushInterface::class.java), auth, context)
        assertEquals(ana.pToken, auth.loggedUser.value?.pToken)
    }

    private fun missions() = MissionsRepository(retrofit().create(MissionsInterface::class.java), auth, push, context)

    @Test
    fun theMissionListsComeBack() = runBlocking {
        val repository = missions()
        val virtual = repository.virtualMissions()
        val near = repository.nearMissions(paulista)
        val explorer = repository.explorerMissions(paulista)
        val groups = repository.geoGroupMissions(paulista)
        val chains = repository.getChains()

        assertTrue(virtual.message, virtual is Resource.Success)
        assertTrue(virtual.data!!.any { it.id == "m-brands" })
        assertTrue(near.data!!.map { it.id }.containsAll(listOf("m-bakery", "m-pharmacy")))
        assertEquals(listOf("m-street"), explorer.data!!.map { it.id })
        val group = groups.data!!.single()
        assertEquals("g-paulista", group.id)
        assertEquals(listOf("m-walk-1", "m-walk-2"), group.missions.map { it.id })
        assertEquals("Get to know you", chains.data!!.single().title)
        // no location: an empty list and no request
        assertEquals(emptyList<Mission>(), repository.nearMissions(null).data)
    }

    @Test
    fun aFormIsEngagedStartedAndSent() = runBlocking {
        val forms = FormRepository(retrofit().create(FormInterface::class.java), push, auth, context)
        val mission = missions().virtualMissions().data!!.single { it.id == "m-brands" }

        val engaged = forms.engage(mission, null)
        assertTrue(engaged.message, engaged is Resource.Success)
        val answer = engaged.data!!
        val started = forms.start(mission.copy(answerId = answer.answerId, answerToken = answer.answerToken), null)
        assertTrue(started.message, started is Resource.Success)
        val form = started.data as Form
        assertEquals(5, form.questions?.size)
        assertEquals(form, forms.currentForm.value)

        val answered = form.copy(
            answers = listOf("Fruit", listOf(0), 120.5, 4, true),
            questionsNav = listOf(0, 1, 2, 3, 4),
        )
        val sent = forms.sendForm(answered, paulista)
        assertTrue(sent.message, sent is Resource.Success)
        val fields = BackendStandIn.lastForm("/debriefing4")
        assertEquals(listOf(answer.answerId), fields["aid"])
        assertEquals(listOf("[\"Fruit\",[0],120.5,4,true]"), fields["answers"])
        assertEquals(listOf("[0,1,2,3,4]"), fields["qnav"])
        // sent: the answer now waits for review, as a pending credit in the wallet
        val wallet = TransactionRepository(retrofit().create(TransactionInterface::class.java), auth, push, context)
        assertTrue(wallet.getPendingWalletTransactions().data!!.any { it.name == "Favourite brands" })
    }

    @Test
    fun theWalletListsComeBack() = runBlocking {
        val wallet = TransactionRepository(retrofit().create(TransactionInterface::class.java), auth, push, context)
        val pending = wallet.getPendingWalletTransactions()
        val successful = wallet.getSuccessWalletTransactions(0, 20)
        val other = wallet.getOtherWalletTransactions(0, 20)

        assertTrue(pending.data!!.any { it.id == "tx-5" })
        assertTrue(successful.data!!.map { it.id }.containsAll(listOf("tx-1", "tx-2", "tx-3", "tx-4")))
        assertEquals("Street prices", other.data!!.single { it.id == "tx-6" }.name)
        // paged: skip and limit reach the server
        assertEquals(1, wallet.getSuccessWalletTransactions(1, 1).data!!.size)
    }

    @Test
    fun aPixKeyIsSetAndThenWithdrawnTo() = runBlocking {
        val settings = retrofit().create(SettingsInterface::class.java)
        val location = LocationRepository(context)
        val consentManager = ConsentManager(context)
        val users = UserRepository(
            retrofit().create(UserInterface::class.java),
            FeatureFlagRepository(retrofit().create(FeatureFlagInterface::class.java), context),
            settings, auth, push,
            OnboardingRepository(auth, push, settings, location, context),
            location, RootStateTracker(), IntegrityReporter(context), consentManager, context
        )
        // as PixViewModel.submit sends it: the password's SHA-256, the key type, the key
        val set = users.setPixKey("secret123".sha256(), "phone", "+5511987654321")
        assertTrue(set.message, set is Resource.Success)
        assertEquals("+5511987654321", (set.data as UserPix).key)

        val withdrawn = PixRepository(retrofit().create(PixInterface::class.java), auth, push, context).pixWithdraw()
        assertTrue(withdrawn.message, withdrawn is Resource.Success)
        assertTrue((withdrawn.data as PixResponse).askForReview.not())
    }
}
