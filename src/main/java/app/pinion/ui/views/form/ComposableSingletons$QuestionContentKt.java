/*
 * Exposes one shared composable lambda backed by FormularyKt's id 5 renderer, the back arrow with
 * a localized description.
 */
package app.pinion.ui.views.form;

import androidx.compose.runtime.internal.ComposableLambdaImpl;

public abstract class ComposableSingletons$QuestionContentKt {
    public static final ComposableLambdaImpl _lambda$_334757279 = new ComposableLambdaImpl(-334757279, ComposableSingletons$FormularyKt$lambda$_580917671$1.INSTANCE$5, false);
}
