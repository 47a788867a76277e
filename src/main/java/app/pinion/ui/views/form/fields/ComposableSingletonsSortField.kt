/*
 * Exposes PhotoFieldLambda's drag handle icon, described as Reorder, as one keyed, untracked
 * ComposableLambda singleton.
 */
@file:OptIn(ComposeCompilerApi::class)

package app.pinion.ui.views.form.fields

import androidx.compose.runtime.ComposeCompilerApi
import androidx.compose.runtime.internal.composableLambdaInstance

val `lambda1706339137` = composableLambdaInstance(
    key = 1706339137,
    tracked = false,
    block = PhotoFieldLambda.dragHandleIcon
)
