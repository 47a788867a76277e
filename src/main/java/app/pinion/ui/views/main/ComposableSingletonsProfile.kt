/*
 * Wraps the wallet async-image content, the wallet progress box and the shared error text lambda
 * as keyed ComposableLambdaImpl values.
 */
package app.pinion.ui.views.main

import androidx.compose.runtime.internal.ComposableLambdaImpl

val profileWalletAsyncImageLambda: ComposableLambdaImpl = ComposableLambdaImpl(-789353964, walletAsyncImage, false)

val profileWalletProgressBoxLambda: ComposableLambdaImpl = ComposableLambdaImpl(-1872819593, walletProgressBox, false)

val profileRedeemErrorLambda: ComposableLambdaImpl = ComposableLambdaImpl(-883251117, redeemErrorText, false)
