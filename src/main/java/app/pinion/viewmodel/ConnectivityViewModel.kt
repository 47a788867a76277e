/*
 * Turns the observer's connectivity status stream into a StateFlow telling the UI whether the
 * device is offline.
 */
package app.pinion.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.pinion.network.ConnectivityObserver
import app.pinion.network.ConnectivityStatus
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn

class ConnectivityViewModel(
    connectivityObserver: ConnectivityObserver
) : ViewModel() {

    /**
     * Any status other than Available counts as offline. Until a status arrives the value is
     * false, and upstream stays collected 2000 ms after the last subscriber leaves.
     */
    val isOffline: StateFlow<Boolean> =
        connectivityObserver.connectivityStatus
            .map { status -> status != ConnectivityStatus.Available }
            .stateIn(
                scope = viewModelScope,
                started = SharingStarted.WhileSubscribed(2000),
                initialValue = false
            )
}
