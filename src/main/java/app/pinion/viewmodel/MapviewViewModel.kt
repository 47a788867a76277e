/*
 * Supplies a map screen with nearby missions and the device location. Location updates from
 * LocationRepository become a StateFlow in viewModelScope, seeded with the last known location.
 * getNearMissions returns an error for a missing location without querying, otherwise asks
 * MissionsRepository and copies a successful list into nearMissions, with isLoading raised during
 * the call.
 */
package app.pinion.viewmodel

import android.location.Location

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import app.pinion.model.Mission
import app.pinion.network.Resource
import app.pinion.repository.AuthRepository
import app.pinion.repository.LocationRepository
import app.pinion.repository.MissionsRepository

import br.com.pinion.R

import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.stateIn

class MapviewViewModel(
    private val missionsRepository: MissionsRepository,
    authRepository: AuthRepository,
    val locationRepository: LocationRepository,
) : ViewModel() {

    val isLoading = mutableStateOf(false)
    val nearMissions: MutableLiveData<List<Mission>> = MutableLiveData(emptyList())
    val lastKnownLocation = locationRepository.lastKnownLocation
    /**
     * WhileSubscribed with no timeout stops collecting updates once the last subscriber leaves and
     * starts again on the next one.
     */
    val locationUpdatesStateFlow = locationRepository.observeLocationUpdatesFlow()
        .stateIn(
            scope = viewModelScope,
            initialValue = locationRepository.lastKnownLocation.value,
            started = SharingStarted.WhileSubscribed(),
        )

    suspend fun getNearMissions(lastKnownLocation: Location?): Resource<List<Mission>> {
        isLoading.value = true

        if (lastKnownLocation == null) {
            isLoading.value = false
            return Resource.Error(
                "Geolocation permission denied.",
                stringRes = R.string.gps_permission_denied,
            )
        }

        val result = missionsRepository.nearMissions(lastKnownLocation)
        if (result is Resource.Success) {
            // Only a success replaces the list, so after an error the previous missions stay
            // shown.
            nearMissions.value = result.data!!.toMutableList()
        }

        isLoading.value = false
        return result
    }
}
