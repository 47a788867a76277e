/*
 * Manages one profile data point question: it holds the user's draft answer, checks it, encodes it
 * and sends it, or dismisses the question, through the repository. After a send, and after a
 * failed dismissal, it clears the repository's current question. Three outside flags (bottom sheet
 * visible, push pending, onboarding on screen) are copied into local state flows, and fetchPdp
 * checks all of them before it loads a question. Errors and the success toast are one-shot
 * SharedFlow events. isSending blocks a second submission while one is in flight.
 */
package app.pinion.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.pinion.model.PdpAnswer
import app.pinion.model.ProfileDataPoints
import app.pinion.navigation.SharedBottomSheetState
import app.pinion.network.BaseService
import app.pinion.network.Resource
import app.pinion.repository.OnboardingRepository
import app.pinion.repository.ProfileDataPointsRepository
import app.pinion.repository.PushStateManager
import app.pinion.utils.CooldownManagerUtil
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Types
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class ProfileDataPointsViewModel(
    val profileDataPointsRepository: ProfileDataPointsRepository,
    val onboardingRepository: OnboardingRepository
) : ViewModel() {

    /**
     * The repository owns this flow. Setting its _pdp to null removes the shown question, and the
     * collector in init then resets the draft answer.
     */
    val currentPdp : StateFlow<ProfileDataPoints?> = profileDataPointsRepository.pdp

    private val _currentAnswer = MutableStateFlow<PdpAnswer>(PdpAnswer.None)
    val currentAnswer: StateFlow<PdpAnswer> = _currentAnswer

    /**
     * These event flows have no replay or buffer, so an emit with no active collector is dropped.
     */
    private val _showNoSelectionError = MutableSharedFlow<Unit>()
    val showNoSelectionError: SharedFlow<Unit> = _showNoSelectionError

    private val _showSendAnswerError = MutableSharedFlow<Unit>()
    val showSendAnswerError: SharedFlow<Unit> = _showSendAnswerError

    private val _showSendSuccessToast = MutableSharedFlow<Unit>()
    val showSendSuccessToast: SharedFlow<Unit> = _showSendSuccessToast

    private val _isSending = MutableStateFlow<Boolean>(false)
    val isSending: StateFlow<Boolean> = _isSending.asStateFlow()

    /**
     * Encodes multiple-choice answers as a JSON array of strings, and null entries are written as
     * JSON null.
     */
    private val listAdapter: JsonAdapter<List<String?>> = BaseService.moshi().adapter(
        Types.newParameterizedType(List::class.java, String::class.java)
    )

    private val _isBottomSheetVisible = MutableStateFlow(false)
    val isBottomSheetVisible: StateFlow<Boolean> = _isBottomSheetVisible

    private val _isPushPending = MutableStateFlow(false)
    val isPushPending: StateFlow<Boolean> = _isPushPending

    private val _isOnboardingActive = MutableStateFlow(false)
    val isOnboardingActive: StateFlow<Boolean> = _isOnboardingActive

    init {
        viewModelScope.launch {
            SharedBottomSheetState.isBottomSheetVisible.collect {
                _isBottomSheetVisible.value = it
            }
        }

        viewModelScope.launch {
            PushStateManager.isPushPending.collect {
                _isPushPending.value = it
            }
        }

        viewModelScope.launch {
            onboardingRepository.isObOnScreen.collect {
                _isOnboardingActive.value = it
            }
        }

        viewModelScope.launch {
            // A StateFlow gives its current value on collect, so the draft resets at start-up and
            // on every later question change, including the change to null.
            currentPdp.collect { pdp ->
                _currentAnswer.value = PdpAnswer.None
            }
        }
    }

    /**
     * Does nothing when no question is loaded. On an error it shows the send error and clears the
     * question. Any other result leaves the question in place.
     */
    fun dismissPdp() {
        currentPdp.value?.let {
            viewModelScope.launch {
                _isSending.value = true
                when (profileDataPointsRepository.dismissPdp(it.name)) {
                    is Resource.Error -> {
                        _showSendAnswerError.emit(Unit)
                        profileDataPointsRepository._pdp.value = null
                    }

                    else -> {
                        // ignored
                    }
                }
                _isSending.value = false
            }
        }
    }

    /**
     * Loads a question only when no push is pending, onboarding is not on screen, no bottom sheet
     * is shown, and the "fetchPdp" cooldown of 300000 ms (five minutes) allows it.
     */
    fun fetchPdp() {
        viewModelScope.launch {
            // 300000 ms cooldown between fetches
            if (!isPushPending.value && !isOnboardingActive.value && !isBottomSheetVisible.value && CooldownManagerUtil.canExecuteNow(
                    300000L,
                    "fetchPdp",
                    false
                )
            ) {
                profileDataPointsRepository.getProfileDataPoints()
            }
        }
    }

    fun onSendClicked() {
        viewModelScope.launch {
            // Ignores taps while a previous send or dismissal is still running.
            if (_isSending.value) return@launch

            val selected = _currentAnswer.value

            // A Single answer always counts as a selection. A Multiple answer needs at least one
            // non-null entry.
            val hasSelection: Boolean = when (selected) {
                is PdpAnswer.Single -> true
                is PdpAnswer.Multiple -> selected.values.any { it != null }
                PdpAnswer.None -> false
            }

            if (!hasSelection) {
                _showNoSelectionError.emit(Unit)
                return@launch
            }

            // If the question has gone, it returns before isSending is set, so the flag stays
            // false.
            val pdp = currentPdp.value ?: return@launch
            _isSending.value = true

            val answerStr = when (selected) {
                is PdpAnswer.Single -> selected.value
                is PdpAnswer.Multiple -> {
                    val list = selected.values
                    when {
                        list.isNullOrEmpty() -> null
                        // With no exclusive option, the whole list is encoded, so ["a", null]
                        // becomes ["a",null].
                        pdp.exclusive == null -> listAdapter.toJson(list)
                        else -> {
                            // The last entry is the exclusive option
                            val lastIdx = list.lastIndex
                            // With an exclusive option, [null, null, "x"] sends the plain string
                            // "x". ["a", null, "x"] drops the last entry and sends ["a",null].
                            if (list[lastIdx] != null && list.count { it != null } == 1) {
                                list[lastIdx]
                            } else {
                                listAdapter.toJson(list.filterIndexed { index, _ -> index != lastIdx })
                            }
                        }
                    }
                }

                PdpAnswer.None -> null
            }

            when (profileDataPointsRepository.sendProfileDataPointsAnswer(
                pdp.name,
                answerStr
            )) {
                is Resource.Error -> _showSendAnswerError.emit(Unit)
                else -> _showSendSuccessToast.emit(Unit)
            }

            // The question is cleared on success and on failure alike, and that also resets the
            // draft answer.
            profileDataPointsRepository._pdp.value = null
            _isSending.value = false
        }
    }

    /**
     * Replaces the draft answer without checking it. The check happens only in onSendClicked.
     */
    fun updateAnswer(newAnswer: PdpAnswer) {
        viewModelScope.launch {
            _currentAnswer.value = newAnswer
        }
    }
}
