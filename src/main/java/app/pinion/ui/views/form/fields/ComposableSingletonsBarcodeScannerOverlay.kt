/*
 * Exposes the outlined close icon from PhotoFieldLambda as one keyed, untracked ComposableLambda
 * singleton for reuse.
 */
@file:OptIn(ComposeCompilerApi::class)

package app.pinion.ui.views.form.fields

import androidx.compose.runtime.ComposeCompilerApi
import androidx.compose.runtime.internal.composableLambdaInstance

val `_lambda-_1049401189` = composableLambdaInstance(
    key = -1049401189,
    tracked = false,
    block = PhotoFieldLambda.outlinedCloseIcon
)
