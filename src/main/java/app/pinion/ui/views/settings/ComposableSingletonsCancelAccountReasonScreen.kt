/*
 * Caches seven composable lambdas for the cancel-account-reason screen, each a
 * ComposableLambdaImpl that wraps a shared SettingsTextLambda or SettingsButtonLambda instance,
 * picked by companion field, under a fixed integer key. The fields are built once, on first access
 * to the object, so every composition of the screen reuses the same instances.
 */
package app.pinion.ui.views.settings

import androidx.compose.runtime.internal.ComposableLambdaImpl

object `ComposableSingletons$CancelAccountReasonScreenKt` {
    @JvmField
    val `lambda$1559225298` = ComposableLambdaImpl(1559225298, SettingsTextLambda.CANCEL_REASON_TITLE, false)
    @JvmField val `_lambda$_598874169` = ComposableLambdaImpl(-598874169, SettingsTextLambda.CANCEL_REASON_PLACEHOLDER, false)
    @JvmField val `lambda$1656576434` = ComposableLambdaImpl(1656576434, SettingsButtonLambda.CONFIRM_LABEL, false)
    @JvmField val `lambda$1379005620` = ComposableLambdaImpl(1379005620, SettingsButtonLambda.CANCEL_LABEL, false)
    @JvmField val `lambda$717969208` = ComposableLambdaImpl(717969208, SettingsTextLambda.CANCEL_REASON_DIALOG_TITLE, false)
    @JvmField val `lambda$579183801` = ComposableLambdaImpl(579183801, SettingsTextLambda.CANCEL_CONFIRMATION_TEXT, false)
    /**
     * CANCEL_REASON_OK_LABEL draws a literal "OK", while CONFIRM_LABEL and CANCEL_LABEL read
     * string resources.
     */
    @JvmField val `_lambda$_947302675` = ComposableLambdaImpl(-947302675, SettingsButtonLambda.CANCEL_REASON_OK_LABEL, false)
}
