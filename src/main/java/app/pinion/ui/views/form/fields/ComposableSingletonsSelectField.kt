/*
 * Exposes PhotoFieldLambda's primary-tinted back arrow icon as one keyed, untracked
 * ComposableLambda singleton.
 */
@file:OptIn(ComposeCompilerApi::class)

package app.pinion.ui.views.form.fields

import androidx.compose.runtime.ComposeCompilerApi
import androidx.compose.runtime.internal.composableLambdaInstance

val `_lambda-_2019230763` = composableLambdaInstance(
    key = -2019230763,
    tracked = false,
    block = PhotoFieldLambda.backIcon
)
