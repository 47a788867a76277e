/*
 * Keeps received push notifications as one JSON map keyed by messageId in the "PUSH_MESSAGE"
 * preferences, serialized with a Moshi adapter for Map<String, Notification>. Every method
 * re-reads and re-parses the whole map, and each writer serializes the full map back. Construction
 * and updatePendingFlag mirror whether the map is non-empty into PushStateManager._isPushPending.
 * A parse failure wipes the stored data and yields an empty map.
 */
package app.pinion.repository

import android.content.Context

import androidx.annotation.Keep

import app.pinion.localdata.PrefsRepository
import app.pinion.model.Notification
import app.pinion.network.BaseService
import app.pinion.utils.logDebug
import app.pinion.utils.logError

import com.google.firebase.messaging.RemoteMessage
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

import java.io.IOException

@Keep
class PushLocalRepository(
    context: Context,
) {

    private val moshi: Moshi = BaseService.moshi()

    /**
     * A parameterized type lets Moshi build the map values as Notification objects.
     */
    private val type = Types.newParameterizedType(
        Map::class.java,
        String::class.java,
        Notification::class.java
    )
    private val adapter: JsonAdapter<MutableMap<String, Notification>> = moshi.adapter(type)

    private val pushMessageSharedPrefs by lazy {
        PrefsRepository(context, "PUSH_MESSAGE")
    }

    /**
     * This block runs after the property initializers above it. getNotificationsMap needs adapter,
     * so moving this block above that initializer would break construction.
     */
    init {
        val hasPending = getNotificationsMap().isNotEmpty()
        logDebug("Initializing PushStateManager with hasPendingPushes: $hasPending")
        PushStateManager._isPushPending.value = hasPending
    }

    @Keep
    private fun getNotificationsMap(): MutableMap<String, Notification> {
        return try {
            // A missing preference gives an empty map. A null from fromJson makes the force-unwrap
            // throw, and the catch below then clears the storage.
            pushMessageSharedPrefs.pref?.let { adapter.fromJson(it)!! } ?: mutableMapOf()
        } catch (e: IOException) {
            logError("Error retrieving notifications map: ${e.message}")
            clearLocalNotifications()
            mutableMapOf()
        } catch (e: Exception) {
            logError("Error retrieving notifications map: ${e.message}")
            clearLocalNotifications()
            mutableMapOf()
        }
    }

    @Keep
    fun addNotificationMessage(message: RemoteMessage) {
        val notification = Notification(message)
        val notificationsMap = getNotificationsMap()
        // A repeated messageId overwrites the earlier entry. A null messageId throws here before
        // anything is saved.
        notificationsMap[notification.messageId!!] = notification
        pushMessageSharedPrefs.pref = adapter.toJson(notificationsMap)
    }

    @Keep
    fun clearLocalNotifications() {
        pushMessageSharedPrefs.clearPrefs()
    }

    @Keep
    fun getAndDeleteLastNotification(): Notification? {
        val notificationsMap = getNotificationsMap()
        // "Last" means last in the parsed map's iteration order. An empty map returns null without
        // writing anything.
        val lastKey = notificationsMap.keys.lastOrNull() ?: return null
        val lastNotification = notificationsMap.remove(lastKey)
        // Saves the remaining entries so the removed notification is not returned again.
        pushMessageSharedPrefs.pref = adapter.toJson(notificationsMap.toMutableMap())
        return lastNotification
    }

    @Keep
    fun getNotifications(): List<Notification> {
        return getNotificationsMap().values.toMutableList()
    }

    /**
     * Adding or removing notifications does not touch the flag, so callers run this to resync it.
     * It writes the flag only when the value changes.
     */
    fun updatePendingFlag() {
        val newValue = getNotificationsMap().isNotEmpty()
        logDebug("Updating PushStateManager with newValue: $newValue")
        if (PushStateManager._isPushPending.value != newValue) PushStateManager._isPushPending.value = newValue
    }
}
