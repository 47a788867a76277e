/*
 * Holds two shared composable lambdas for the consent dialog, each wrapping a singleton block
 * under a fixed key without tracking.
 */
package app.pinion.ui.views.prelogin

import androidx.compose.runtime.internal.ComposableLambdaImpl

val declineButtonLambda: ComposableLambdaImpl = ComposableLambdaImpl(
    key = 993836065,
    tracked = false,
    block = ConsentDialogDeclineButtonLambda
)

val titleLambda: ComposableLambdaImpl = ComposableLambdaImpl(
    key = -624880974,
    tracked = false,
    block = ConsentDialogTitleLambda
)
