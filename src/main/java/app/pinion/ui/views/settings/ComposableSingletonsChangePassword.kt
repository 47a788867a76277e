/*
 * Caches two lambdas for the change-password screen: one that composes nothing, and one that draws
 * a padded, full-width divider in the theme's color.
 */
package app.pinion.ui.views.settings

import androidx.compose.runtime.internal.ComposableLambdaImpl

object `ComposableSingletons$ChangePasswordKt` {
    @JvmField
    val `lambda$694377246` = ComposableLambdaImpl(694377246, SettingsTextLambda.CHANGE_PASSWORD_EMPTY, false)
    @JvmField val `_lambda$_1635337469` = ComposableLambdaImpl(-1635337469, SettingsButtonLambda.PASSWORD_DIVIDER, false)
}
