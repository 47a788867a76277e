/*
 * Holds one composable lambda for other-transaction details, wrapping the shared OTHER text body.
 */
package app.pinion.ui.views.wallet;

import androidx.compose.runtime.internal.ComposableLambdaImpl;

public abstract class ComposableSingletons$TransactionOtherDetailsKt {
    public static final ComposableLambdaImpl otherDetails = new ComposableLambdaImpl(-1794193827, ComposableSingletons$TransactionOtherDetailsKt$TextLambda.OTHER, false);
}
