/*
 * Wraps each support-report call of ReportInterface in safeApiCall and applies the same two steps
 * to every network result. Error codes listed in AUTO_LOGOUT_CODES unregister and invalidate the
 * push token through PushRepository and publish the code on AuthRepository.autologout. A pass or
 * fail event then goes to Firebase Analytics. startReport and categories read the id and token of
 * the logged user from AuthRepository, while endReport and articles send only their own arguments.
 * The Resource built by safeApiCall is returned unchanged either way, so callers see the same
 * Success or Error the network layer produced.
 */
package app.pinion.repository

import android.content.Context
import androidx.core.os.bundleOf
import app.pinion.model.StartReportResponse
import app.pinion.network.BaseService.Companion.safeApiCall
import app.pinion.network.ReportInterface
import app.pinion.network.Resource
import app.pinion.utils.modelName
import app.pinion.utils.url
import app.pinion.utils.urlFromGet
import br.com.pinion.R
import com.google.firebase.analytics.FirebaseAnalytics
import okhttp3.ResponseBody

/**
 * Holds no state of its own: the logged user is read from authRepository at each call, and context
 * is used only for analytics and string resources.
 */
class ReportRepository(
    val reportInterface: ReportInterface,
    val authRepository: AuthRepository,
    val pushRepository: PushRepository,
    val context: Context
) {

    /**
     * The fields of /report_start, in its order. It works with no logged user too (support from
     * the login screen): the user falls back to "anonymous" and the token to "". The heading is
     * never sent.
     */
    suspend fun startReport(
        screen: String,
        category: String,
        missionId: String,
        locId: Int?,
        explorerId: Int?,
        answerId: String,
        cashflowId: String,
        email: String,
        descriptionText: String,
        horizontalAccuracy: String,
        altitude: String,
        verticalAccuracy: String,
        speed: String,
        latitude: Double?,
        longitude: Double?,
        isLocEnabled: Boolean?,
        locAuthorizationStatus: String,
        regionCode: String,
        languageCode: String,
        locale: String,
        localeTest: String,
        images: List<String>,
    ) : Resource<StartReportResponse> {
        // The user fields are read inside the lambda, so they reflect whoever is logged in when
        // safeApiCall runs it. modelName and url come from the startReport function reference and
        // are handed to safeApiCall.
        val response = safeApiCall(
            apiCall = {
                reportInterface.startReport(
                    authRepository.loggedUser.value?.id ?: "anonymous",
                    authRepository.loggedUser.value?.pToken ?: "",
                    screen,
                    category,
                    missionId,
                    locId,
                    explorerId,
                    answerId,
                    cashflowId,
                    email,
                    descriptionText,
                    horizontalAccuracy,
                    altitude,
                    verticalAccuracy,
                    null,
                    speed,
                    latitude,
                    longitude,
                    isLocEnabled,
                    locAuthorizationStatus,
                    regionCode,
                    languageCode,
                    locale,
                    localeTest,
                    images
                )
            },
            modelName = reportInterface::startReport.modelName(),
            url = reportInterface::startReport.url()
        )

        // Some error codes mean the session is no longer valid: drop the push token and force a logout
        val errorCode = (response as? Resource.Error<*>)?.code
        // A success carries no code, so errorCode is null and null in the set is false. An Error
        // with 419 triggers the logout, while one with 500 or with no code only reaches the fail
        // event below.
        if (errorCode in AUTO_LOGOUT_CODES) {
            pushRepository.unregisterToken()
            pushRepository.invalidateFCMToken()

            // Both push calls have returned before autologout is set, so anything reacting to
            // autologout sees the push token already dropped.
            authRepository.autologout.value = errorCode
        }

        return if (response is Resource.Success) {
            FirebaseAnalytics.getInstance(context).logEvent(
                "report_start_pass",
                bundleOf(
                    "email" to email,
                    "motive" to category,
                )
            )

            response
        } else {
            // Any non-Success lands here, including errors without a code, for which status is
            // sent as null.
            FirebaseAnalytics.getInstance(context).logEvent(
                "report_start_fail",
                bundleOf(
                    "email" to email,
                    "motive" to category,
                    "status" to errorCode?.toString()
                )
            )

            response
        }
    }

    /**
     * Sends only the support id and reference number, with no user id or token, then applies the
     * same logout check and pass or fail event as startReport.
     */
    suspend fun endReport(supportId: String, referenceNumber: Int) : Resource<ResponseBody> {
        val response = safeApiCall(
            apiCall = { reportInterface.endReport(supportId, referenceNumber) },
            modelName = reportInterface::endReport.modelName(),
            url = reportInterface::endReport.url()
        )

        val errorCode = (response as? Resource.Error<*>)?.code
        if (errorCode in AUTO_LOGOUT_CODES) {
            pushRepository.unregisterToken()
            pushRepository.invalidateFCMToken()

            authRepository.autologout.value = errorCode
        }

        return if (response is Resource.Success) {
            FirebaseAnalytics.getInstance(context).logEvent(
                "report_end_pass",
                bundleOf(
                    "support_id" to supportId
                )
            )

            response
        } else {
            FirebaseAnalytics.getInstance(context).logEvent(
                "report_end_fail",
                bundleOf(
                    "support_id" to supportId,
                    "status" to errorCode?.toString()
                )
            )

            response
        }
    }

    suspend fun categories() : Resource<Any?> {
        // Both !! require a logged user; with none, a NullPointerException is raised inside the
        // apiCall lambda. The url is taken with urlFromGet here and in articles, instead of url.
        val response = safeApiCall<Any?>(
            apiCall = {
                reportInterface.getCategories(
                    authRepository.loggedUser.value?.id!!,
                    authRepository.loggedUser.value?.pToken!!,
                )
            },
            modelName = reportInterface::getCategories.modelName(),
            url = reportInterface::getCategories.urlFromGet()
        )

        val errorCode = (response as? Resource.Error<*>)?.code
        if (errorCode in AUTO_LOGOUT_CODES) {
            pushRepository.unregisterToken()
            pushRepository.invalidateFCMToken()

            authRepository.autologout.value = errorCode
        }

        return if (response is Resource.Success) {
            // The pass event carries an empty bundle, so only its name is recorded.
            FirebaseAnalytics.getInstance(context).logEvent("report_faq_categories_pass", bundleOf())
            response
        } else {
            FirebaseAnalytics.getInstance(context).logEvent(
                "report_faq_categories_fail",
                bundleOf(
                    "status" to errorCode?.toString()
                )
            )

            response
        }
    }

    suspend fun articles(category: String?) : Resource<Any?> {
        // A null category returns an error before any request, so neither the logout check nor
        // the fail event runs.
        category ?: return Resource.Error(context.getString(R.string.choose_category))

        // Only the category is sent, with no user credentials. The fail event below also records
        // which category failed.
        val response = safeApiCall<Any?>(
            apiCall = { reportInterface.getArticles(category) },
            modelName = reportInterface::getArticles.modelName(),
            url = reportInterface::getArticles.urlFromGet()
        )

        val errorCode = (response as? Resource.Error<*>)?.code
        if (errorCode in AUTO_LOGOUT_CODES) {
            pushRepository.unregisterToken()
            pushRepository.invalidateFCMToken()

            authRepository.autologout.value = errorCode
        }

        return if (response is Resource.Success) {
            FirebaseAnalytics.getInstance(context).logEvent("report_faq_articles_pass", bundleOf())
            response
        } else {
            FirebaseAnalytics.getInstance(context).logEvent(
                "report_faq_articles_fail",
                bundleOf(
                    "category" to category,
                    "status" to errorCode?.toString()
                )
            )

            response
        }
    }

    companion object {
        /**
         * Codes treated as an ended session by all four calls. Any other code, or none, leaves the
         * session and push token alone.
         */
        val AUTO_LOGOUT_CODES = setOf(418, 419, 423, 426)
    }
}
