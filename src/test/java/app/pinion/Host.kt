package app.pinion

import android.content.ComponentName
import android.os.Binder
import android.provider.Settings
import app.pinion.localdata.AndroidKeyStoreStandIn
import app.pinion.network.BackendStandIn
import com.google.mlkit.common.internal.MlKitInitProvider
import com.google.mlkit.common.sdkinternal.MlKitContext
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/**
 * What a device does for the app and Robolectric doesn't, shared by the suite's tests and the
 * README's start: the backend's stand-in running, a key store, the device's id, a bound service's
 * binder, ML Kit's start, and the app threads' uncaught exceptions handed to [onCrash].
 */
object Host {
    fun prepare(app: App, onCrash: (Throwable) -> Unit) {
        // Crashlytics passes uncaught exceptions on to the default handler, and exits without one
        Thread.setDefaultUncaughtExceptionHandler { _, e -> onCrash(e) }
        // Firebase Sessions (under Crashlytics) binds to its SessionLifecycleService; Robolectric
        // hands a bound service's client a null binder unless told one, so it gets a binder that
        // takes the messages and drops them
        shadowOf(app).setComponentNameAndServiceForBindService(
            ComponentName(app, "com.google.firebase.sessions.SessionLifecycleService"), Binder()
        )
        BackendStandIn.start()
        AndroidKeyStoreStandIn.install()
        // a device has one from its first boot; Robolectric's starts without
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "5a1f0c3e9b7d2468")
        // a device creates the manifest's providers as the app starts (ML Kit's starts ML Kit),
        // Robolectric only when one is asked for; ML Kit, once started, stays for the JVM's tests
        if (runCatching { MlKitContext.getInstance() }.isFailure) Robolectric.setupContentProvider(MlKitInitProvider::class.java)
    }
}
