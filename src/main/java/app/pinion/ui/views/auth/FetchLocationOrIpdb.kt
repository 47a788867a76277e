/*
 * Picks the location source before login. With location permission it asks the fused client for
 * the last known location and stores it in lastLocation; otherwise it falls back to the ipdb
 * lookup. Separately, it starts the ipdb timeout while the API settings are not ready.
 */
package app.pinion.ui.views.auth

import android.Manifest
import android.location.Location
import androidx.compose.runtime.State
import androidx.core.content.ContextCompat
import app.pinion.viewmodel.MicroRouterViewModel
import com.google.android.gms.tasks.Task
import okio.logDebug

internal suspend inline fun fetchLocationOrIpdb(
    model: MicroRouterViewModel,
    isApiSettingsReady: State<Boolean>
) {
    // Logged-in users skip the location lookup entirely, and the timeout as well.
    if (model.loggedIn.value == true) return

    logDebug("Launched Effect @ MicroRouterScreen triggered")
    // Fetch location only after permission
    // acquired or attempt fetching ipdb data
    if (model.allPermissionsRevoked.value != true) {
        logDebug("Launched Effect @ MicroRouterScreen: Location Permission granted...")
        logDebug("Launched Effect @ MicroRouterScreen: Initializing uRouter...")
        logDebug("Launched Effect @ MicroRouterScreen: Fetching last location...")
        val context = model.application
        // 0 is PERMISSION_GRANTED, and either fine or coarse access is enough; with neither
        // granted, no location is requested.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == 0 ||
            ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == 0) {
            model.fusedLocationClient.lastLocation
                .addOnCompleteListener { task: Task<Location> ->
                    if (task.isSuccessful && task.result != null) {
                        // Only latitude and longitude are copied into a new Location with provider
                        // "Real". The result arrives later, in the listener, after this function
                        // has already returned.
                        with(Location("Real")) {
                            latitude = task.result.latitude
                            longitude = task.result.longitude
                            model.lastLocation.value = this
                        }
                    } else model.lastLocation.value = null
                }
        }
    } else if (model.permissionsReady.value == true) {
        logDebug("Launched Effect @ MicroRouterScreen: Falling back to ipdb...")
        model.getIPDB()
    }

    // Start the ipdb fallback timeout while API settings are not ready yet
    if (isApiSettingsReady.value != true && model.isGPSTimeoutRunning.value != true) {
        // Checking whether the timeout is running stops a second one from starting when this
        // effect fires again.
        model.startIPDBTimeout()
    }
}
