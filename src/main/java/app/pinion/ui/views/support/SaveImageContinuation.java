/*
 * Continuation for saveImage. Its fields hold every argument of that call across a suspension: the
 * view model, the context, the four image-slot states, the Uri and the slot index. It also keeps
 * the step label and the last result, and on resume it re-enters saveImage with itself so work
 * continues from the saved label.
 */
package app.pinion.ui.views.support;

import android.content.Context;
import android.net.Uri;

import androidx.compose.runtime.MutableState;

import app.pinion.viewmodel.SupportViewModel;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SaveImageContinuation extends ContinuationImpl {
    public int listIndex;
    public SupportViewModel viewModel;
    public Context context;
    public MutableState image0Delegate;
    public MutableState image1Delegate;
    public MutableState image2Delegate;
    public MutableState image3Delegate;
    public Uri imageUri;
    public int label;
    public Object result;

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Flags a resumed call so the state machine reuses this continuation
        label |= 0x80000000;
        return SupportKt._access$SupportScreen$saveImage(null, null, null, null, null, null, null, 0, this);
    }

    public SaveImageContinuation(Continuation continuation) {
        super(continuation);
    }
}
