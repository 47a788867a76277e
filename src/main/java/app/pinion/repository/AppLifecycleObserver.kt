/*
 * Ties the location repository to the app lifecycle. On pause it stops listening for GPS provider
 * changes; on resume it refreshes provider status and permission, re-registers the receiver, then
 * fetches the last location.
 */
package app.pinion.repository

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

class AppLifecycleObserver(val locationRepository: LocationRepository) : DefaultLifecycleObserver {
    override fun onPause(owner: LifecycleOwner) {
        locationRepository.unregisterGpsProviderReceiver()
    }

    override fun onResume(owner: LifecycleOwner) {
        locationRepository.updateGpsProviderStatus()
        locationRepository.checkLocationPermission()
        locationRepository.registerGpsProviderReceiver()
        locationRepository.fetchLastLocation()
    }
}
