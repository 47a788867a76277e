/*
 * Keeps the missions screen's state: virtual, near and explorer mission lists, plus chains and
 * groups, held in StateFlows that are combined into a single sectioned uiState. Refetches start in
 * init when location permission or the last known location changes, and when connectivity returns
 * after a loss. Every refetch goes through fetchMissions, which applies a shared cooldown and
 * hands the previous fetchJob to the new one. The class also loads a single mission's details,
 * checks geofences, loads explorer polygons and red zones, engages geo groups and aborts missions.
 * Several of these raise and clear _isLoadingAll, which drives uiState.isLoading, and Compose
 * states drive the bottom sheet and dialogs.
 */
package app.pinion.viewmodel

import android.app.Application
import android.content.Context
import android.location.Location
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavHostController
import app.pinion.model.ChainMission
import app.pinion.model.ExplorerPolygon
import app.pinion.model.Mission
import app.pinion.model.MissionGroup
import app.pinion.model.form.Form
import app.pinion.network.BaseService
import app.pinion.network.ConnectivityObserver
import app.pinion.network.ConnectivityStatus
import app.pinion.network.Resource
import app.pinion.repository.AuthRepository
import app.pinion.repository.FormRepository
import app.pinion.repository.LocationRepository
import app.pinion.repository.MissionsRepository
import app.pinion.repository.UserRepository
import app.pinion.utils.CooldownManagerUtil
import app.pinion.utils.GeoGroupStep
import app.pinion.utils.MetaEventsHelper
import app.pinion.utils.MissionStatus
import app.pinion.utils.MissionType
import br.com.pinion.R
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.PolyUtil
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Semaphore
import kotlinx.coroutines.sync.withPermit
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull
import kotlin.random.Random
import timber.log.Timber

/**
 * Built by Hilt, so every constructor dependency is injected, and the class lives as long as its
 * ViewModel owner.
 */
@HiltViewModel
class MissionsViewModel @Inject constructor(
    private val application: Application,
    val missionsRepository: MissionsRepository,
    val formRepository: FormRepository,
    val authRepository: AuthRepository,
    private val userRepository: UserRepository,
    val locationRepository: LocationRepository,
    connectivityObserver: ConnectivityObserver,
    val metaEventsHelper: MetaEventsHelper
) : ViewModel() {

    /**
     * Resolves to the Application, so string lookups here do not hold on to an Activity.
     */
    val context by lazy { application }
    private val prefsName = "mission-"

    val user = authRepository.loggedUser

    val formAdapter = BaseService.moshi().adapter(Form::class.java)

    /**
     * Allows at most five coroutines to hold a permit at the same time.
     */
    val missionsConcurrencyLimiter = Semaphore(5)

    /**
     * The three detail-loading flags are ORed by isNetworkLoading, and abortMission checks that
     * before it starts a request.
     */
    val _isLoadingDetailPrimary = mutableStateOf(false)
    val isLoadingDetailPrimary: State<Boolean> = _isLoadingDetailPrimary
    val _isLoadingDetailSecondary = mutableStateOf(false)
    val isLoadingDetailSecondary: State<Boolean> = _isLoadingDetailSecondary
    val _isLoadingDetailWarning = mutableStateOf(false)
    val isLoadingDetailWarning: State<Boolean> = _isLoadingDetailWarning
    var isFirstTime = true

    private val _isMissionSaved = MutableStateFlow(false)
    val isMissionSaved: StateFlow<Boolean> = _isMissionSaved

    val gpsProviderOff = locationRepository.gpsProviderOff
    /**
     * Inverts the permission flow so that true means the permission is missing. Eagerly starts
     * collecting at construction, and the initial false reads as "not revoked" until the
     * repository emits.
     */
    val gpsPermissionsRevokedFlow: StateFlow<Boolean> =
        locationRepository.hasLocationPermission
            .map { !it }
            .stateIn(
                scope = viewModelScope,
                started = SharingStarted.Eagerly,
                initialValue = false
            )
    val lastKnownLocation = locationRepository.lastKnownLocation
    /**
     * WhileSubscribed without a timeout stops location updates as soon as the last collector
     * leaves. Until updates arrive, the value is whatever last known location existed when the
     * ViewModel was built.
     */
    val locationUpdatesStateFlow = locationRepository.observeLocationUpdatesFlow()
        .stateIn(
            scope = viewModelScope,
            started = SharingStarted.WhileSubscribed(),
            initialValue = locationRepository.lastKnownLocation.value
        )

    val _isLoadingAll = MutableStateFlow(false)
    val isLoadingAll = _isLoadingAll.asStateFlow()

    val forceListUpdate = formRepository.forceListUpdate

    val _virtualMissions = MutableStateFlow<List<Mission>>(mutableListOf())
    val _explorerMissions = MutableStateFlow<List<Mission>>(mutableListOf())
    val _nearMissions = MutableStateFlow<List<Mission>>(mutableListOf())
    val _missionChains = MutableStateFlow<List<ChainMission>>(emptyList())
    val _missionGroups = MutableStateFlow<List<MissionGroup>>(emptyList())

    // holds the polygons for stand alone explorer missions
    private val _currentPolygonPoints = MutableStateFlow<List<LatLng>>(emptyList())
    val currentPolygonPoints: StateFlow<List<LatLng>> = _currentPolygonPoints

    // holds red zones for activated explorer missions
    private val _currentExplorerRedZones = MutableStateFlow<List<LatLng>>(emptyList())
    val currentExplorerRedZones: StateFlow<List<LatLng>> = _currentExplorerRedZones

    val hasNoMissions = mutableStateOf(false)
    val hasVrfMission = mutableStateOf(false)
    val showInfoDialog = mutableStateOf(false)
    val dialogMessage = mutableStateOf(context.getString(R.string.mission_generic_error))

    /**
     * Plain concatenation in virtual, near, explorer order, so a mission present in two lists
     * appears twice. Lazily starts on the first subscriber and never stops.
     */
    private val allMissions: StateFlow<List<Mission>> =
        combine(_virtualMissions, _nearMissions, _explorerMissions) { virtual, near, explorer ->
            virtual + near + explorer
        }.stateIn(
            scope = viewModelScope,
            started = SharingStarted.Lazily,
            initialValue = emptyList()
        )

    /**
     * Deduplicates by id, or by name when id is null, and keeps the first occurrence. A mission
     * with id "7" in both near and explorer survives only as the near copy.
     */
    private val nonDrawMissions: StateFlow<List<Mission>> =
        combine(_virtualMissions, _nearMissions, _explorerMissions) { virtual, near, explorer ->
            (virtual + near + explorer).distinctBy { it.id ?: it.name }
        }.stateIn(
            scope = viewModelScope,
            started = SharingStarted.Lazily,
            initialValue = emptyList()
        )

    /**
     * engaged and featured are left empty here and filled in by sectionsFlow. isLoading is
     * overwritten in uiState.
     */
    private val rawSectionsFlow =
        combine(
            _virtualMissions, _nearMissions, _explorerMissions,
            _missionChains, _missionGroups
        ) { virtual, near, explorer, chains, groups ->
            // Engaged and featured missions are left out of the first three sections.
            MissionsUiState(
                virtual = virtual.filter { it.missionStatus != MissionStatus.ENGAGED && it.featured != true },
                near = near.filter { it.missionStatus != MissionStatus.ENGAGED && it.featured != true },
                explorer = explorer.filter { it.missionStatus != MissionStatus.ENGAGED && it.featured != true },
                chains = chains,
                groups = groups,
                isLoading = true
            )
        }

    /**
     * distinctBy keeps the first mission with a given id and location, so a duplicate from an
     * earlier list wins over later ones.
     */
    private val engagedMissions =
        combine(_virtualMissions, _nearMissions, _explorerMissions) { virtual, near, explorer ->
            (virtual + near + explorer)
                .filter { it.missionStatus == MissionStatus.ENGAGED }
                .distinctBy { it.id + it.locationId }
                .sortedBy { it.id }
        }

    /**
     * The key is String? plus String?, so a null side becomes the text "null". Id "7" with
     * location "A" gives "7A", and id "7" with no location gives "7null".
     */
    private val featuredMissions =
        combine(_virtualMissions, _nearMissions, _explorerMissions) { virtual, near, explorer ->
            (virtual + near + explorer)
                .filter { it.featured == true && it.missionStatus != MissionStatus.ENGAGED }
                .distinctBy { it.id + it.locationId }
        }

    /**
     * Fills in the engaged and featured sections. The isLoading false set here is always replaced
     * by the combine in uiState.
     */
    private val sectionsFlow =
        combine(rawSectionsFlow, engagedMissions, featuredMissions) { rawSections, engaged, featured ->
            rawSections.copy(engaged = engaged, featured = featured, isLoading = false)
        }

    /**
     * isLoading therefore mirrors only _isLoadingAll. The initial value reports loading until all
     * five mission sources and the flag have each emitted once.
     */
    val uiState: StateFlow<MissionsUiState> =
        combine(sectionsFlow, isLoadingAll) { sections, isLoading ->
            sections.copy(isLoading = isLoading)
        }.stateIn(
            scope = viewModelScope,
            started = SharingStarted.Lazily,
            initialValue = MissionsUiState(isLoading = true)
        )


    /**
     * Holds whatever the bottom sheet currently renders, and null means nothing. bottomSheetState
     * stays null until the UI assigns it.
     */
    var bottomSheetContent: MutableState<Any?> = mutableStateOf(null)
    var geoGroupDetailStep: MutableState<GeoGroupStep> = mutableStateOf(GeoGroupStep.Intro)
    var currentMissionIndex: MutableState<Int> = mutableIntStateOf(0)
    var showGeoGroupsDialog: MutableState<Boolean> = mutableStateOf(false)
    var isReservationDialog: MutableState<Boolean> = mutableStateOf(false)
    var showDialog: MutableState<Boolean> = mutableStateOf(false)
    val showAbortDialog = mutableStateOf(false)
    var bottomSheetState: ModalBottomSheetState? = null
    /**
     * Refers to the most recent job started by fetchMissions, and is replaced on every call that
     * passes the cooldown.
     */
    var fetchJob: Job? = null
    private val _savedMission: MutableStateFlow<Form?> = MutableStateFlow(null)

    // The draft of the shown mission's form, and whether there is one (BottomDetailButtonContainer).
    fun updateSavedMission(savedMission: Form?) {
        _savedMission.value = savedMission
    }

    fun updateIsMissionSaved(isSaved: Boolean) {
        _isMissionSaved.value = isSaved
    }

    // The geo group's sheet (GeoGroup.kt): the mission its pager shows, its details step, and the
    // geo groups dialog in its reservation mode.
    fun moveToMission(index: Int) {
        currentMissionIndex.value = index
    }

    fun visualizeAllMissions() {
        geoGroupDetailStep.value = GeoGroupStep.MissionsDetails
    }

    fun engageGroup() {
        isReservationDialog.value = true
        showGeoGroupsDialog.value = true
    }

    /**
     * nextInt treats the upper bound as exclusive, so the value is between 1 and 24.
     * lastRandomDate is the construction time in epoch milliseconds.
     */
    var lastRandomNumber = Random.nextInt(1, 25)
    var lastRandomDate = System.currentTimeMillis()

    /**
     * A fetch happens only when permission is granted and the location is non-null, so a denial or
     * a null location emits nothing. Identical consecutive pairs are dropped, and each fetch still
     * passes through the cooldown in fetchMissions.
     */
    init {
        // Refetch missions whenever the permission or the last known location changes.
        combine(
            locationRepository.hasLocationPermission,
            locationRepository.lastKnownLocation
        ) { hasPermission, knownLocation ->
            hasPermission to knownLocation
        }
            .distinctUntilChanged()
            .onEach { (hasPermission, currentLocation) ->
                if (hasPermission) {
                    if (currentLocation != null) {
                        fetchMissions(true)
                    }
                }
            }
            .launchIn(viewModelScope)

        // Refetch once connectivity comes back after being lost.
        var wasOffline = false
        // wasOffline starts as false, so an Available status at startup does not fetch. A sequence
        // such as Lost then Available fetches once, while Available followed by Available does
        // nothing.
        connectivityObserver.connectivityStatus
            .onEach { status ->
                if (status == ConnectivityStatus.Available) {
                    if (wasOffline) {
                        fetchMissions(true)
                    }
                    wasOffline = false
                } else {
                    wasOffline = true
                }
            }
            .launchIn(viewModelScope)
    }

    /**
     * Cancellation is rethrown so that a cancelled parent still stops. Any other failure of the
     * deferred becomes null for the caller.
     */
    suspend fun <T> awaitOrNull(deferred: Deferred<T>): T? {
        return try {
            deferred.await()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            null
        }
    }

    /**
     * Checks whether the user is inside the mission area: the polygon for explorer
     * missions, the radius around the mission location for nearby missions.
     */
    fun checkGeofencing(context: Context, mission: Mission, polygon: List<LatLng>?): Pair<Boolean, String> {
        // The first value says whether the user is inside the area. The second is only a message
        // to show when the first is false.
        return when (mission.missionType) {
            MissionType.EXPLORER -> {
                // A null polygon or no known location both fall through to the explorer failure
                // message. The true argument asks PolyUtil for geodesic edges.
                if (polygon != null) {
                    val currentLocation = mutableStateOf<Location?>(null)
                    currentLocation.value = locationRepository.lastKnownLocation.value
                    val location = currentLocation.value
                    if (location != null) {
                        val point = LatLng(location.latitude, location.longitude)
                        if (PolyUtil.containsLocation(point, polygon, true)) {
                            return true to ""
                        }
                    }
                }
                false to context.getString(R.string.mission_detail_dialog_explorer_contains)
            }

            // mission.location is read as latitude at index 0 and longitude at index 1, and both
            // location and radius must be non-null here. distanceTo returns metres, so with a
            // radius of 100 a user 120 m away gets the failure message.
            MissionType.NEAR -> {
                val currentLocation = mutableStateOf<Location?>(null)
                currentLocation.value = locationRepository.lastKnownLocation.value
                val location = currentLocation.value
                if (location != null) {
                    val userLocation = Location("gps").apply {
                        latitude = location.latitude
                        longitude = location.longitude
                    }
                    val missionLocation = Location("dummyprovider").apply {
                        latitude = mission.location!![0]
                        longitude = mission.location!![1]
                    }
                    if (userLocation.distanceTo(missionLocation) <= mission.radius!!) {
                        return true to ""
                    }
                }
                false to context.getString(R.string.mission_detail_dialog_nearby_radius)
            }

            else -> true to ""
        }
    }

    /**
     * Raises the global loading flag around the request. A null locationId or explorerId is sent
     * as an empty string.
     */
    private suspend fun getSingleMission(
        missionId: String,
        locationId: String?,
        explorerId: String?,
        latitude: Double?,
        longitude: Double?
    ): Resource<*> {
        _isLoadingAll.value = true
        val response = missionsRepository.singleMission(missionId, locationId.orEmpty(), explorerId.orEmpty(), latitude, longitude)
        _isLoadingAll.value = false
        return response
    }

    fun isNetworkLoading(): Boolean =
        isLoadingDetailPrimary.value || isLoadingDetailSecondary.value || isLoadingDetailWarning.value

    /**
     * Engages the geo group, falling back to the last known location or waiting
     * up to 8 seconds for a location update.
     */
    suspend fun engageGeoGroup(groupId: String, location: Location?): Resource<*> {
        // Resolution order: the explicit argument, then the last known location, then the first
        // non-null update within 8000 ms. If all three fail, the repository is never called.
        val resolvedLocation = location
            ?: locationRepository.lastKnownLocation.value
            ?: withTimeoutOrNull(8000L) {
                locationRepository.observeLocationUpdatesFlow().filterNotNull().first()
            }
        if (resolvedLocation == null) {
            showInfoDialog.value = true
            return Resource.Error<Any>(context.getString(R.string.geogroups_error_engaging))
        }
        return missionsRepository.engageGeoGroup(groupId, resolvedLocation)
    }

    /**
     * The cooldown window is 10 000 ms under the key "pullToRefresh", which is the same key for
     * pull-to-refresh and for the automatic refetches in init.
     */
    fun fetchMissions(isUpdate: Boolean) {
        val canExecute = CooldownManagerUtil.canExecuteNow(
            cooldownMs = 10_000,
            key = "pullToRefresh",
            extraCondition = forceListUpdate.value
        )
        if (!canExecute) return
        // The old job is captured before fetchJob is replaced and handed to the new job, which
        // skips while it still runs or, for an update, cancels and joins it first.
        val previousJob = fetchJob
        // Clearing the force flag right after a call passes means one forced update applies to at
        // most one fetch.
        formRepository.setForceListUpdate(false)

        // The loading flag is raised in its own coroutine, before the fetch job starts.
        viewModelScope.launch {
            _isLoadingAll.value = true
        }
        fetchJob = viewModelScope.launch {
            fetchMissionsJob(this@MissionsViewModel, isUpdate, previousJob)
        }
    }

    /**
     * Fetches explorer polygon data for a given mission ID.
     */
    suspend fun getExplorerPolygon(missionId: String): Resource<ExplorerPolygon> {
        val response = missionsRepository.explorerPolygon(missionId)
        val points = mutableListOf<LatLng>()
        if (response is Resource.Success) {
            val body = response.data
            // Only the first coordinate ring is used. Each coordinate is [longitude, latitude] and
            // is swapped into LatLng, so [-46.6, -23.5] becomes LatLng(-23.5, -46.6).
            body?.polygon?.coordinates?.get(0)?.forEach { coord ->
                points.add(LatLng(coord[1], coord[0]))
            }
            Timber.d("Explore Polygon Points: $points")
            _currentPolygonPoints.value = points.toList() // Ensures immutability
        } else {
            return Resource.Error("Error fetching explorer polygon!")
        }
        return response
    }

    /**
     * Fetches explorer red zones data for a given mission ID and user ID.
     */
    suspend fun getExplorerRedZones(missionId: String, userId: String): Resource<List<List<Double>>> {
        val response = missionsRepository.explorerRedZones(missionId, userId)
        val redZones = mutableListOf<LatLng>()
        if (response is Resource.Success) {
            val body = response.data
            // Red zones are a flat list of [longitude, latitude] points swapped the same way as
            // the polygon. A null body publishes an empty list.
            body?.forEach { coord ->
                redZones.add(LatLng(coord[1], coord[0]))
            }
            Timber.d("Explore Red Zones: $redZones")
            _currentExplorerRedZones.value = redZones.toList() // Ensures immutability
        } else {
            // This failure path also clears the global loading flag, which the polygon path does
            // not do.
            _isLoadingAll.value = false
            return Resource.Error("Error fetching explorer red zones!")
        }
        return response
    }

    /**
     * Loads mission details and navigates back if needed.
     */
    suspend fun loadMissionDetails(
        missionId: String?,
        locationId: String?,
        explorerId: String?,
        latitude: Double?,
        longitude: Double?,
        rootNavController: NavHostController
    ) {
        // A missing id leaves the screen. popBackStack runs on the main dispatcher because the
        // navigation controller must be used there.
        if (missionId.isNullOrEmpty()) {
            withContext(Dispatchers.Main.immediate) {
                rootNavController.popBackStack()
            }
            return
        }

        // The request runs on IO, and the response, whether success or error, is passed on with
        // the nav controller.
        val response = withContext(Dispatchers.IO) {
            getSingleMission(missionId, locationId, explorerId, latitude, longitude)
        }

        loadMissionDetailsResult(rootNavController, response)
    }

    fun logMissionOpen(mission: Mission) {
        // A null id is logged as an empty mission_id.
        metaEventsHelper.logEvent(
            eventName = "mission_open",
            params = mapOf("mission_id" to mission.id.orEmpty())
        )
    }

    fun abortMission(mission: Mission, onSuccess: () -> Unit, onError: (Boolean) -> Unit) {
        viewModelScope.launch {
            // A tap while any detail request is running is dropped, not queued.
            if (isNetworkLoading()) return@launch
            _isLoadingDetailWarning.value = true
            try {
                // Waits 400 ms before sending the request, with the warning flag already raised.
                delay(400L)
                // id, answerId and answerToken must all be non-null, or the !! throws inside the
                // coroutine.
                val resource = formRepository.abort(mission.id!!, mission.answerId!!, mission.answerToken!!)
                if (resource is Resource.Success) {
                    dialogMessage.value = context.getString(R.string.mission_detail_dialog_abort_success)
                    onSuccess()
                } else {
                    // Failures are recorded in Crashlytics with the id and the network-error flag
                    // before the user-facing message is set.
                    FirebaseCrashlytics.getInstance().log(
                        "missions:abort_error id=${mission.id} isNetworkError=${resource.isNetworkError()} msg=${resource.message}"
                    )
                    dialogMessage.value = resource.userMessage(context)
                    onError(false)
                }
            } finally {
                // Cleared in finally so that the flag drops even when the request throws or the
                // coroutine is cancelled.
                _isLoadingDetailWarning.value = false
            }
        }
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
        val chains: List<ChainMission> = emptyList(),
        val groups: List<MissionGroup> = emptyList(),
        val engaged: List<Mission> = emptyList(),
        val featured: List<Mission> = emptyList(),
        val isLoading: Boolean = false
    )
}
