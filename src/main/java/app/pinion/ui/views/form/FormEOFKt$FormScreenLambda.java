/*
 * Draws one of two form screens for a view model when Compose calls it with a composer and flags;
 * the stored variant number picks the screen, and the second argument is never read.
 */
package app.pinion.ui.views.form;

import androidx.compose.runtime.GapComposer;
import androidx.compose.runtime.Stack;

import app.pinion.viewmodel.FormViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.text.UStringsKt;
import kotlin.time.DurationKt;

public final class FormEOFKt$FormScreenLambda implements Function2 {
    public final int classId;
    public final FormViewModel viewModel;
    public final int changed;

    /**
     * Takes the variant number last, though it is stored first; callers must pass the view model,
     * the flags, then the variant.
     */
    public FormEOFKt$FormScreenLambda(FormViewModel viewModel, int changed, int classId) {
        this.classId = classId;
        this.viewModel = viewModel;
        this.changed = changed;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        int classId = this.classId;
        GapComposer composer = (GapComposer) obj;
        // Variant 0 draws the end-of-form screen, any other the feedback screen.
        switch (classId) {
            case 0:
                {
                    // Sets the lowest bit of the stored flags, then passes the result of
                    // updateChangedFlags on as the screen's flags.
                    int updateChangedFlags = Stack.updateChangedFlags(this.changed | 1);
                    UStringsKt.FormEOFScreen(this.viewModel, composer, updateChangedFlags);
                    return Unit.INSTANCE;
                }
            default:
                {
                    int updateChangedFlags = Stack.updateChangedFlags(this.changed | 1);
                    DurationKt.FormFeedbackScreen(this.viewModel, composer, updateChangedFlags);
                    return Unit.INSTANCE;
                }
        }
    }
}
