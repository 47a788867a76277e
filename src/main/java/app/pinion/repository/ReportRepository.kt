package app.pinion.repository

import android.content.Context
import androidx.core.os.bundleOf
import app.pinion.network.BaseService.safeApiCall
import app.pinion.network.ReportInterface
import app.pinion.network.Resource
import app.pinion.utils.modelName
import app.pinion.utils.url
import app.pinion.utils.urlFromGet
import br.com.pinion.R
import com.google.firebase.analytics.FirebaseAnalytics

/**
 * Each call wraps a ReportInterface request in safeApiCall, runs the auto-logout check, logs a
 * pass or fail analytics event, and returns the Resource unchanged.
 */
class ReportRepository(
    val reportInterface: ReportInterface,
    val authRepository: AuthRepository,
    val pushRepository: PushRepository,
    val context: Context
) {

    suspend fun startReport(
        subject: String?,
        motive: String?,
        details: String?,
        attachments: ArrayList<*>?,
        appCheckToken: String?,
        categoryId: Int?,
        subcategoryId: Int?,
        email: String?,
        name: String?,
        cpf: String?,
        anonymous: Boolean?,
        carPlate: String?,
        city: String?,
        state: String?,
        neighborhood: String?,
        latitude: Double?,
        longitude: Double?,
        address: String?,
        car: String?,
        street: String?,
        zipCode: String?,
        number: String?
    ) : Resource {
        val response = safeApiCall(
            response = {
                reportInterface.startReport(
                    subject = subject,
                    motive = motive,
                    appCheckToken = appCheckToken,
                    categoryId = categoryId,
                    subcategoryId = subcategoryId,
                    name = name,
                    cpf = cpf,
                    email = email,
                    details = details,
                    car = car,
                    zipCode = zipCode,
                    street = street,
                    number = number,
                    latitude = latitude,
                    longitude = longitude,
                    anonymous = anonymous,
                    carPlate = carPlate,
                    city = city,
                    state = state,
                    neighborhood = neighborhood,
                    address = address,
                    attachments = attachments
                )
            },
            serviceName = reportInterface::startReport.modelName(),
            url = reportInterface::startReport.url()
        )

        // Some error codes mean the session is no longer valid: drop the push token and force a logout
        val errorCode = (response as? Resource.Error)?.code
        // A success, or an error with no code, gives a null code, and null is never in
        // AUTO_LOGOUT_CODES, so only coded errors reach the logout path.
        if (errorCode in AUTO_LOGOUT_CODES) {
            pushRepository.unregisterToken()
            pushRepository.invalidateFCMToken()

            authRepository.autologout.value = errorCode
        }

        // Analytics is logged on both branches, but it never changes the result: the same response
        // is returned either way.
        return if (response is Resource.Success) {
            FirebaseAnalytics.getInstance(context).logEvent(
                "report_start_pass",
                bundleOf(
                    "email" to email,
                    "motive" to motive,
                )
            )

            response
        } else {
            FirebaseAnalytics.getInstance(context).logEvent(
                "report_start_fail",
                bundleOf(
                    "email" to email,
                    "motive" to motive,
                    "status" to errorCode?.toString()
                )
            )

            response
        }
    }

    suspend fun endReport(supportId: String?, referenceNumber: Int) : Resource {
        val response = safeApiCall(
            response = { reportInterface.endReport(supportId, referenceNumber) },
            serviceName = reportInterface::endReport.modelName(),
            url = reportInterface::endReport.url()
        )

        val errorCode = (response as? Resource.Error)?.code
        // Same logout rule as startReport: the push token is dropped and autologout receives the
        // matching code.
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

    suspend fun categories() : Resource {
        val response = safeApiCall(
            response = { reportInterface.getCategories() },
            serviceName = reportInterface::getCategories.modelName(),
            url = reportInterface::getCategories.urlFromGet()
        )

        val errorCode = (response as? Resource.Error)?.code
        if (errorCode in AUTO_LOGOUT_CODES) {
            pushRepository.unregisterToken()
            pushRepository.invalidateFCMToken()

            authRepository.autologout.value = errorCode
        }

        return if (response is Resource.Success) {
            // The pass event carries an empty bundle, so categories successes are counted without
            // any parameters.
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

    suspend fun articles(category: String?) : Resource {
        // A null category returns a generic error before any request, so neither the logout check
        // nor the fail event runs.
        category ?: return Resource.Error(context.getString(R.string.choose_category), isGeneric = true)

        val response = safeApiCall(
            response = { reportInterface.getArticles(category) },
            serviceName = reportInterface::getArticles.modelName(),
            url = reportInterface::getArticles.urlFromGet()
        )

        val errorCode = (response as? Resource.Error)?.code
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
         * These are the only error codes that trigger the push cleanup and autologout in every
         * call of this class.
         */
        val AUTO_LOGOUT_CODES = setOf(418, 419, 423, 426)
    }
}
