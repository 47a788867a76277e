/*
 * Exposes one shared composable lambda, group key 1196960753, backed by FormEOF's id 1
 * image-loading renderer.
 */
package app.pinion.ui.views.form;

import androidx.compose.runtime.internal.ComposableLambdaImpl;

public abstract class ComposableSingletons$FormFeedbackKt {
    public static final ComposableLambdaImpl lambda$1196960753 = new ComposableLambdaImpl(1196960753, ComposableSingletons$FormEOFKt$lambda$_1908058987$1.INSTANCE$1, false);
}
