/*
 * Ten ComposableLambdaImpl values, each built once with a fixed key around a composable lambda
 * from the redeem or wallet file of this package. Several wrappers share a lambda with other
 * files: settingsRedeemErrorLambda wraps the same redeemErrorText as the missions, profile and
 * ranking wrappers, so a change there shows up in all four.
 */
package app.pinion.ui.views.main

import androidx.compose.runtime.internal.ComposableLambdaImpl

val settingsScreenNameLambda: ComposableLambdaImpl = ComposableLambdaImpl(1580418957, settingsScreenName, false)

val settingsLogoutTitleLambda: ComposableLambdaImpl = ComposableLambdaImpl(104179315, redeemLogoutTitle, false)

val settingsLogoutMessageLambda: ComposableLambdaImpl = ComposableLambdaImpl(-1499824558, redeemLogoutMessage, false)

val settingsForgotPasswordLambda: ComposableLambdaImpl = ComposableLambdaImpl(1074118186, forgotPasswordScreenName, false)

val settingsChangePasswordLambda: ComposableLambdaImpl = ComposableLambdaImpl(1519655497, changePasswordLogoutMessage, false)

val settingsNotificationsLambda: ComposableLambdaImpl = ComposableLambdaImpl(2081040875, notificationsScreenName, false)

val settingsWalletLogoRowLambda: ComposableLambdaImpl = ComposableLambdaImpl(-1121354493, walletLogoRow, false)

val settingsRedeemErrorLambda: ComposableLambdaImpl = ComposableLambdaImpl(-1674807371, redeemErrorText, false)

val settingsPinionTitleLambda: ComposableLambdaImpl = ComposableLambdaImpl(373432428, pinionTitle, false)

val settingsWalletLogoutButtonLambda: ComposableLambdaImpl = ComposableLambdaImpl(-855457747, walletLogoutButton, false)
