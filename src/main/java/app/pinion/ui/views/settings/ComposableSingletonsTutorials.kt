/*
 * Caches four lambdas for the tutorials screen: a primary h5 title, the app-name text, the reset
 * dialog's picture, which follows the system dark theme, and that dialog's column of title and
 * message text.
 */
package app.pinion.ui.views.settings

import androidx.compose.runtime.internal.ComposableLambdaImpl

object `ComposableSingletons$TutorialsKt` {
    @JvmField val `lambda$553639477` = ComposableLambdaImpl(553639477, SettingsTextLambda.TUTORIALS_TITLE, false)
    @JvmField val `_lambda$_460582827` = ComposableLambdaImpl(-460582827, SettingsTextLambda.APP_NAME_TEXT, false)
    @JvmField val `lambda$1244885549` = ComposableLambdaImpl(1244885549, SettingsTextLambda.RESET_DIALOG_IMAGE, false)
    @JvmField val `lambda$851886604` = ComposableLambdaImpl(851886604, SettingsTextLambda.RESET_DIALOG_TEXT, false)
}
