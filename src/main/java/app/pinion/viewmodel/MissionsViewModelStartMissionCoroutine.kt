/*
 * Starts a mission on the view model's scope. It checks location and geofencing first. An engaged
 * mission is only started; any other is engaged first, and the answer data returned is used to
 * start it. Each failure sets dialogMessage, calls onError(false) and returns. A finally block
 * clears the primary loading flag on every exit after it was set. Only on success is an event
 * logged and onSuccess called.
 */
package app.pinion.viewmodel

import android.location.Location

import androidx.lifecycle.viewModelScope

import app.pinion.model.Mission
import app.pinion.network.Resource
import app.pinion.utils.MissionStatus
import app.pinion.utils.MissionType

import br.com.pinion.R

import com.google.android.gms.maps.model.LatLng

import com.google.firebase.crashlytics.FirebaseCrashlytics

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

fun MissionsViewModel.startMission(
        mission: Mission,
        location: Location?,
        onError: ((Boolean) -> Unit),
        polygon: List<LatLng>?,
        onSuccess: (suspend () -> Unit)
    ) = viewModelScope.launch {

        // This early return comes before the loading flag is set, so it leaves that flag unchanged
        // and calls neither callback.
        if(isNetworkLoading()) return@launch

        // Set before the try so the finally below always pairs with it.
        _isLoadingDetailPrimary.value = true

        // Read after the finally, so onSuccess runs only after the loading flag has been cleared.
        var isStartSuccess = false
        try{

            // Without a location only virtual missions can be started
            if (mission.missionType == MissionType.VIRTUAL || location !== null)
                // A virtual mission may start with a null location, and any other type needs one;
                // in that case it pauses 400 ms before the geofencing check.
                delay(400)
            else {
                // Reached only for a non-virtual mission with no location. onError runs inside the
                // try, so the loading flag is still true when it is called.
                dialogMessage.value =
                    context.getString(R.string.mission_start_location_services_disabled)
                onError.invoke(false)
                return@launch
            }


            // The pair gives whether the start is allowed and the message to show when it is not.
            val (allowed, message) = checkGeofencing(
                context = context,
                mission = mission,
                polygon = polygon,
            )
            if (!allowed) {
                dialogMessage.value = message
                onError.invoke(false)
                return@launch
            }

            // An already engaged mission skips the engage call and goes straight to start.
            when (mission.missionStatus) {
                MissionStatus.ENGAGED -> {
                    when (val responseFormStart = formRepository.start(mission, location)) {
                        is Resource.Success -> {
                            isStartSuccess = true
                        }

                        else -> {
                            // The failure is logged with the mission id and network flag before
                            // the user-facing message is set.
                            FirebaseCrashlytics.getInstance()
                                .log("missions:start_error id=${mission.id} isNetworkError=${responseFormStart.isNetworkError()} msg=${responseFormStart.message}")

                            // Mission has not started, show dialog error
                            dialogMessage.value =
                                responseFormStart.userMessage(context)
                            onError.invoke(false)
                            return@launch
                        }
                    }
                }

                else -> {
                    // Engaging returns the answer data, which the start call that follows needs.
                    when (val responseFormEngage = formRepository.engage(mission, location)) {
                        is Resource.Success -> {
                            // Mission was engaged, retrieve answerId and so on
                            val answerId = responseFormEngage.data?.answerId
                            val answerToken = responseFormEngage.data?.answerToken
                            val canGoBack = responseFormEngage.data?.canGoBack
                            // The copy carries answerId, answerToken and canGoBack into start, and
                            // the original mission is left unchanged.
                            val engagedMission = mission.copy(
                                answerId = answerId,
                                answerToken = answerToken,
                                canGoBack = canGoBack!!,
                            )

                            // Start the engaged mission
                            when (val responseFormEngaged =
                                formRepository.start(engagedMission, location)) {
                                is Resource.Success -> {
                                    isStartSuccess = true
                                }

                                else -> {

                                    // Here the engage step has already succeeded and only the
                                    // start failed. It is logged under the same start_error tag as
                                    // a direct start.
                                    FirebaseCrashlytics.getInstance()
                                        .log("missions:start_error id=${mission.id} isNetworkError=${responseFormEngaged.isNetworkError()} msg=${responseFormEngaged.message}")

                                    // Mission has not started, show dialog error
                                    dialogMessage.value =
                                        responseFormEngaged.userMessage(context)
                                    onError.invoke(false)
                                    return@launch
                                }
                            }
                        }

                        else -> {
                            // This uses a separate start_engage_error tag, so an engage failure
                            // can be told apart from a start failure.
                            FirebaseCrashlytics.getInstance()
                                .log("missions:start_engage_error id=${mission.id} isNetworkError=${responseFormEngage.isNetworkError()} msg=${responseFormEngage.message}")

                            // Mission has not been engaged, show dialog error
                            dialogMessage.value = responseFormEngage.userMessage(context)
                            onError.invoke(false)
                            return@launch
                        }
                    }
                }
            }

        }finally {
            // Runs on each return inside the try and on exceptions too.
            _isLoadingDetailPrimary.value = false
        }

        if (isStartSuccess) {
            // A null mission id is logged as an empty string.
            metaEventsHelper.logEvent(
                eventName = "mission_start",
                params = mapOf("mission_id" to (mission.id ?: ""))
            )
            onSuccess.invoke()
        }
    }
