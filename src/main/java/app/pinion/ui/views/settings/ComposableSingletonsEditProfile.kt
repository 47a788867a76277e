/*
 * Caches seven lambdas for the edit-profile screen. One is a primary h5 title. Two are
 * image-content bodies: each shows the loaded picture, a gray box with a spinner while loading, or
 * a profile icon on error. The other four compose nothing. Each is built once, on first access to
 * the object, and every use shares it.
 */
package app.pinion.ui.views.settings

import androidx.compose.runtime.internal.ComposableLambdaImpl

object `ComposableSingletons$EditProfileKt` {
    @JvmField
    val `_lambda$_192044411` = ComposableLambdaImpl(-192044411, SettingsTextLambda.EDIT_PROFILE_TITLE, false)
    @JvmField val `lambda$1880431937` = ComposableLambdaImpl(1880431937, SettingsButtonLambda.PROFILE_IMAGE_STATE_CONTENT, false)
    @JvmField val `lambda$64095178` = ComposableLambdaImpl(64095178, SettingsButtonLambda.SECOND_PROFILE_IMAGE_STATE_CONTENT, false)
    @JvmField val `_lambda$_2006120069` = ComposableLambdaImpl(-2006120069, SettingsTextLambda.EDIT_PROFILE_FIRST_EMPTY, false)
    @JvmField val `_lambda$_1079365316` = ComposableLambdaImpl(-1079365316, SettingsTextLambda.EDIT_PROFILE_SECOND_EMPTY, false)
    @JvmField val `_lambda$_909275489` = ComposableLambdaImpl(-909275489, SettingsTextLambda.EDIT_PROFILE_THIRD_EMPTY, false)
    @JvmField val `lambda$774144190` = ComposableLambdaImpl(774144190, SettingsTextLambda.EDIT_PROFILE_FOURTH_EMPTY, false)
}
