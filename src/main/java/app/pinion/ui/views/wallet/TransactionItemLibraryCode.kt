/*
 * Library code that R8 merged into TransactionItem.kt: a cached instant-app check on Context and
 * the activity library's photo-picker request builder (callers use androidx.activity's own).
 */
package app.pinion.ui.views.wallet

import android.content.Context
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts

/**
 * Application context for which cachedIsInstantApp was computed; it is compared by equality to
 * decide whether the cached flag still applies.
 */
var cachedAppContext: Context? = null
/**
 * Cached answer of the last check; null means nothing is cached yet, so the next call asks the
 * package manager.
 */
var cachedIsInstantApp: Boolean? = null

/**
 * Calls to this function share one lock, so the check-then-fill steps below never interleave
 * between two threads calling it at once.
 */
@Synchronized
fun Context.isInstantApp(): Boolean {

    // The cache is keyed on the application context rather than this context, so an Activity and
    // its Application share one cached answer.
    val applicationContext = this.applicationContext

    // A cache hit needs both a stored value and the same application context; any other context
    // falls through and overwrites both fields.
    if (cachedIsInstantApp != null && cachedAppContext == applicationContext) {
        return cachedIsInstantApp!!
    }

    cachedIsInstantApp = null
    cachedIsInstantApp = applicationContext.packageManager.isInstantApp

    // The context is stored after the flag, so a later hit always pairs the flag with the context
    // it was computed for.
    cachedAppContext = applicationContext

    // Non-null here because it was just assigned from the Boolean property above.
    return cachedIsInstantApp!!

}

/**
 * A top-level function with the class's own name, so callers can write PickVisualMediaRequest()
 * and get images and videos by default; the picker always opens on its photos tab whatever media
 * type is passed.
 */
fun PickVisualMediaRequest(
    mediaType: ActivityResultContracts.PickVisualMedia.VisualMediaType =
        ActivityResultContracts.PickVisualMedia.ImageAndVideo,
): PickVisualMediaRequest = PickVisualMediaRequest.Builder()
    .setMediaType(mediaType)
    .setDefaultTab(ActivityResultContracts.PickVisualMedia.DefaultTab.PhotosTab)
    .build()


