/*
 * Caches one lambda that draws the data-and-privacy screen title in the primary color with h5
 * style.
 */
package app.pinion.ui.views.settings

import androidx.compose.runtime.internal.ComposableLambdaImpl

object `ComposableSingletons$DataAndPrivacyScreenKt` {
    @JvmField val `_lambda$_554725014` = ComposableLambdaImpl(-554725014, SettingsTextLambda.DATA_PRIVACY_TITLE, false)
}
