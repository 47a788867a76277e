package app.pinion.viewmodel

import android.location.Location
import androidx.lifecycle.viewModelScope
import app.pinion.model.Mission
import app.pinion.network.Resource
import com.google.firebase.crashlytics.FirebaseCrashlytics
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Resumes [mission] with its stored answer id and token, in viewModelScope. On failure the error
 * is logged, shown in the dialog and [onError] is called; on success [navigateToFlow] runs.
 */
fun MissionsViewModel.resumeMission(
    mission: Mission,
    location: Location?,
    onError: (ignoredConnection: Boolean) -> Unit,
    navigateToFlow: suspend () -> Unit,
) = viewModelScope.launch {
    // Returns without touching the loading flag while isNetworkLoading() is true.
    if (isNetworkLoading()) return@launch
    _isLoadingDetailPrimary.value = true
    var loadedSuccessfully = false
    try {
        delay(400)
        // answerId and answerToken must be non-null, or !! throws. The finally block still clears
        // the flag.
        val result = formRepository.resume(
            mission = mission,
            userLocation = location,
            answerId = mission.answerId!!,
            answerToken = mission.answerToken!!,
        )
        loadedSuccessfully = result is Resource.Success
        if (!loadedSuccessfully) {
            FirebaseCrashlytics.getInstance().log(
                "missions:resume_error id=${mission.id} isNetworkError=${result.isNetworkError()} msg=${result.message}",
            )
            dialogMessage.value = result.userMessage(context)
            onError(false)
        }
    } finally {
        // Runs even if resume throws or the coroutine is cancelled.
        _isLoadingDetailPrimary.value = false
    }
    // Runs outside the try, after the flag is cleared, so the flow starts with loading off.
    if (loadedSuccessfully) navigateToFlow()
}
