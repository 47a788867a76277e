/*
 * Holds the profile screen's state. At construction it marks the user logged in if the auth
 * repository has a logged user. If so, one coroutine fetches the user, reads the profile and
 * starts the city and global ranking loads. Each ranking load replaces its list on success and
 * sends failures either to a one-shot flow or to dialog state. A shared in-flight counter keeps
 * loadingRanking true until the last load ends.
 */
package app.pinion.viewmodel

import android.app.Application
import android.content.Context
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.pinion.model.Ranking
import app.pinion.model.UserProfile
import app.pinion.network.Resource
import app.pinion.repository.AuthRepository
import app.pinion.repository.RankingRepository
import app.pinion.repository.UserRepository
import br.com.pinion.R
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch

class ProfileViewModel(
    private val application: Application,
    val authRepository: AuthRepository,
    private val userRepository: UserRepository,
    private val rankingRepository: RankingRepository
) : ViewModel() {

    /**
     * Lazy, but the rankingOptions and selectedRanking initializers read it, so it is resolved
     * while the object is being constructed.
     */
    private val context: Context by lazy { application.applicationContext }

    val user = authRepository.loggedUser

    /**
     * Only overwrites selectedRanking; it starts no ranking load.
     */
    val onRankingChange: (String) -> Unit = { newValue ->
        selectedRanking.value = newValue
    }

    var userProfile = mutableStateOf<UserProfile?>(null)
    var loadingProfile = mutableStateOf(false)
    /**
     * Set once in init from the logged user at that moment; a later sign-in or sign-out does not
     * update it here.
     */
    var isLoggedIn = mutableStateOf(false)
    var loadingRanking = mutableStateOf(false)
    /**
     * Counts ranking loads still running; viewModelScope runs on the main thread, so the updates
     * do not race. Example: both loads start (0→1→2), city ends (2→1, loadingRanking stays true),
     * global ends (1→0, false).
     */
    private var pendingRankingLoads = 0

    private val _cityRanking = mutableStateListOf<Ranking>()
    private val _globalRanking = mutableStateListOf<Ranking>()
    /**
     * Read-only views of the snapshot lists, so the screen recomposes when a load replaces their
     * contents.
     */
    val cityRanking: List<Ranking> = _cityRanking
    val globalRanking: List<Ranking> = _globalRanking

    /**
     * Labels are resolved once from resources; the first one is also the initial value of
     * selectedRanking.
     */
    val rankingOptions = listOf(
        context.getString(R.string.ranking_city_tab),
        context.getString(R.string.ranking_global_tab)
    )
    var selectedRanking = mutableStateOf(context.getString(R.string.ranking_city_tab))
    val isRankingCollapsed = mutableStateOf(true)

    val showInfoDialog = mutableStateOf(false)
    val dialogMessageError = mutableStateOf<String?>(null)

    // Ação única: erro de rede
    private val _networkErrorMessage = MutableSharedFlow<String>(extraBufferCapacity = 1)
    val networkErrorMessage = _networkErrorMessage.asSharedFlow()

    init {
        isLoggedIn.value = user.value != null
        if (isLoggedIn.value) {
            viewModelScope.launch {
                // The profile is read after this call returns; each ranking call then launches its
                // own coroutine, so the two run concurrently and this block does not wait for
                // them.
                userRepository.fetchUserFromApi(true)
                userProfile.value = userRepository.getUserProfile().data as UserProfile?

                // Load city ranking if logged in
                getCityRanking()

                // Load global ranking
                getGlobalRanking()
            }
        }
    }

    fun getCityRanking() {
        viewModelScope.launch {
            pendingRankingLoads++
            loadingRanking.value = true
            // The collapsed flag is read when the load starts; changing it later does not trigger
            // a reload.
            val resp = rankingRepository.cityRanking(isRankingCollapsed.value)
            when (resp) {
                is Resource.Success -> {
                    // Cleared only on success, so a failed reload keeps the list already shown.
                    _cityRanking.clear()
                    resp.data!!.let { loadedList ->
                        _cityRanking.addAll(loadedList)
                    }
                }

                else -> {
                    // Network errors go to the one-shot flow. Other failures set the dialog
                    // message, and the dialog shows only when the response's showError is true.
                    if (resp.isNetworkError()) {
                        _networkErrorMessage.tryEmit(resp.userMessage(context))
                    } else {
                        dialogMessageError.value = resp.userMessage(context)
                        showInfoDialog.value = resp.showError
                    }
                }
            }
            // Decremented before recomputing, so the spinner turns off only when no other ranking
            // load is pending.
            pendingRankingLoads--
            loadingRanking.value = pendingRankingLoads > 0
        }
    }

    fun getGlobalRanking() {
        viewModelScope.launch {
            pendingRankingLoads++
            loadingRanking.value = true
            // Same flow as getCityRanking, but it writes the global list and shares the same
            // pending counter.
            val resp = rankingRepository.globalRanking(isRankingCollapsed.value)
            when (resp) {
                is Resource.Success -> {
                    _globalRanking.clear()
                    resp.data!!.let { loadedList ->
                        _globalRanking.addAll(loadedList)
                    }
                }

                else -> {
                    if (resp.isNetworkError()) {
                        _networkErrorMessage.tryEmit(resp.userMessage(context))
                    } else {
                        dialogMessageError.value = resp.userMessage(context)
                        showInfoDialog.value = resp.showError
                    }
                }
            }
            pendingRankingLoads--
            loadingRanking.value = pendingRankingLoads > 0
        }
    }

    // Called when the profile screen leaves composition; nothing records what it released.
    fun onDispose() {
    }

    override fun onCleared() {
    }
}
