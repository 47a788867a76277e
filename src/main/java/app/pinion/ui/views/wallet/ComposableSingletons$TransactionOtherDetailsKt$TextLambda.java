/*
 * Provides three shared composable bodies, one each for other, pending and successful transaction
 * details. The instances differ only in their variant number, and every branch runs the same code.
 * Each branch either skips its group or emits a Text call with the shown literal and default
 * styling.
 */
package app.pinion.ui.views.wallet;

import androidx.compose.material.TextKt;
import androidx.compose.runtime.GapComposer;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ComposableSingletons$TransactionOtherDetailsKt$TextLambda implements Function2 {
    /**
     * Created once; the three detail-holder classes each wrap one of these three shared instances.
     */
    public static final ComposableSingletons$TransactionOtherDetailsKt$TextLambda OTHER = new ComposableSingletons$TransactionOtherDetailsKt$TextLambda(0);
    public static final ComposableSingletons$TransactionOtherDetailsKt$TextLambda PENDING = new ComposableSingletons$TransactionOtherDetailsKt$TextLambda(1);
    public static final ComposableSingletons$TransactionOtherDetailsKt$TextLambda SUCCESSFUL = new ComposableSingletons$TransactionOtherDetailsKt$TextLambda(2);
    public final int classId;

    public ComposableSingletons$TransactionOtherDetailsKt$TextLambda(int classId) {
        this.classId = classId;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        switch (this.classId) {
            case 0:
                {
                    GapComposer composer = (GapComposer) obj;
                    // Masks the low two bits of the flags; the group is skipped only when they
                    // equal 2 and the composer allows skipping. For example, flags 2 give 2 & 3 =
                    // 2, so it skips, while flags 3 give 3, so it draws.
                    if ((((Number) obj2).intValue() & 3) == 2 && composer.getSkipping()) {
                        composer.skipToGroupEnd();
                    } else {
                        // The trailing numeric arguments are passed as they are, unchanged across
                        // all three branches.
                        TextKt.Text__4IGK_g("", null, 0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 131070);
                    }
                    return Unit.INSTANCE;
                }
            case 1:
                {
                    GapComposer composer = (GapComposer) obj;
                    if ((((Number) obj2).intValue() & 3) == 2 && composer.getSkipping()) {
                        composer.skipToGroupEnd();
                    } else {
                        TextKt.Text__4IGK_g("", null, 0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 131070);
                    }
                    return Unit.INSTANCE;
                }
            default:
                {
                    GapComposer composer = (GapComposer) obj;
                    if ((((Number) obj2).intValue() & 3) == 2 && composer.getSkipping()) {
                        composer.skipToGroupEnd();
                    } else {
                        TextKt.Text__4IGK_g("", null, 0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 131070);
                    }
                    return Unit.INSTANCE;
                }
        }
    }
}
