/*
 * Wraps four composable lambdas as keyed singleton ComposableLambda instances; the overwrite title
 * and message come from PhotoFieldLambda, the OK and Cancel labels from AudioFieldButtonLabel.
 */
@file:OptIn(ComposeCompilerApi::class)

package app.pinion.ui.views.form.fields

import androidx.compose.runtime.ComposeCompilerApi
import androidx.compose.runtime.internal.composableLambdaInstance

/**
 * Each key equals the number in its property name, and none of the four instances is tracked.
 */
val `lambda-1507490890` = composableLambdaInstance(
    key = 1507490890,
    tracked = false,
    block = PhotoFieldLambda.overwriteTitleText
)

val `lambda-1375167145` = composableLambdaInstance(
    key = 1375167145,
    tracked = false,
    block = PhotoFieldLambda.overwriteText
)

val `lambda-965180258` = composableLambdaInstance(
    key = 965180258,
    tracked = false,
    block = AudioFieldButtonLabel.ok
)

val `lambda-1550316683` = composableLambdaInstance(
    key = 1550316683,
    tracked = false,
    block = AudioFieldButtonLabel.cancel
)
