package app.pinion.utils

import com.google.firebase.crashlytics.FirebaseCrashlytics

object CrashlyticsHelper {

    /**
     * Tags the report with the action and the URI it worked on, logs the message, and records
     * the exception as a non-fatal when there is one.
     */
    fun logAndSetCrashlyticsKeys(
        action: String,
        exception: Throwable?,
        uri: String,
        message: String,
    ) {
        val crashlytics = FirebaseCrashlytics.getInstance()
        crashlytics.setCustomKey("action", action)
        crashlytics.setCustomKey("uri", uri)
        crashlytics.log(message)
        exception?.let { crashlytics.recordException(it) }
    }
}
