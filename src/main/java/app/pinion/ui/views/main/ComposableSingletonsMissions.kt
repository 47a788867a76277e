/*
 * Wraps the 16-high and 64-high wallet spacer lambdas and the shared error text lambda as keyed
 * ComposableLambdaImpl values.
 */
package app.pinion.ui.views.main

import androidx.compose.runtime.internal.ComposableLambdaImpl

val missionsWalletSpacer16Lambda: ComposableLambdaImpl = ComposableLambdaImpl(1072374076, walletSpacer16, false)

val missionsWalletSpacer64Lambda: ComposableLambdaImpl = ComposableLambdaImpl(-2025029004, walletSpacer64, false)

val missionsRedeemErrorLambda: ComposableLambdaImpl = ComposableLambdaImpl(1385902755, redeemErrorText, false)
