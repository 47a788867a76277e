package app.pinion.ui.views.support;

import app.pinion.viewmodel.SupportViewModel;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Continuation for the getCategories suspend function. It holds the view model, the step label and
 * the resumed result between suspensions, and on resume it calls getCategories again with itself
 * as the continuation.
 */
public final class GetCategoriesContinuation extends ContinuationImpl {
    public SupportViewModel viewModel;
    public int label;
    public Object result;

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Flags a resumed call so the state machine reuses this continuation
        label |= 0x80000000;
        return SupportKt.SupportScreen$getCategories(null, null, this);
    }

    public GetCategoriesContinuation(Continuation continuation) {
        super(continuation);
    }
}
