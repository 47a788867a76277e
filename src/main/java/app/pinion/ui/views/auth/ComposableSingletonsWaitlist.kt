/*
 * One composable value whose instance11 falls into TosLambda's else branch, showing the logo row.
 */
package app.pinion.ui.views.auth

import androidx.compose.runtime.Composable

val lambda_258347150: @Composable () -> Unit = { TosLambda.instance11() }
