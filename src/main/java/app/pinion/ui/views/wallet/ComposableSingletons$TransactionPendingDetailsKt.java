/*
 * Holds one composable lambda for pending-transaction details, wrapping the shared PENDING text
 * body.
 */
package app.pinion.ui.views.wallet;

import androidx.compose.runtime.internal.ComposableLambdaImpl;

public abstract class ComposableSingletons$TransactionPendingDetailsKt {
    public static final ComposableLambdaImpl pendingDetails = new ComposableLambdaImpl(1548455422, ComposableSingletons$TransactionOtherDetailsKt$TextLambda.PENDING, false);
}
