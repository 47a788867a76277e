/*
 * Six composable values, each calling a fixed TosLambda instance. Together they show the app name
 * three times, plus the terms-of-service accept, reject-confirmation and generic error texts.
 */
package app.pinion.ui.views.auth

import androidx.compose.runtime.Composable

val lambda204647808: @Composable () -> Unit = { TosLambda.instance() }

val lambda_436438335: @Composable () -> Unit = { TosLambda.instance7() }

val lambda228943849: @Composable () -> Unit = { TosLambda.instance10() }

val lambda_1674516246: @Composable () -> Unit = { TosLambda.instance6() }

val lambda1167475464: @Composable () -> Unit = { TosLambda.instance9() }

val lambda_735984631: @Composable () -> Unit = { TosLambda.instance8() }
