/*
 * Exposes one shared composable lambda, group key -1908058987, backed by FormEOF's id 0
 * image-loading renderer.
 */
package app.pinion.ui.views.form;

import androidx.compose.runtime.internal.ComposableLambdaImpl;

public abstract class ComposableSingletons$FormEOFKt {
    public static final ComposableLambdaImpl _lambda$_1908058987 = new ComposableLambdaImpl(-1908058987, ComposableSingletons$FormEOFKt$lambda$_1908058987$1.INSTANCE, false);
}
