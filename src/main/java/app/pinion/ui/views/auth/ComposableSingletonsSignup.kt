/*
 * One composable value that renders TosLambda's logo row (arity 5).
 */
package app.pinion.ui.views.auth

import androidx.compose.runtime.Composable

val lambda_1530433875: @Composable () -> Unit = { TosLambda.instance5() }
