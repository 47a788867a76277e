package app.pinion.viewmodel

import android.app.Application
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.pinion.model.Mission
import app.pinion.network.ConnectivityStatus
import app.pinion.network.Resource
import app.pinion.repository.FormRepository
import app.pinion.repository.LocationRepository
import app.pinion.repository.MissionRepository
import app.pinion.utils.GeoGroupStep
import br.com.pinion.R
import com.google.firebase.crashlytics.FirebaseCrashlytics
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Job
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

// ViewModel do Modo Missões: carrega as missões, expõe o estado da tela e
// trata abandono de missão e engajamento em grupos geográficos.
class MissionsViewModel(
    val application: Application,
    val formRepository: FormRepository,
    val locationRepository: LocationRepository,
    private val missionRepository: MissionRepository,
    connectivityStatus: Flow<ConnectivityStatus>
) : ViewModel() {

    private val context by lazy { application.applicationContext }

    var fetchJob: Job? = null

    val _isLoadingAll = MutableStateFlow(false)

    private val _uiState = MutableStateFlow(MissionsUiState())

    /**
     * The isLoading held in the repository state is always replaced by _isLoadingAll. Lazily
     * starts collecting at the first subscriber and keeps collecting until viewModelScope ends.
     */
    val uiState: StateFlow<MissionsUiState> = combine(_uiState, _isLoadingAll) { state, isLoading ->
        state.copy(isLoading = isLoading)
    }.stateIn(
        viewModelScope,
        SharingStarted.Lazily,
        MissionsUiState()
    )

    val showAbortDialog: MutableState<Boolean> = mutableStateOf(false)

    val _isLoadingDetailWarning = mutableStateOf(false)

    val dialogMessage = mutableStateOf<String?>(null)

    /** Etapa do welcome view de grupo; `null` enquanto não estiver aberto. */
    var geoGroupDetailStep: MutableState<GeoGroupStep>? = null

    /** Índice da missão atualmente em destaque no mapa. */
    var currentMissionIndex: MutableState<Int>? = null

    val dismissAbortDialog: () -> Unit = {
        showAbortDialog.value = false
    }

    // Volta o welcome view de grupo para a introdução e a primeira missão.
    val resetGeoGroupDetail: () -> Unit = {
        geoGroupDetailStep?.value = GeoGroupStep.Intro
        currentMissionIndex?.value = 0
    }

    init {
        // Recarrega as missões quando a localização fica disponível.
        combine(locationRepository.hasPermission, locationRepository.lastKnownLocation) { granted, location ->
            granted && location != null
        }.onEach {
            // The combined boolean is not read, so every emission reloads. combine emits only
            // after both flows have produced a value.
            fetchMissions(false)
        }.launchIn(viewModelScope)

        // Cancela a carga ao perder a conexão e recarrega quando ela volta.
        var wasOffline = false
        // wasOffline lives only in this collector, so a first Available with no earlier loss does
        // not reload.
        connectivityStatus.onEach { status ->
            if (status is ConnectivityStatus.Unavailable) {
                wasOffline = true
                fetchJob?.cancel()
                // cancel() does not wait for the job, so the flag is cleared here rather than
                // waiting for the job's finally.
                _isLoadingAll.value = false
                FirebaseCrashlytics.getInstance().log("missions:connectivity_lost")
            } else if (status is ConnectivityStatus.Available && wasOffline) {
                wasOffline = false
                FirebaseCrashlytics.getInstance().log("missions:connectivity_restored \u2192 re_fetching")
                fetchMissions(false)
            }
        }.launchIn(viewModelScope)
    }

    fun fetchMissions(forceRefresh: Boolean) {
        // Cancelling first means only the newest fetch can write _uiState.
        fetchJob?.cancel()
        fetchJob = viewModelScope.launch {
            _isLoadingAll.value = true
            try {
                // A null result keeps the previous state.
                missionRepository.fetchMissions(forceRefresh)?.let { _uiState.value = it }
            } finally {
                _isLoadingAll.value = false
            }
        }
    }

    private fun isNetworkLoading(): Boolean =
        _isLoadingAll.value || _isLoadingDetailWarning.value

    fun abortMission(mission: Mission, onSuccess: () -> Unit, onError: (Boolean) -> Unit) {
        viewModelScope.launch {
            // Ignored while missions or another abort are loading. The flag set next blocks
            // repeated calls until this one ends.
            if (isNetworkLoading()) return@launch
            _isLoadingDetailWarning.value = true
            try {
                delay(400L)
                // A missing id, answerId or answerToken throws here, so neither callback runs, but
                // finally still clears the flag.
                val resource = formRepository.abort(mission.id!!, mission.answerId!!, mission.answerToken!!)
                if (resource is Resource.Success) {
                    dialogMessage.value = context.getString(R.string.mission_detail_dialog_abort_success)
                    onSuccess()
                } else {
                    FirebaseCrashlytics.getInstance().log(
                        "missions:abort_error id=${mission.id} isNetworkError=${resource.isNetworkError()} msg=${resource.message}"
                    )
                    dialogMessage.value = resource.userMessage(context)
                    // This path always passes false.
                    onError(false)
                }
            } finally {
                _isLoadingDetailWarning.value = false
            }
        }
    }

    suspend fun engageGeoGroup(groupId: String, answerToken: String): Resource<*> {
        val resolvedLocation = coroutineScope {
            // Suspends until lastKnownLocation emits, then uses its first value, which may be
            // null.
            locationRepository.lastKnownLocation.map { it }.first()
        }
        return missionRepository.engageGeoGroup(groupId, answerToken, resolvedLocation)
    }

    private suspend fun <T> awaitOrNull(deferred: Deferred<T>): T? =
        try {
            // Any Exception, cancellation included, becomes null.
            deferred.await()
        } catch (e: Exception) {
            null
        }

    /**
     * Snapshot imutável do estado da tela.
     *
     * @property virtual   Missões da coleção "virtual".
     * @property near      Missões da coleção "near".
     * @property featured  Missões da coleção "featured".
     * @property isLoading `true` enquanto as missões estão sendo carregadas.
     */
    data class MissionsUiState(
        val virtual: List<Mission> = emptyList(),
        val near: List<Mission> = emptyList(),
        val explorer: List<Mission> = emptyList(),
        val chains: List<Mission> = emptyList(),
        val groups: List<Mission> = emptyList(),
        val engaged: List<Mission> = emptyList(),
        val featured: List<Mission> = emptyList(),
        val isLoading: Boolean = false
    )
}
