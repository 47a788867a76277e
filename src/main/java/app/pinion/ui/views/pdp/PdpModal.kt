/*
 * Exposes the four dismiss dialog lambdas under fixed names, each simply referring to the matching
 * lambda from its own file: confirm and cancel as RowScope contents, title and message as plain
 * composables.
 */
package app.pinion.ui.views.pdp

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable

val INSTANCE_lambda_neg_487803365: @Composable RowScope.() -> Unit =
    DismissDialogConfirmLambda

val INSTANCE_lambda_1611935065: @Composable RowScope.() -> Unit =
    DismissDialogCancelLambda

val INSTANCE_lambda_762380117: @Composable () -> Unit =
    DismissDialogTitleLambda

val INSTANCE_lambda_1812249332: @Composable () -> Unit =
    DismissDialogMessageLambda
