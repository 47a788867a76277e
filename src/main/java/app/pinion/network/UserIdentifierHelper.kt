package app.pinion.network

import android.content.Context
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import com.google.android.gms.appset.AppSet
import com.google.android.gms.tasks.TaskExecutors
import kotlin.coroutines.resume
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext

/**
 * Thin wrapper that fetches both user identifiers one after another on [Dispatchers.IO].
 *
 *   AAID  — Advertising ID (GAID).
 *           Null when it is unavailable, blank, all zeros, or the lookup fails.
 *
 *   setId — App Set ID.
 *           Null when it is unavailable or the lookup fails.
 */
object UserIdentifierHelper {

    data class Identifiers(val aaid: String?, val setId: String?)

    suspend fun fetchAll(activity: Context): Identifiers {

        // ── Advertising ID ────────────────────────────────────────────────
        // Must run off the main thread.
        val aaid = withContext(Dispatchers.IO) {
            // runCatching turns any exception from the blocking lookup, such as Play Services
            // being unavailable, into a null aaid instead of failing fetchAll.
            runCatching {
                AdvertisingIdClient.getAdvertisingIdInfo(activity)
                    ?.id
                    ?.takeIf { it.isNotBlank() && it != "00000000-0000-0000-0000-000000000000" }
            }.getOrNull()
        }

        // ── App Set ID ────────────────────────────────────────────────────
        // Bridge Play Services' callback API to a coroutine.
        val setId = withContext(Dispatchers.IO) {
            runCatching {
                // Success resumes on the main thread, and failure resumes with null. No
                // cancellation handler is set, so cancelling does not stop the Task, and a later
                // resume of the cancelled continuation is ignored.
                suspendCancellableCoroutine<String?> { cont ->
                    AppSet.getClient(activity)
                        .appSetIdInfo
                        .addOnSuccessListener(TaskExecutors.MAIN_THREAD) { cont.resume(it?.id) }
                        .addOnFailureListener { cont.resume(null) }
                }
            }.getOrNull()
        }

        /**
         * The two lookups are independent, so either id may be null while the other is set.
         */
        return Identifiers(aaid, setId)
    }
}
