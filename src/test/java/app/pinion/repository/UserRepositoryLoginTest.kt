package app.pinion.repository

import android.app.Application
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.pinion.localdata.AndroidKeyStoreStandIn
import app.pinion.model.LoginDto
import app.pinion.model.User
import app.pinion.network.BackendStandIn
import app.pinion.network.BaseService
import app.pinion.network.ExternalInterface
import app.pinion.network.FeatureFlagInterface
import app.pinion.network.PushInterface
import app.pinion.network.Resource
import app.pinion.network.SettingsInterface
import app.pinion.network.ShadowFirebaseCrashlytics
import app.pinion.network.UserInterface
import app.pinion.security.IntegrityReporter
import app.pinion.security.RootStateTracker
import app.pinion.utils.ConsentManager
import app.pinion.utils.MetaEventsHelper
import app.pinion.utils.sha256
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import retrofit2.Retrofit

/**
 * Login as the app joins it: UserRepository built as the singleton component builds it
 * (SwitchingProvider id 7, with its real dependencies), against the backend's stand-in.
 */
@RunWith(RobolectricTestRunner::class)
@Config(
    application = Application::class,
    shadows = [ShadowFirebaseCrashlytics::class, ShadowFirebaseMessaging::class]
)
class UserRepositoryLoginTest {
    private val context: Application = ApplicationProvider.getApplicationContext()

    private fun retrofit(): Retrofit = Retrofit.Builder()
        .baseUrl("https://br.api.dev-server.example")
        .client(BaseService.httpClient())
        .addConverterFactory(BaseService.factory())
        .build()

    @Before
    fun setUp() {
        BackendStandIn.start()
        AndroidKeyStoreStandIn.install()
    }

    @Test
    fun loginStoresTheUserAndItsPtokenSignsTheNextCall() = runBlocking {
        val consentManager = ConsentManager(context)
        val external = Retrofit.Builder().baseUrl("https://ifconfig.io/country_code/")
            .client(BaseService.httpClient()).build().create(ExternalInterface::class.java)
        val auth = AuthRepository(external, context, MetaEventsHelper(context, consentManager))
        val push = PushRepository(retrofit().create(PushInterface::class.java), auth, context)
        val settings = retrofit().create(SettingsInterface::class.java)
        val location = LocationRepository(context)
        val users = UserRepository(
            retrofit().create(UserInterface::class.java),
            FeatureFlagRepository(retrofit().create(FeatureFlagInterface::class.java), context),
            settings, auth, push,
            OnboardingRepository(auth, push, settings, location, context),
            location, RootStateTracker(), IntegrityReporter(context), consentManager, context
        )

        val result = users.doLogin(LoginDto("ana@example.com", "secret123".sha256()))
        shadowOf(Looper.getMainLooper()).idle()

        assertTrue(result.message, result is Resource.Success)
        val user = result.data as User
        assertEquals("u-ana", auth.loggedUser.value?.id)
        assertEquals(user.pToken, auth.loggedUser.value?.pToken)
        // stored: the session reads back from the preferences
        assertEquals(user.pToken, auth.loadLoggedUser()?.pToken)
        // postLogin's refresh and the next one are signed with the new ptoken (a stale one is 419)
        assertTrue(users.fetchUserFromApi(true) is Resource.Success)
        assertNull(auth.autologout.value)
    }
}
