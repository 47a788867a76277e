/*
 * Ready-made composable values for the forgot-password view. Three call fixed TosLambda instances,
 * and two row-scoped ones show the localized OK text.
 */
package app.pinion.ui.views.auth

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import br.com.pinion.R

val lambda_1372102489: @Composable () -> Unit = { TosLambda.instance1() }

val lambda2137769579: @Composable () -> Unit = { TosLambda.instance3() }

val lambda_796484254: @Composable () -> Unit = { TosLambda.instance2() }

/**
 * The RowScope receiver means this can only be invoked inside a Row-scoped content slot.
 */
val lambda1526832165: @Composable RowScope.() -> Unit = { Text(text = stringResource(R.string.ok)) }

val lambda_909474660: @Composable RowScope.() -> Unit = { Text(text = stringResource(R.string.ok)) }
