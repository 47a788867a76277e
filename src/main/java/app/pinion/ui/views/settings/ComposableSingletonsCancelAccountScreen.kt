/*
 * Caches two lambdas for the cancel-account screen: a title in the primary color with h5 style,
 * and a literal "OK" label.
 */
package app.pinion.ui.views.settings

import androidx.compose.runtime.internal.ComposableLambdaImpl

object `ComposableSingletons$CancelAccountScreenKt` {
    @JvmField
    val `lambda$1961683585` = ComposableLambdaImpl(1961683585, SettingsTextLambda.CANCEL_ACCOUNT_TITLE, false)
    @JvmField val `lambda$558073172` = ComposableLambdaImpl(558073172, SettingsButtonLambda.CANCEL_ACCOUNT_OK_LABEL, false)
}
