/*
 * One composable value that renders TosLambda's Clear icon (arity 4).
 */
package app.pinion.ui.views.auth

import androidx.compose.runtime.Composable

val lambda_2045833198: @Composable () -> Unit = { TosLambda.instance4() }
