package app.pinion.viewmodel

import android.location.Location
import androidx.lifecycle.viewModelScope

import app.pinion.model.Mission
import app.pinion.network.Resource
import app.pinion.utils.MissionType

import br.com.pinion.R

import com.google.firebase.crashlytics.FirebaseCrashlytics

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Engaja a missão via formRepository.engage(mission, location). Missões não virtuais
 * exigem localização: sem ela, mostra o aviso de serviços de localização desligados,
 * chama onError e não toca a rede. onSuccess só é chamado se o engage for bem-sucedido.
 */
fun MissionsViewModel.engageMission(
    mission: Mission,
    location: Location?,
    onError: (isNetworkError: Boolean) -> Unit,
    onSuccess: suspend () -> Unit = {}
) = viewModelScope.launch {
    // Returns early while a network load is in progress, calling neither onError nor onSuccess.
    if (isNetworkLoading()) return@launch
    _isLoadingDetailSecondary.value = true
    // Stays true only when the mission may start and engage returns Success.
    var engaged = true
    try {
        // Virtual missions skip the location check, so null may reach engage.
        val able = if (mission.missionType == MissionType.VIRTUAL || location != null) {
            delay(400); true
        } else {
            dialogMessage.value = context.getString(R.string.mission_start_location_services_disabled)
            onError(false)
            false
        }
        if (!able) { engaged = false }
        else {
            val resource = formRepository.engage(mission, location)
            when (resource) {
                is Resource.Success -> dialogMessage.value =
                    context.getString(R.string.mission_detail_dialog_engage_success)
                else -> {
                    FirebaseCrashlytics.getInstance().log("missions:engage_error id=${mission.id} isNetworkError=${resource.isNetworkError()} msg=${resource.message}")
                    dialogMessage.value = resource.userMessage(context)
                    onError(false); engaged = false
                }
            }
        }
    } finally { _isLoadingDetailSecondary.value = false }
    // Runs after finally, so the loading flag is already false; an exception from engage skips
    // onSuccess.
    if (engaged) onSuccess()
}
