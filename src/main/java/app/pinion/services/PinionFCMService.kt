package app.pinion.services

import android.content.Intent
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.pinion.localdata.PrefsInterface
import app.pinion.localdata.PrefsRepository
import app.pinion.repository.PushLocalRepository
import app.pinion.utils.NotificationType
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage

class PinionFCMService : FirebaseMessagingService() {
    /**
     * Lazy, since baseContext is attached only after construction.
     */
    private val prefsInterface: PrefsInterface by lazy { PrefsRepository(baseContext, "PUSH_TOKEN") }
    private val hasPendingRegistration: PrefsInterface by lazy { PrefsRepository(baseContext, "HAS_PENDING_PUSH_TOKEN") }
    private var broadcaster: LocalBroadcastManager? = null

    /**
     * After normal FCM handling (which stores the message through onMessageReceived), non-Other
     * types are re-sent locally as action "MyData"; nothing is sent while broadcaster is null.
     */
    override fun handleIntent(intent: Intent?) {
        super.handleIntent(intent)

        intent?.extras?.let { dataBundle ->
            if (NotificationType.getNotificationType(dataBundle.getString("a")) != NotificationType.Other) {
                intent.action = "MyData"
                broadcaster?.let { broadcaster -> broadcaster.sendBroadcast(intent) }
            }
        }
    }

    /** Keeps the pushed message where the notification screen reads it. */
    override fun onMessageReceived(message: RemoteMessage) {
        PushLocalRepository(applicationContext).addNotificationMessage(message)
    }

    override fun onCreate() {
        broadcaster = LocalBroadcastManager.getInstance(this)
    }

    /**
     * Saves the token and raises the pending flag; the casts hold because both lazies build
     * PrefsRepository.
     */
    override fun onNewToken(token: String) {
        (prefsInterface as PrefsRepository).setPref(token)
        (hasPendingRegistration as PrefsRepository).setBooleanPref(true)
    }
}
