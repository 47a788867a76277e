package app.pinion.utils

import androidx.annotation.Keep

/**
 * Keys of the app preferences file (R.string.app_preferences). The stored key is the entry's name.
 */
object PinionPreferences {
    @Keep
    enum class Keys {
        // Id of the form field whose deeplink was opened last.
        CDC_LAUNCH_VIEW_URI,
    }
}
