/*
 * Holds one composable lambda for successful-transaction details, wrapping the shared SUCCESSFUL
 * text body.
 */
package app.pinion.ui.views.wallet;

import androidx.compose.runtime.internal.ComposableLambdaImpl;

public abstract class ComposableSingletons$TransactionSuccessfulDetailsKt {
    public static final ComposableLambdaImpl successfulDetails = new ComposableLambdaImpl(-617329455, ComposableSingletons$TransactionOtherDetailsKt$TextLambda.SUCCESSFUL, false);
}
