/*
 * Logs a screen-view analytics event for the settings screen, giving a screen name and a screen
 * class in one Bundle.
 */
package app.pinion.ui.views.main

public suspend fun logSettingsScreenView(@org.jetbrains.annotations.NotNull context: android.content.Context) {
    val bundle = android.os.Bundle()
    // The name and the class are sent exactly as written here, so analytics reports this view
    // under "settings_screen" and "profile_screen".
    bundle.putString(com.google.firebase.analytics.FirebaseAnalytics.Param.SCREEN_NAME, "settings_screen")
    bundle.putString(com.google.firebase.analytics.FirebaseAnalytics.Param.SCREEN_CLASS, "profile_screen")
    com.google.firebase.analytics.FirebaseAnalytics.getInstance(context).logEvent(com.google.firebase.analytics.FirebaseAnalytics.Event.SCREEN_VIEW, bundle)
}
