/*
 * Holds seven shared composable lambdas for the form screens, each pairing a fixed group key with
 * one singleton renderer, all created once at class initialisation. Five come from the FormularyKt
 * renderer, and two reuse renderers defined for FormEOF.
 */
package app.pinion.ui.views.form;

import androidx.compose.runtime.internal.ComposableLambdaImpl;

public abstract class ComposableSingletons$FormularyKt {
    public static final ComposableLambdaImpl lambda$1593819926 = new ComposableLambdaImpl(1593819926, ComposableSingletons$FormularyKt$lambda$_580917671$1.INSTANCE$4, false);
    public static final ComposableLambdaImpl _lambda$_1380785232 = new ComposableLambdaImpl(-1380785232, ComposableSingletons$FormularyKt$lambda$_580917671$1.INSTANCE$1, false);
    /**
     * Reuses FormEOF's id 3 renderer, so this lambda draws a spinner or the loaded image inside an
     * image scope.
     */
    public static final ComposableLambdaImpl lambda$1540951663 = new ComposableLambdaImpl(1540951663, ComposableSingletons$FormEOFKt$lambda$_1908058987$1.INSTANCE$3, false);
    public static final ComposableLambdaImpl _lambda$_580917671 = new ComposableLambdaImpl(-580917671, ComposableSingletons$FormularyKt$lambda$_580917671$1.INSTANCE, false);
    public static final ComposableLambdaImpl _lambda$_1697347303 = new ComposableLambdaImpl(-1697347303, ComposableSingletons$FormularyKt$lambda$_580917671$1.INSTANCE$2, false);
    public static final ComposableLambdaImpl lambda$1303716929 = new ComposableLambdaImpl(1303716929, ComposableSingletons$FormularyKt$lambda$_580917671$1.INSTANCE$3, false);
    /**
     * Backed by FormEOF's id 2 renderer, which draws the upper-case white ok label.
     */
    public static final ComposableLambdaImpl _lambda$_1071074775 = new ComposableLambdaImpl(-1071074775, ComposableSingletons$FormEOFKt$lambda$_1908058987$1.INSTANCE$2, false);
}
