/*
 * Continuation for the getArticles suspend function. It keeps the view model, the step label and
 * the last result across a suspension, and on resume it calls getArticles again, passing itself.
 */
package app.pinion.ui.views.support;

import app.pinion.viewmodel.SupportViewModel;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class GetArticlesContinuation extends ContinuationImpl {
    public SupportViewModel viewModel;
    public int label;
    public Object result;

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Flags a resumed call so the state machine reuses this continuation
        label |= 0x80000000;
        return SupportKt.SupportScreen$getArticles(null, this);
    }

    public GetArticlesContinuation(Continuation continuation) {
        super(continuation);
    }
}
