/*
 * Sends analytics events to the Facebook App Events SDK only while consent is GRANTED. Each call
 * turns the parameters into a Bundle and flushes at once.
 */
package app.pinion.utils

import android.content.Context
import android.os.Bundle
import com.facebook.appevents.AppEventsLogger

class MetaEventsHelper(
    private val context: Context,
    private val consentManager: ConsentManager,
) {
    /**
     * Lazy, so no logger is created until an event passes the consent check.
     */
    private val appEventsLogger: AppEventsLogger by lazy {
        AppEventsLogger.newLogger(context)
    }

    fun logEvent(eventName: String, params: Map<String, Any>? = null) {
        if (consentManager.consentState.value != ConsentState.GRANTED) {
            return
        }

        // Other value types, such as Float, are stored as their toString text. Null params pass no
        // Bundle at all.
        val bundle = Bundle().apply {
            params?.forEach { (key, value) ->
                when (value) {
                    is String -> putString(key, value)
                    is Double -> putDouble(key, value)
                    is Long -> putLong(key, value)
                    is Int -> putInt(key, value)
                    is Boolean -> putBoolean(key, value)
                    else -> putString(key, value.toString())
                }
            }
        }

        appEventsLogger.logEvent(eventName, params?.let { bundle })
        appEventsLogger.flush()
    }
}
