package app.pinion.repository

import android.Manifest
import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.location.Geocoder
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Looper
import androidx.core.content.ContextCompat
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.Priority
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.withContext

/**
 * The device's location for the whole app: whether a location permission is held, whether the GPS
 * provider is off, the last known position and a flow of position updates.
 *
 * Positions come from the fused location provider; where it is unavailable or has no fix, from the
 * platform's LocationManager. Every fix also becomes the last known location.
 */
class LocationRepository(private val context: Context) {

    private val fusedLocationClient: FusedLocationProviderClient =
        LocationServices.getFusedLocationProviderClient(context)

    private val locationManager: LocationManager? =
        ContextCompat.getSystemService(context, LocationManager::class.java)

    private val _hasLocationPermission = MutableStateFlow(isLocationPermissionGranted())

    /** True while fine or coarse location permission is granted. */
    val hasLocationPermission: StateFlow<Boolean> = _hasLocationPermission.asStateFlow()

    private val _gpsProviderOff = MutableStateFlow(!isGpsProviderEnabled())

    /** True while the GPS location provider is switched off. */
    val gpsProviderOff: StateFlow<Boolean> = _gpsProviderOff.asStateFlow()

    private val _lastKnownLocation = MutableStateFlow<Location?>(null)

    /** The latest position known, null until the first one arrives. */
    val lastKnownLocation: StateFlow<Location?> = _lastKnownLocation.asStateFlow()

    private var gpsProviderReceiver: BroadcastReceiver? = null

    private fun isLocationPermissionGranted(): Boolean =
        ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) ==
            PackageManager.PERMISSION_GRANTED ||
            ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) ==
            PackageManager.PERMISSION_GRANTED

    private fun isGpsProviderEnabled(): Boolean =
        locationManager?.isProviderEnabled(LocationManager.GPS_PROVIDER) == true

    /** Reads the permission state again, e.g. when the app comes back to the foreground. */
    fun checkLocationPermission() {
        _hasLocationPermission.value = isLocationPermissionGranted()
    }

    /** Stores the answer of a permission request; a grant fetches the last location. */
    fun updateLocationPermissionStatus(granted: Boolean) {
        _hasLocationPermission.value = granted
        if (granted) fetchLastLocation()
    }

    fun updateGpsProviderStatus() {
        _gpsProviderOff.value = !isGpsProviderEnabled()
    }

    /** Follows the user switching location providers on or off while the app is shown. */
    fun registerGpsProviderReceiver() {
        if (gpsProviderReceiver != null) return
        val receiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                if (intent?.action == LocationManager.PROVIDERS_CHANGED_ACTION) {
                    updateGpsProviderStatus()
                }
            }
        }
        ContextCompat.registerReceiver(
            context,
            receiver,
            IntentFilter(LocationManager.PROVIDERS_CHANGED_ACTION),
            ContextCompat.RECEIVER_NOT_EXPORTED
        )
        gpsProviderReceiver = receiver
    }

    fun unregisterGpsProviderReceiver() {
        gpsProviderReceiver?.let { context.unregisterReceiver(it) }
        gpsProviderReceiver = null
    }

    /**
     * Asks for the last known position; the answer arrives later in [lastKnownLocation]. Without a
     * location permission nothing is asked and the current value stays.
     */
    @SuppressLint("MissingPermission")
    fun fetchLastLocation() {
        if (!isLocationPermissionGranted()) return
        fusedLocationClient.lastLocation
            .addOnSuccessListener { location ->
                (location ?: lastLocationFromPlatform())?.let { _lastKnownLocation.value = it }
            }
            .addOnFailureListener {
                lastLocationFromPlatform()?.let { _lastKnownLocation.value = it }
            }
    }

    /** The newest fix any enabled platform provider holds, or null. */
    @SuppressLint("MissingPermission")
    private fun lastLocationFromPlatform(): Location? {
        val manager = locationManager ?: return null
        return manager.getProviders(true)
            .mapNotNull { provider -> manager.getLastKnownLocation(provider) }
            .maxByOrNull { it.time }
    }

    /**
     * Position updates while collected (every minute, at most every 30 seconds), from the fused
     * provider or, where it can't serve them, from the platform's providers. Without a location
     * permission the flow ends at once.
     */
    @SuppressLint("MissingPermission")
    fun observeLocationUpdatesFlow(): Flow<Location?> = callbackFlow {
        if (!isLocationPermissionGranted()) {
            close()
            return@callbackFlow
        }

        fun onFix(location: Location) {
            _lastKnownLocation.value = location
            trySend(location)
        }

        val callback = object : LocationCallback() {
            override fun onLocationResult(result: LocationResult) {
                result.lastLocation?.let { onFix(it) }
            }
        }
        val listener = LocationListener { location -> onFix(location) }

        val request = LocationRequest.Builder(Priority.PRIORITY_HIGH_ACCURACY, 60_000L)
            .setMinUpdateIntervalMillis(30_000L)
            .build()
        fusedLocationClient.requestLocationUpdates(request, callback, Looper.getMainLooper())
            .addOnFailureListener {
                val manager = locationManager ?: return@addOnFailureListener
                for (provider in manager.getProviders(true)) {
                    manager.requestLocationUpdates(provider, 30_000L, 0f, listener, Looper.getMainLooper())
                }
            }

        awaitClose {
            fusedLocationClient.removeLocationUpdates(callback)
            locationManager?.removeUpdates(listener)
        }
    }

    /** The ISO country code of [location], or null when the geocoder finds none. */
    @Suppress("DEPRECATION")
    suspend fun reverseGeocode(location: Location): String? = withContext(Dispatchers.IO) {
        Geocoder(context, Locale.getDefault())
            .getFromLocation(location.latitude, location.longitude, 1)
            ?.firstOrNull()
            ?.countryCode
    }
}
