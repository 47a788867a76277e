/*
 * Exposes PhotoFieldLambda's round close badge as one keyed, untracked ComposableLambda singleton
 * for reuse.
 */
@file:OptIn(ComposeCompilerApi::class)

package app.pinion.ui.views.form.fields

import androidx.compose.runtime.ComposeCompilerApi
import androidx.compose.runtime.internal.composableLambdaInstance

val `lambda728839123` = composableLambdaInstance(
    key = 728839123,
    tracked = false,
    block = PhotoFieldLambda.closeButton
)
