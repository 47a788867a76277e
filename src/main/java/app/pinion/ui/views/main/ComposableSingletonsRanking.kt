/*
 * Wraps the ranking title lambda and the shared error text lambda as keyed ComposableLambdaImpl
 * values.
 */
package app.pinion.ui.views.main

import androidx.compose.runtime.internal.ComposableLambdaImpl

val rankingScreenNameLambda: ComposableLambdaImpl = ComposableLambdaImpl(1120598967, rankingScreenName, false)

val rankingRedeemErrorLambda: ComposableLambdaImpl = ComposableLambdaImpl(1498384527, redeemErrorText, false)
