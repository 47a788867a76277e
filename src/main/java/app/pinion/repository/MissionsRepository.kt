/*
 * Wraps each mission endpoint of MissionsInterface in safeApiCall, passing the logged-in user's id
 * and pToken read from AuthRepository, and post-processes the returned Resource. Every method
 * checks the error code against AUTO_LOGOUT_CODES; on a match it unregisters the push token, and
 * in most methods also invalidates the FCM token, then publishes the code through
 * authRepository.autologout. singleMission, redeem and engageGeoGroup also turn selected error
 * codes into localized messages, while the other methods return the raw result. Each method then
 * logs a pass or fail Firebase Analytics event, adding the status code on failure.
 */
package app.pinion.repository

import android.content.Context
import android.location.Location
import android.os.Bundle
import app.pinion.model.Mission
import app.pinion.model.MissionGroup
import app.pinion.network.MissionsInterface
import app.pinion.network.Resource
import app.pinion.network.BaseService.Companion.safeApiCall
import app.pinion.utils.modelName
import app.pinion.utils.url
import br.com.pinion.R
import com.google.firebase.analytics.FirebaseAnalytics

/**
 * Context serves two purposes here: resolving localized error strings and obtaining the
 * FirebaseAnalytics instance. The !! on loggedUser id and pToken in every request lambda means a
 * call made with no user, or with a user missing either value, throws a NullPointerException when
 * the lambda runs.
 */
class MissionsRepository(
    val missionsInterface: MissionsInterface,
    val authRepository : AuthRepository,
    val pushRepository: PushRepository,
    val context: Context,
) {
    companion object {
        /**
         * A successful Resource yields a null code, and null is never in this set, so a success
         * can never trigger the logout branch.
         */
        val AUTO_LOGOUT_CODES = setOf(418, 419, 423, 426)
    }
    suspend fun singleMission(
        missionId: String,
        locId: String,
        sender: String,
        lat: Double?,
        lon: Double?,
    ) = run {
        // The bound reference is used only to label the call through the modelName() and url()
        // extensions. The request itself is made in the lambda.
        val service = missionsInterface::singleMission
        val r = safeApiCall(service.modelName(), service.url()) { missionsInterface.singleMission(
            authRepository.loggedUser.value?.id!!,
            authRepository.loggedUser.value?.pToken!!,
            missionId,
            locId,
            sender,
            lat,
            lon,
            )}

            // Auto-logout on 418, 419, 423, 426
            val code = (r as? Resource.Error<*>)?.code
            // Branches are tested in order, so the logout codes are caught before the per-code
            // messages. On a logout code the original error is returned unchanged. For example,
            // code 404 becomes an error that carries only the error_push_no_mission text. Any code
            // not listed, including a null code on success, keeps r as it is.
            val r2 = when {
                code in AUTO_LOGOUT_CODES -> {
                    pushRepository.unregisterToken()
                    authRepository.autologout.value = code
                    r
                }
                code == 401 || code == 404 -> Resource.Error(context.getString(R.string.error_push_no_mission))
                code == 403 || code == 410 -> Resource.Error(context.getString(R.string.error_push_engage_mission))
                code == 400                -> Resource.Error(context.getString(R.string.error_push_locid))
                code == 427                -> Resource.Error(context.getString(R.string.error_location_permission))
                else                       -> r
            }

            // The analytics status uses the server's original code, not the rewritten r2. A 400 is
            // therefore logged as "400", even though the caller receives the locid message.
            when (r2) {
                is Resource.Success -> {
                    val bundle = Bundle()
                    bundle.putString("mission", missionId)
                    FirebaseAnalytics.getInstance(context).logEvent("push_mission_pass", bundle)
                }
                else -> {
                    val bundle = Bundle()
                    bundle.putString("status", code?.toString())
                    bundle.putString("mission", missionId)
                    FirebaseAnalytics.getInstance(context).logEvent("push_mission_fail", bundle)
                }
            }

            r2
        }


    /**
     * Unlike singleMission, every error outcome here is normalized. Specific codes get dedicated
     * messages, network errors pass through, and any remaining error becomes the generic message.
     * A null location sends null coordinates rather than skipping the call.
     */
    suspend fun redeem(
        code: String,
        location: Location?,
    ) = run {
        val service = missionsInterface::redeem
        val r = safeApiCall(service.modelName(), service.url()) { missionsInterface.redeem(
            authRepository.loggedUser.value?.id!!,
            authRepository.loggedUser.value?.pToken!!,
            code,
            location?.latitude,
            location?.longitude,
        ) }
        // Auto-logout on 418, 419, 423, 426
        val statusCode = (r as? Resource.Error<*>)?.code
        // The logout branch here also calls invalidateFCMToken after unregisterToken, which
        // singleMission does not do.
        val r2 = when {
            statusCode in AUTO_LOGOUT_CODES -> {
                pushRepository.unregisterToken()
                pushRepository.invalidateFCMToken()
                authRepository.autologout.value = statusCode
                r
            }
            statusCode == 427 -> Resource.Error(context.getString(R.string.error_location_permission))
            statusCode == 412 -> {
                // arl-false: use server message if available, otherwise fall back to strings.xml
                val serverMsg = (r as? Resource.Error<*>)?.message
                // The server text is appended only when it is non-blank and does not start with
                // "HTTP error". For example, a server message of "Limit reached" yields the
                // arl_false string, a newline, and then "Limit reached". A null, blank or "HTTP
                // error…" message yields the arl_false string alone.
                val msg = if (!serverMsg.isNullOrBlank() && !serverMsg.startsWith("HTTP error")) {
                    "${context.getString(R.string.mission_engage_arl_false)}\n$serverMsg"
                } else {
                    context.getString(R.string.mission_engage_arl_false)
                }
                Resource.Error(msg)
            }
            // Both 403 and 404 map to the same invalid-code message, so the caller cannot tell
            // them apart from the returned message.
            statusCode == 403 || statusCode == 404 -> Resource.Error(context.getString(R.string.redeem_screen_invalid_code_msg))
            statusCode == 410 -> Resource.Error(context.getString(R.string.error_redeem_alreadyused))
            // This branch must stay before the catch-all Error branch. Otherwise network errors
            // would lose their own message and be shown as the generic error.
            r is Resource.Error && r.isNetworkError() -> r
            r is Resource.Error -> Resource.Error(context.getString(R.string.generic_error_message))
            else -> r
        }
        when (r2) {
            is Resource.Success -> {
                val bundle = Bundle()
                bundle.putString("code", code)
                FirebaseAnalytics.getInstance(context).logEvent("redeem_pass", bundle)
            }
            else -> {
                val bundle = Bundle()
                // Both the pass and fail events include the code the user entered, which makes the
                // redeem attempt identifiable in analytics.
                bundle.putString("status", statusCode?.toString())
                bundle.putString("code", code)
                FirebaseAnalytics.getInstance(context).logEvent("redeem_fail", bundle)
            }
        }
        r2
    }

    /**
     * The caller receives r exactly as safeApiCall produced it. Side effects happen only for
     * logout codes, plus the analytics event.
     */
    suspend fun getChains() = run {
        val service = missionsInterface::chains
        val r = safeApiCall(service.modelName(), service.url()) { missionsInterface.chains(
            authRepository.loggedUser.value?.id!!,
            authRepository.loggedUser.value?.pToken!!,
        ) }
        // Auto-logout on 418, 419, 423, 426
        val statusCode = (r as? Resource.Error<*>)?.code
        if (statusCode in AUTO_LOGOUT_CODES) {
            pushRepository.unregisterToken()
            pushRepository.invalidateFCMToken()
            authRepository.autologout.value = statusCode
        }
        when (r) {
            is Resource.Success -> FirebaseAnalytics.getInstance(context).logEvent("missions_chain_pass", Bundle())
            else -> {
                val bundle = Bundle()
                bundle.putString("status", statusCode?.toString())
                FirebaseAnalytics.getInstance(context).logEvent("missions_chain_fail", bundle)
            }
        }
        r
    }

    /**
     * This follows the same flow as getChains, differing only in the endpoint and the analytics
     * event names.
     */
    suspend fun virtualMissions() = run {
        val service = missionsInterface::virtualMissions
        val r = safeApiCall(service.modelName(), service.url()) { missionsInterface.virtualMissions(
            authRepository.loggedUser.value?.id!!,
            authRepository.loggedUser.value?.pToken!!,
        ) }
        // Auto-logout on 418, 419, 423, 426
        val statusCode = (r as? Resource.Error<*>)?.code
        if (statusCode in AUTO_LOGOUT_CODES) {
            pushRepository.unregisterToken()
            pushRepository.invalidateFCMToken()
            authRepository.autologout.value = statusCode
        }
        when (r) {
            is Resource.Success -> FirebaseAnalytics.getInstance(context).logEvent("missions_virtual_pass", Bundle())
            else -> {
                val bundle = Bundle()
                bundle.putString("status", statusCode?.toString())
                FirebaseAnalytics.getInstance(context).logEvent("missions_virtual_fail", bundle)
            }
        }
        r
    }

    suspend fun nearMissions(location: Location?) = run {
        // A null location returns an empty successful list at once. No request is sent, no logout
        // check runs, and no analytics event is logged.
        location ?: return@run Resource.Success(emptyList<Mission>())
        val service = missionsInterface::nearMissions
        val r = safeApiCall(service.modelName(), service.url()) { missionsInterface.nearMissions(
            authRepository.loggedUser.value?.id!!,
            authRepository.loggedUser.value?.pToken!!,
            location.latitude,
            location.longitude,
        ) }
        // Auto-logout on 418, 419, 423, 426
        val statusCode = (r as? Resource.Error<*>)?.code
        if (statusCode in AUTO_LOGOUT_CODES) {
            pushRepository.unregisterToken()
            pushRepository.invalidateFCMToken()
            authRepository.autologout.value = statusCode
        }
        when (r) {
            is Resource.Success -> FirebaseAnalytics.getInstance(context).logEvent("missions_near_pass", Bundle())
            else -> {
                val bundle = Bundle()
                bundle.putString("status", statusCode?.toString())
                FirebaseAnalytics.getInstance(context).logEvent("missions_near_fail", bundle)
            }
        }
        r
    }

    suspend fun geoGroupMissions(location: Location?) = run {
        // The null-location shortcut here returns an empty MissionGroup list rather than a Mission
        // list, so the result type matches the endpoint's payload.
        location ?: return@run Resource.Success(emptyList<MissionGroup>())
        val service = missionsInterface::geoGroupMissions
        val r = safeApiCall(service.modelName(), service.url()) { missionsInterface.geoGroupMissions(
            authRepository.loggedUser.value?.id!!,
            authRepository.loggedUser.value?.pToken!!,
            location.latitude,
            location.longitude,
        ) }
        // Auto-logout on 418, 419, 423, 426
        val statusCode = (r as? Resource.Error<*>)?.code
        // Unlike the neighbouring list calls, this logout branch does not call invalidateFCMToken.
        if (statusCode in AUTO_LOGOUT_CODES) {
            pushRepository.unregisterToken()
            authRepository.autologout.value = statusCode
        }
        when (r) {
            is Resource.Success -> FirebaseAnalytics.getInstance(context).logEvent("missions_geogroup_pass", Bundle())
            else -> {
                val bundle = Bundle()
                // The fallback writes the literal string "null" when the error has no code. Most
                // of the other fail events here store an actual null value instead.
                bundle.putString("status", statusCode?.toString() ?: "null")
                FirebaseAnalytics.getInstance(context).logEvent("missions_geogroup_fail", bundle)
            }
        }
        r
    }
    suspend fun explorerMissions(location: Location?) = run {
        // As with nearMissions, a null location yields an empty success with no request and no
        // analytics event.
        location ?: return@run Resource.Success(emptyList<Mission>())
        val service = missionsInterface::explorerMissions
        val r = safeApiCall(service.modelName(), service.url()) { missionsInterface.explorerMissions(
            authRepository.loggedUser.value?.id!!,
            authRepository.loggedUser.value?.pToken!!,
            location.latitude,
            location.longitude,
        ) }
        // Auto-logout on 418, 419, 423, 426
        val statusCode = (r as? Resource.Error<*>)?.code
        if (statusCode in AUTO_LOGOUT_CODES) {
            pushRepository.unregisterToken()
            pushRepository.invalidateFCMToken()
            authRepository.autologout.value = statusCode
        }
        when (r) {
            is Resource.Success -> FirebaseAnalytics.getInstance(context).logEvent("missions_explorer_pass", Bundle())
            else -> {
                val bundle = Bundle()
                bundle.putString("status", statusCode?.toString() ?: "null")
                FirebaseAnalytics.getInstance(context).logEvent("missions_explorer_fail", bundle)
            }
        }
        r
    }

    suspend fun explorerPolygon(mission: String) = run {
        val service = missionsInterface::explorerPolygon
        val r = safeApiCall(service.modelName(), service.url()) { missionsInterface.explorerPolygon(
            authRepository.loggedUser.value?.id!!,
            authRepository.loggedUser.value?.pToken!!,
            mission,
        ) }
        // Auto-logout on 418, 419, 423, 426
        val statusCode = (r as? Resource.Error<*>)?.code
        if (statusCode in AUTO_LOGOUT_CODES) {
            pushRepository.unregisterToken()
            pushRepository.invalidateFCMToken()
            authRepository.autologout.value = statusCode
        }
        when (r) {
            is Resource.Success -> FirebaseAnalytics.getInstance(context).logEvent("mission_explorer_polygon_pass", Bundle())
            else -> {
                val bundle = Bundle()
                bundle.putString("status", statusCode?.toString())
                // The fail event records the mission argument under the "poly" key, while the pass
                // event carries no parameters.
                bundle.putString("poly", mission)
                FirebaseAnalytics.getInstance(context).logEvent("mission_explorer_polygon_fail", bundle)
            }
        }
        r
    }
    /**
     * lastEven is forwarded to the endpoint unchanged, and only missionId is logged on failure.
     */
    suspend fun explorerRedZones(missionId: String, lastEven: String) = run {
        val service = missionsInterface::explorerRedZones
        val r = safeApiCall(service.modelName(), service.url()) { missionsInterface.explorerRedZones(
            authRepository.loggedUser.value?.id!!,
            authRepository.loggedUser.value?.pToken!!,
            missionId,
            lastEven,
        ) }
        // Auto-logout on 418, 419, 423, 426
        val statusCode = (r as? Resource.Error<*>)?.code
        if (statusCode in AUTO_LOGOUT_CODES) {
            pushRepository.unregisterToken()
            pushRepository.invalidateFCMToken()
            authRepository.autologout.value = statusCode
        }
        when (r) {
            is Resource.Success -> FirebaseAnalytics.getInstance(context).logEvent("mission_explorer_red_zones_pass", Bundle())
            else -> {
                val bundle = Bundle()
                bundle.putString("status", statusCode?.toString())
                bundle.putString("mission", missionId)
                FirebaseAnalytics.getInstance(context).logEvent("mission_explorer_red_zones_fail", bundle)
            }
        }
        r
    }

    /**
     * The location here is non-null, so unlike the list calls this method always sends a request.
     */
    suspend fun engageGeoGroup(
        mission: String,
        location: Location,
    ) = run {
        // The response body is not used; a call that completes counts as engaged.
        suspend fun engageGeoGroup(): Boolean {
            // The call's return value is discarded. Any exception it throws propagates to
            // safeApiCall instead of reaching the return true.
            missionsInterface.engageGeoGroup(
                authRepository.loggedUser.value?.id!!,
                authRepository.loggedUser.value?.pToken!!,
                mission,
                location.latitude,
                location.longitude,
            )
            return true
        }

        val service = missionsInterface::engageGeoGroup
        // Inside this lambda the unqualified name resolves to the local function, not to this
        // outer method, so the call does not recurse.
        val r = safeApiCall(service.modelName(), service.url()) { engageGeoGroup() }
        // Auto-logout on 418, 419, 423, 426
        val statusCode = (r as? Resource.Error<*>)?.code
        val r2 = when {
            statusCode in AUTO_LOGOUT_CODES -> {
                pushRepository.unregisterToken()
                authRepository.autologout.value = statusCode
                r
            }
            // Unlike the rewritten errors in singleMission and redeem, this error keeps the 404
            // code and the string resource id, so callers can branch on either value.
            statusCode == 404 -> Resource.Error(
                context.getString(R.string.mission_engage_not_available),
                404,
                R.string.mission_engage_not_available,
            )
            else -> r
        }
        // The status logged comes from the original result, so a rewritten 404 is still reported
        // as "404" in the fail event.
        when (r2) {
            is Resource.Success -> {
                val bundle = Bundle()
                bundle.putString("group", mission)
                FirebaseAnalytics.getInstance(context).logEvent("mission_geogroup_engage_pass", bundle)
            }
            else -> {
                val bundle = Bundle()
                bundle.putString("status", statusCode?.toString())
                bundle.putString("group", mission)
                FirebaseAnalytics.getInstance(context).logEvent("mission_geogroup_engage_fail", bundle)
            }
        }
        r2
    }
}
