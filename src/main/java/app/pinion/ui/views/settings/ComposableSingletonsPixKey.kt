/*
 * Caches four lambdas for the Pix key screen: one that composes nothing, the key-type label, the
 * screen title and an "ok" label from a string resource, all in default text style.
 */
package app.pinion.ui.views.settings

import androidx.compose.runtime.internal.ComposableLambdaImpl

object `ComposableSingletons$PixKeyKt` {
    @JvmField
    val `_lambda$_945045221` = ComposableLambdaImpl(-945045221, SettingsTextLambda.PIX_KEY_EMPTY, false)
    @JvmField val `_lambda$_532141685` = ComposableLambdaImpl(-532141685, SettingsTextLambda.INSTANCE, false)
    @JvmField val `_lambda$_1734143371` = ComposableLambdaImpl(-1734143371, SettingsTextLambda.PIX_KEY_TITLE, false)
    @JvmField val `_lambda$_1389115299` = ComposableLambdaImpl(-1389115299, SettingsButtonLambda.INSTANCE, false)
}
