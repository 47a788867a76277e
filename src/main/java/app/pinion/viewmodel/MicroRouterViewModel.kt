/*
 * Works out which country the API should use and then loads feature flags, exposing loading,
 * permission and error flags as Compose state. A logged user's stored country sets up the API as
 * soon as the view model is created. Otherwise the country comes from reverse geocoding the last
 * known location, and falls back to an IP lookup when GPS is off, no location exists or geocoding
 * fails. Every route calls setApiSettings before isApiSettingsReady becomes true, and
 * callFeatureFlag only runs once that flag is true. Logout clears the stored user, the global
 * ApiSettings and the analytics identity, then navigates back to "micro_router".
 */
package app.pinion.viewmodel

import android.app.Application
import android.location.Location

import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavHostController

import app.pinion.navigation.safeNavigate
import app.pinion.network.ApiSettings
import app.pinion.network.ConnectivityObserver
import app.pinion.network.ConnectivityStatus
import app.pinion.repository.AuthRepository
import app.pinion.repository.FeatureFlagRepository
import app.pinion.repository.LocationRepository

import com.google.firebase.analytics.FirebaseAnalytics

import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull

class MicroRouterViewModel(
    private val application: Application,
    val authRepository: AuthRepository,
    private val featureFlagRepository: FeatureFlagRepository,
    private val locationRepository: LocationRepository,
    connectivityObserver: ConnectivityObserver
) : ViewModel() {

    /**
     * Eager sharing starts collecting at once, so connectivity reads before the first emission see
     * Unavailable and take the try-again path.
     */
    val connectivityStatus: StateFlow<ConnectivityStatus> = connectivityObserver.connectivityStatus
        .stateIn(viewModelScope, SharingStarted.Eagerly, ConnectivityStatus.Unavailable)

    /**
     * Starts as true until the init collector maps each hasLocationPermission emission to its
     * negation.
     */
    val allPermissionsRevoked = mutableStateOf(true)
    val permissionsReady = mutableStateOf(false)
    val isLoading = mutableStateOf(false)
    val lastLocation = mutableStateOf<Location?>(null)
    val isApiSettingsReady = MutableLiveData(false)
    val showTryAgainErrorScreen = mutableStateOf(false)

    private var loadingStartTime: Long = 0
    /**
     * Holds the IP lookup that is running or has finished, so concurrent or later callers share
     * one result; it is reset only after a blank or timed-out result, so a failure can be retried.
     */
    private var ipdbDeferred: Deferred<String?>? = null

    val mustUpdate = featureFlagRepository.mustUpdate
    val featureFlag = featureFlagRepository.featureFlag
    val user = authRepository.loggedUser
    val autoLogout = authRepository.autologout
    val loggedIn = derivedStateOf { user.value != null }
    /**
     * Read once at construction, so later changes in the repository do not reach this value.
     */
    val showPreLoginOnboarding = authRepository.showPreLoginOnboarding.value
    val loading = mutableStateOf(false)
    val showAutoLogoutDialog = mutableStateOf(false)
    val autoLogoutDialogText = mutableStateOf<Int?>(null)
    init {
        user.value = authRepository.loadLoggedUser()
        // Cleared at start so that logout shows the auto-logout dialog only if autoLogout is set
        // again during this session.
        autoLogout.value = null

        if (loggedIn.value) {
            // A logged user skips all location and IP lookups, because the stored country
            // configures the API here.
            authRepository.setApiSettings(user.value?.country!!)
            isApiSettingsReady.value = true
        }

        viewModelScope.launch {
            locationRepository.hasLocationPermission.collect {
                allPermissionsRevoked.value = !it
            }
        }
    }

    fun callFeatureFlag() {
        // The callback passed to checkFeatureFlag raises the error screen, and so does calling
        // this before the API is configured or while offline.
        if (isApiSettingsReady.value == true && connectivityStatus.value == ConnectivityStatus.Available) {
            viewModelScope.launch {
                featureFlagRepository.checkFeatureFlag {
                    showTryAgainErrorScreen.value = true
                }
            }
        } else {
            showTryAgainErrorScreen.value = true
        }
    }

    suspend fun fetchCountryCodeViaIPDB(): String? {
        // A lookup already started is reused; its result is returned as is
        ipdbDeferred?.let { return it.await() }

        // The request runs on IO with a 5000 ms limit, and a timeout yields null rather than an
        // exception.
        val deferred = viewModelScope.async(Dispatchers.IO) {
            withTimeoutOrNull(5000) {
                authRepository.getIPDB().trim().removePrefix("\n")
            }
        }
        ipdbDeferred = deferred

        val result = deferred.await()
        // For example, " DE\n" trims to "DE" and configures the API, while a null result from a
        // timeout clears the cache and shows the error screen.
        if (!result.isNullOrBlank()) {
            withContext(Dispatchers.Main) {
                authRepository.setApiSettings(result)
                isApiSettingsReady.value = true
            }
        } else {
            ipdbDeferred = null
            withContext(Dispatchers.Main) {
                showTryAgainErrorScreen.value = true
            }
        }

        return result
    }

    suspend fun fetchLastLocationAndReverseGeocode() {
            loadingStartTime = System.currentTimeMillis()
            isLoading.value = true
            locationRepository.fetchLastLocation()
            val location = locationRepository.lastKnownLocation.first()
            // A missing location, a blank geocode result or a geocoding exception all fall back to
            // the IP lookup.
            if (location == null) {
                fetchCountryCodeViaIPDB()
            } else {
                lastLocation.value = location
                try {
                    val result = locationRepository.reverseGeocode(location)
                    if (!result.isNullOrBlank()) {
                        withContext(Dispatchers.Main) {
                            authRepository.setApiSettings(result)
                            isApiSettingsReady.value = true
                        }
                    } else {
                        fetchCountryCodeViaIPDB()
                    }
                } catch (e: Exception) {
                    fetchCountryCodeViaIPDB()
                }
            }
            // Keep the loading state visible for at least 1.5 seconds
            val elapsedTime = System.currentTimeMillis() - loadingStartTime
            // For example, if the lookups took 400 ms this waits another 1100 ms, and after 2000
            // ms it does not wait at all.
            if (elapsedTime < 1500) {
                delay(1500 - elapsedTime)
            }
    }

    fun logout(navController: NavHostController) {
        loading.value = true

        authRepository.userPrefs.clearPrefs()
        // Resetting these globals forces the next start to resolve the country again.
        ApiSettings.BASE_URL = null
        ApiSettings.API_SERVER = null
        ApiSettings.userAgentId = "anonymous"
        val firebaseAnalytics = FirebaseAnalytics.getInstance(application)
        firebaseAnalytics.resetAnalyticsData()
        firebaseAnalytics.setUserId(null)
        firebaseAnalytics.setUserProperty("id", null)

        // Navigation is only launched here, so loading is set back to false before the navigation
        // runs.
        viewModelScope.launch {
            withContext(Dispatchers.Main) {
                safeNavigate(
                    navController,
                    "micro_router",
                    "micro_router",
                    true,
                    true
                )
                if (autoLogout.value != null) {
                    showAutoLogoutDialog.value = true
                }
            }
        }

        loading.value = false
    }

    /**
     * When the GPS provider is off, the location path is skipped and the IP lookup runs directly.
     */
    fun processAfterPermission() {
        if (connectivityStatus.value != ConnectivityStatus.Available) {
            showTryAgainErrorScreen.value = true
            return
        }
        isLoading.value = true
        viewModelScope.launch {
            if (locationRepository.gpsProviderOff.value) {
                fetchCountryCodeViaIPDB()
            } else {
                fetchLastLocationAndReverseGeocode()
            }
            // callFeatureFlag checks connectivity again, because it may have dropped during the
            // lookups.
            if (isApiSettingsReady.value == true) {
                callFeatureFlag()
            }
        }
    }

    /**
     * Hides the error screen first, so only a failure during this attempt shows it again.
     */
    suspend fun tryAgain() {
        loading.value = true
        showTryAgainErrorScreen.value = false
        if (connectivityStatus.value != ConnectivityStatus.Available) {
            showTryAgainErrorScreen.value = true
        } else {
            if (locationRepository.gpsProviderOff.value) {
                fetchCountryCodeViaIPDB()
            } else {
                fetchLastLocationAndReverseGeocode()
            }
            if (isApiSettingsReady.value == true) {
                callFeatureFlag()
            }
        }
        loading.value = false
    }

}
