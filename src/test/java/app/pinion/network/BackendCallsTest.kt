package app.pinion.network

import app.pinion.utils.ApiServer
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
 * The app's own client (BaseService.httpClient, with its request interceptor), converter
 * (BaseService.factory) and Retrofit interfaces against the backend's stand-in, reached under the
 * app's own host through the test JVM's hosts file.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class, shadows = [ShadowFirebaseCrashlytics::class])
class BackendCallsTest {
    private val users: UserInterface = Retrofit.Builder()
        .baseUrl(ApiServer.BR_DEV.url)
        .addConverterFactory(BaseService.factory())
        .client(BaseService.httpClient())
        .build()
        .create(UserInterface::class.java)

    @Before
    fun startBackend() = BackendStandIn.start()

    /**
     * The refresh sends the id and ptoken together with the app's version and permissions.
     * appPermissions must already be set, or the !! throws.
     */
    private suspend fun refresh(id: String, ptoken: String) =
        users.fetchUserInfo(id, ptoken, null, null, ApiSettings.appVersion, ApiSettings.appPermissions!!, true)

    @Test
    fun loginGivesAPtokenThatAuthorisesTheUserRefresh() = runBlocking {
        // The password is hashed with sha256 before sending, as the app does.
        val user = users.login("ana@example.com", "secret123".sha256())
        val refreshed = refresh(user.id, user.pToken)
        assertEquals("u-ana", refreshed.id)
        // The refresh returns the same ptoken, so refreshing does not replace it.
        assertEquals(user.pToken, refreshed.pToken)
        assertEquals("v", refreshed.vrf?.vrfEmail?.s)
    }

    @Test
    fun aWrongPasswordIsRefused() = runBlocking {
        val result = BaseService.safeApiCall { users.login("ana@example.com", "not the password".sha256()) }
        assertEquals(401, (result as Resource.Error).code)
    }

    @Test
    fun everyPostBodyCarriesTheDeviceFields() = runBlocking {
        // These values are set before the call and then appear in the captured form, which shows
        // that the body reads them at request time.
        DefaultPostParameters.manufacturer = "Robolectric"
        DefaultPostParameters.batlvl = "85"
        users.forgotPass("ana@example.com")
        // Each field maps to a list of values, because a form key may repeat.
        val form = BackendStandIn.lastForm("/forgot")
        assertEquals(listOf("ana@example.com"), form["email"])
        val device = listOf("os", "osv", "v", "vc", "res", "manufacturer", "model", "netType", "wifiip", "wifimsk",
            "macaddr", "mem", "deviceName", "androidid", "aaid", "appSetId", "uis", "uptime", "batlvl", "batsta",
            "arch", "lcountry", "lang", "locale")
        // The received key set is the failure message, so a missing field shows what did arrive.
        assertTrue(form.keys.toString(), form.keys.containsAll(device))
        assertEquals(listOf("android"), form["os"])
        assertEquals(listOf("Robolectric"), form["manufacturer"])
        assertEquals(listOf("85"), form["batlvl"])
        assertEquals(listOf(DefaultPostParameters.semanticVersion), form["v"])
    }

    @Test
    fun aStalePtokenIsTheAutoLogoutCode() = runBlocking {
        val first = users.login("caio@example.com", "secret123".sha256())
        // The second login for the same account makes the first ptoken stale.
        users.login("caio@example.com", "secret123".sha256())
        val result = BaseService.safeApiCall(users::fetchUserInfo) { refresh(first.id, first.pToken) }
        // 419 is the auto-logout code.
        assertEquals(419, (result as Resource.Error).code)
    }
}
