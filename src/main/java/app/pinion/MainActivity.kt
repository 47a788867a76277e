/*
 * Builds the app's single screen. Its onCreate first fills the shared DefaultPostParameters object
 * with facts about the device, display, network, memory and UI mode, and starts background loaders
 * for identifiers, network addresses and battery. It then sets up Firebase and turns analytics on
 * or off according to the stored consent state. It records whether RootBeer finds signs of root,
 * saves any push payload carried by the launching intent, and creates a process-wide video cache
 * once. Only then does it hand control to the Compose navigation graph. The push message is stored
 * in PushLocalRepository before RootNavGraph receives that same repository.
 */
package app.pinion

import android.annotation.SuppressLint
import android.app.ActivityManager
import android.content.Context
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import android.os.Bundle
import android.os.SystemClock
import android.provider.Settings
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.intl.Locale
import androidx.core.view.WindowCompat
import androidx.media3.database.StandaloneDatabaseProvider
import androidx.media3.datasource.cache.LeastRecentlyUsedCacheEvictor
import androidx.media3.datasource.cache.SimpleCache
import androidx.navigation.compose.rememberNavController
import app.pinion.navigation.RootNavGraph
import app.pinion.network.BatteryInfoLoader
import app.pinion.network.DefaultPostParameters
import app.pinion.network.IdentifiersLoader
import app.pinion.network.NetworkAddressLoader
import app.pinion.repository.AppLifecycleObserver
import app.pinion.repository.LocationRepository
import app.pinion.repository.PushLocalRepository
import app.pinion.repository.PushStateManager
import app.pinion.security.RootBeerRootChecker
import app.pinion.security.RootStateTracker
import app.pinion.ui.theme.PiniOnTheme
import app.pinion.utils.ConsentManager
import app.pinion.utils.ConsentState
import app.pinion.utils.NotificationType
import app.pinion.utils.logDebug
import br.com.pinion.R
import com.facebook.FacebookSdk
import com.google.firebase.Firebase
import com.google.firebase.FirebaseApp
import com.google.firebase.analytics.analytics
import com.google.firebase.appcheck.FirebaseAppCheck
import com.google.firebase.appcheck.playintegrity.PlayIntegrityAppCheckProviderFactory
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.messaging.FirebaseMessaging
import com.google.firebase.messaging.RemoteMessage
import com.scottyab.rootbeer.RootBeer
import dagger.hilt.android.AndroidEntryPoint
import java.io.File
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

@AndroidEntryPoint
class MainActivity : Hilt_MainActivity() {

    companion object {
        /**
         * Kept in the companion so one SimpleCache serves the whole process, and the null check
         * before it is built means only the first onCreate creates it. SimpleCache locks its
         * folder, so a second instance over the same "video" directory would throw.
         */
        var cacheInstance: SimpleCache? = null
    }

    @Inject
    lateinit var rootStateProvider: RootBeerRootChecker

    @Inject
    lateinit var consentManager: ConsentManager

    @Inject
    lateinit var rootStateTracker: RootStateTracker

    @Inject
    lateinit var pushLocalRepository: PushLocalRepository

    @Inject
    lateinit var locationRepository: LocationRepository

    @SuppressLint("SourceLockedOrientationActivity")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(null)

        // SCREEN_ORIENTATION_LOCKED keeps whatever orientation the device has at launch instead of
        // forcing portrait or landscape.
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LOCKED
        // Passing false lets the content draw behind the status and navigation bars, so
        // composables have to handle the insets themselves.
        WindowCompat.setDecorFitsSystemWindows(this@MainActivity.window, false)

        lifecycle.addObserver(AppLifecycleObserver(locationRepository))

        val startTime = SystemClock.elapsedRealtime()
        val displayMetrics = android.util.DisplayMetrics()
        windowManager.defaultDisplay.getMetrics(displayMetrics)

        // Uses the default display's size in pixels, so a 1080 by 2400 screen gives "1080x2400".
        DefaultPostParameters.res = "${displayMetrics.widthPixels}x${displayMetrics.heightPixels}"
        DefaultPostParameters.osVersion = Build.VERSION.SDK_INT.toString()
        DefaultPostParameters.semanticVersion = "5.11.2"
        DefaultPostParameters.manufacturer = Build.MANUFACTURER.toString()
        DefaultPostParameters.model = Build.MODEL.toString()
        DefaultPostParameters.deviceName = Build.DEVICE.toString()
        DefaultPostParameters.versionCode = "5329"
        // If getString returns null, Kotlin's toString stores the text "null" here rather than an
        // empty value.
        DefaultPostParameters.androidid =
            Settings.Secure.getString(contentResolver, Settings.Secure.ANDROID_ID).toString()

        // Milliseconds since the device booted, including time spent in deep sleep.
        val uptimeMillis = SystemClock.elapsedRealtime()
        DefaultPostParameters.uptime = uptimeMillis.toString()

        val arch = System.getProperty("os.arch") as String
        DefaultPostParameters.arch = arch

        val connectivityManager =
            getSystemService(CONNECTIVITY_SERVICE) as ConnectivityManager
        val networks = connectivityManager.allNetworks
        var hasWifi = false
        var hasMobile = false

        // Checks every network the system knows about, not only the active one, so a device with
        // both Wi-Fi and cellular up sets both flags.
        for (network in networks) {
            val capabilities = connectivityManager.getNetworkCapabilities(network)
            if (capabilities != null) {
                if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
                    hasWifi = true
                }
                if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
                    hasMobile = true
                }
            }
        }

        // Wi-Fi wins: with both flags true the value is "WIFI", and with neither it is "Not
        // Connected".
        DefaultPostParameters.netType = when {
            hasWifi -> "WIFI"
            hasMobile -> "MOBILE"
            else -> "Not Connected"
        }

        // Without an active network the rest of the device data is not collected.
        run deviceData@{
            try {
                val connectivityManager = getSystemService(
                    CONNECTIVITY_SERVICE,
                ) as ConnectivityManager

                // This return only leaves the run block. Memory, identifiers, UI mode and the
                // loaders are skipped, but the Firebase, consent, root and UI setup below still
                // run.
                val network = connectivityManager.activeNetwork ?: return@deviceData
                val linkProperties = connectivityManager.getLinkProperties(network)

                // Picks the first link address whose raw bytes are four long, which is an IPv4
                // address. IPv6 addresses have sixteen bytes and are passed over, and if nothing
                // matches, wifiip becomes an empty string.
                val ipv4 = linkProperties?.linkAddresses
                    ?.firstOrNull { it.address.address?.size == 4 }
                    ?.address?.hostAddress

                DefaultPostParameters.wifiip = ipv4 ?: ""
                DefaultPostParameters.macaddr = ""
            } catch (e: SecurityException) {
                logDebug("Wi-Fi info unavailable: ${e.message}")
            } catch (e: Exception) {
                logDebug("Wi-Fi info error: ${e.message}")
            }

            val memInfo = ActivityManager.MemoryInfo()

            val activityManager = getSystemService(
                ACTIVITY_SERVICE
            ) as ActivityManager

            activityManager.getMemoryInfo(memInfo)

            // availMem is in bytes, and dividing by 1048576 (1024 × 1024) gives whole mebibytes,
            // rounded down. For example, 3,221,225,472 bytes becomes "3072".
            DefaultPostParameters.mem = (memInfo.availMem / 1048576L).toString()

            // Each loader runs in a new CoroutineScope on the IO dispatcher that is not tied to
            // the activity. onCreate does not wait for them, so their work may still be running
            // when the UI is shown.
            CoroutineScope(Dispatchers.IO).launch {
                IdentifiersLoader(
                    this@MainActivity
                ).load()
            }

            // Masks uiMode down to its night bits. Only UI_MODE_NIGHT_YES maps to "dark", so both
            // NO and UNDEFINED report "light".
            DefaultPostParameters.uis = when (resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) {
                Configuration.UI_MODE_NIGHT_YES -> "dark"
                else -> "light"
            }

            Locale.current.platformLocale.country
            Locale.current.platformLocale.language
            Locale.current.platformLocale.toLanguageTag()
            getString(R.string.pinionLocaleTest)

            CoroutineScope(Dispatchers.IO).launch { NetworkAddressLoader().load() }.start()
            CoroutineScope(Dispatchers.IO).launch { BatteryInfoLoader(this@MainActivity).load() }
        }

        // FirebaseApp has to be initialised before FirebaseAppCheck.getInstance and the other
        // Firebase singletons below are used.
        FirebaseApp.initializeApp(this@MainActivity)
        FirebaseAppCheck.getInstance().installAppCheckProviderFactory(
            PlayIntegrityAppCheckProviderFactory.getInstance(),
        )

        FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(true)
        FirebaseMessaging.getInstance().isAutoInitEnabled = true

        // Analytics stays off unless consent is GRANTED; UNDECIDED also turns off advertiser ID
        // collection until a choice is made.
        when (consentManager.consentState.value) {
            ConsentState.DECLINED -> {
                Firebase.analytics.setAnalyticsCollectionEnabled(false)
            }

            ConsentState.GRANTED -> {
                // Only the GRANTED branch activates the Meta SDK through the consent manager. The
                // other branches leave it inactive.
                consentManager.activateMetaSdk()
                Firebase.analytics.setAnalyticsCollectionEnabled(true)
            }

            ConsentState.UNDECIDED -> {
                FacebookSdk.setAdvertiserIDCollectionEnabled(false)
                Firebase.analytics.setAnalyticsCollectionEnabled(false)
            }
        }

        // Returns true as soon as root-management apps, potentially dangerous apps or an su binary
        // are found. The later checks are chained so each runs only while every earlier one was
        // false, and the result is true if any of them reports root.
        fun isRooted(context: Context): Boolean {
            val rootBeer = RootBeer(context)
            if (rootBeer.detectRootManagementApps()) {
                return true
            }

            if (rootBeer.detectPotentiallyDangerousApps()) {
                return true
            }

            val existingBinaryFound = rootBeer.checkForSuBinary()
            if (existingBinaryFound) {
                return true
            }

            var rootableDevice = rootBeer.checkForDangerousProps()

            if (!rootableDevice) {
                rootableDevice = rootBeer.checkForRWPaths()
            }

            if (!rootableDevice) {
                rootableDevice = rootBeer.detectTestKeys()
            }

            if (!rootableDevice) {
                rootableDevice = rootBeer.checkSuExists()
            }

            if (!rootableDevice) {
                rootableDevice = rootBeer.checkForRootNative()
            }

            if (!rootableDevice) {
                rootableDevice = rootBeer.checkForMagiskBinary()
            }

            return rootableDevice
        }

        // Runs every RootBeer check synchronously on the main thread each time onCreate runs,
        // using the application context from rootStateProvider, and stores the single boolean in
        // rootStateTracker.
        rootStateTracker.markRootedState(isRooted(rootStateProvider.appContext))

        val activityIntent = intent
        val extras = activityIntent?.extras

        // Applies only when the launch intent carries extras. If the "a" extra maps to any type
        // other than NotificationType.Other, the whole extras bundle is rebuilt into a
        // RemoteMessage, saved, and marked as a pending push.
        extras?.let { notificationExtras ->
            if (
                NotificationType.getNotificationType(
                    notificationExtras.getString("a"),
                ) != NotificationType.Other
            ) {
                val remoteMessage = RemoteMessage(notificationExtras)
                pushLocalRepository.addNotificationMessage(remoteMessage)
                PushStateManager.markIsPushPending(true)
            }
        }

        if (cacheInstance == null) {
            // The evictor limit is 100 × 1024 × 1024 = 104,857,600 bytes. Once cached video under
            // cacheDir/video grows past it, the least recently used data is removed first.
            cacheInstance = SimpleCache(
                /* cacheDir = */ File(cacheDir, "video"),
                /* evictor = */ LeastRecentlyUsedCacheEvictor(100L * 1024 * 1024),
                /* databaseProvider = */ StandaloneDatabaseProvider(applicationContext),
            )
        }

        setContent {
            PiniOnTheme(false) {
                Surface(
                    modifier = Modifier
                        .fillMaxSize(),
                    color = MaterialTheme.colors.background,
                ) {
                    // The controller is remembered across recompositions. RootNavGraph receives
                    // the same pushLocalRepository that may have just stored the launch
                    // notification.
                    val rootController = rememberNavController()
                    RootNavGraph(
                        rootController,
                        pushLocalRepository = pushLocalRepository,
                    )
                }
            }
        }
    }
}
