/*
 * Holds every field of a problem report and sends it through the repository's report interface
 * when invoked with a continuation. The suspend request starts on that continuation, and its
 * result or the suspension marker is returned straight from invoke.
 */
package app.pinion.repository

import java.util.ArrayList

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn

/**
 * Each constructor value is passed unchanged to startReport, with images sent as colImageUrl and
 * descriptionText sent as description.
 */
class StartReportCallback(
    private val repository: ReportRepository,
    private val screen: String?,
    private val category: String?,
    private val missionId: String?,
    private val locId: Int?,
    private val explorerId: Int?,
    private val answerId: String?,
    private val cashflowId: String?,
    private val email: String?,
    private val descriptionText: String?,
    private val horizontalAccuracy: String?,
    private val altitude: String?,
    private val verticalAccuracy: String?,
    private val speed: String?,
    private val latitude: Double?,
    private val longitude: Double?,
    private val isLocEnabled: Boolean?,
    private val locAuthorizationStatus: String?,
    private val regionCode: String?,
    private val languageCode: String?,
    private val locale: String?,
    private val localeTest: String?,
    private val images: ArrayList<*>?,
) : Function1<Any?, Any?> {
    // p0 is the caller's continuation; the request runs on it and the result (or
    // COROUTINE_SUSPENDED) is returned directly.
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p0: Any?): Any? =
        suspend {
            // A missing logged user does not throw here. The performer falls back to "anonymous"
            // and the token to an empty string. isBackgroundLocationEnabled is always sent as
            // null, since no value is captured for it.
            repository.reportInterface.startReport(
                reportPerformer = repository.authRepository.loggedUser.value?.id ?: "anonymous",
                xToken = repository.authRepository.loggedUser.value?.pToken ?: "",
                screen = screen,
                category = category,
                missionId = missionId,
                locId = locId,
                explorerId = explorerId,
                answerId = answerId,
                cashflowId = cashflowId,
                email = email,
                description = descriptionText,
                horizontalAccuracy = horizontalAccuracy,
                altitude = altitude,
                verticalAccuracy = verticalAccuracy,
                isBackgroundLocationEnabled = null,
                speed = speed,
                latitude = latitude,
                longitude = longitude,
                isLocEnabled = isLocEnabled,
                locAuthorizationStatus = locAuthorizationStatus,
                regionCode = regionCode,
                languageCode = languageCode,
                locale = locale,
                localeTest = localeTest,
                colImageUrl = images,
            )
        }.startCoroutineUninterceptedOrReturn(p0 as Continuation<Any?>)
}
