/*
 * Holds the redeem screen's state and turns a typed code plus an optional location into a mission
 * or an error dialog. Location permission, GPS status and location updates come from the location
 * repository as state. redeem sets loading around the repository call; on success it logs an event
 * and calls back, while failures and blank codes fill dialogMessage and raise showErrorDialog,
 * which resetDialogState lowers.
 */
package app.pinion.viewmodel

import android.app.Application
import android.location.Location
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.pinion.model.Mission
import app.pinion.network.Resource
import app.pinion.repository.LocationRepository
import app.pinion.repository.MissionsRepository
import app.pinion.utils.MetaEventsHelper
import br.com.pinion.R
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

class RedeemViewModel(
    private val application: Application?,
    private val repository: MissionsRepository,
    private val locationRepository: LocationRepository,
    private val metaEventsHelper: MetaEventsHelper,
) : ViewModel() {
    /**
     * Resolved on first use, and dialogMessage's initializer uses it during construction, so
     * application must be non-null when the view model is created.
     */
    private val context by lazy { application!!.applicationContext }

    val loading = mutableStateOf(false)
    val dialogMessage: MutableState<String> = mutableStateOf(context.getString(R.string.redeem_screen_invalid_code_msg))
    val showErrorDialog = mutableStateOf(false)
    /**
     * Inverts the permission flag so true means revoked; Eagerly collects from construction,
     * reading false until the first value.
     */
    val gpsPermissionsRevokedFlow = locationRepository.hasLocationPermission.map {
        !it
    }.stateIn(viewModelScope, SharingStarted.Eagerly, false)
    val gpsProviderOff = locationRepository.gpsProviderOff
    val lastKnownLocation = locationRepository.lastKnownLocation
    /**
     * Collects updates only while observed, starting from the last known location as it was at
     * construction.
     */
    val locationUpdatesStateFlow = locationRepository.observeLocationUpdatesFlow().stateIn(
        viewModelScope,
        SharingStarted.WhileSubscribed(),
        locationRepository.lastKnownLocation.value,
    )

    init {
        locationRepository.fetchLastLocation()
    }

    /** The redeem screen's location permission answer, handed to the location repository. */
    fun locationPermissionsGiven() = locationRepository.updateLocationPermissionStatus(true)

    fun locationPermissionsDenied() = locationRepository.updateLocationPermissionStatus(false)

    /** Closes the error dialog (its OK button). */
    fun resetDialogState() {
        showErrorDialog.value = false
    }

    fun redeem(code: String, location: Location?, onRedeemReturn: (Mission) -> Unit) {
        // An empty or whitespace-only code skips the repository and shows the invalid-code message
        // directly.
        if (code.isNotBlank()) {
            viewModelScope.launch {
                loading.value = true
                // The code is uppercased, so "ab12" is sent and logged as "AB12".
                val result = repository.redeem(code.uppercase(), location)
                when (result) {
                    is Resource.Success -> {
                        metaEventsHelper.logEvent("redeem_open", mapOf("redeem_code" to code.uppercase()))
                        onRedeemReturn(result.data as Mission)
                    }
                    else -> {
                        dialogMessage.value = result.userMessage(context)
                        showErrorDialog.value = true
                    }
                }
                // Cleared after either branch; on success the callback has already run.
                loading.value = false
            }
        } else {
            dialogMessage.value =
                context.getString(R.string.redeem_screen_invalid_code_msg)
            showErrorDialog.value = true
        }
    }
}
