/*
 * Draws small fixed pieces of UI for six singleton lambdas that share one invoke, chosen by
 * $r8$classId. Each branch takes a composer and change flags, skips when allowed, and otherwise
 * emits one icon or one text. The outputs are a help-outline icon, two back-arrow icons from
 * different vector sources, two localized dialog strings, or a fixed literal title. The icons are
 * tinted with the primary colour read from LocalColors, so they follow the active Material theme.
 * FormularyKt wraps INSTANCE through INSTANCE$4, and QuestionContentKt wraps INSTANCE$5.
 */
package app.pinion.ui.views.form;

import androidx.compose.material.Colors;
import androidx.compose.material.ColorsKt;
import androidx.compose.material.IconKt;
import androidx.compose.material.TextKt;
import androidx.compose.runtime.GapComposer;
import androidx.compose.ui.graphics.vector.ImageVector;
import androidx.compose.ui.res.StringResources_androidKt;

import br.com.pinion.R;

import com.google.android.gms.internal.mlkit_vision_barcode.zzqg;
import com.google.android.gms.internal.mlkit_vision_barcode.zzqn;
import com.google.android.gms.internal.mlkit_vision_barcode.zzqs;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ComposableSingletons$FormularyKt$lambda$_580917671$1 implements Function2 {
    /**
     * The fields are declared out of numeric order, but only each constant's own id decides its
     * branch.
     */
    public static final ComposableSingletons$FormularyKt$lambda$_580917671$1 INSTANCE$1 = new ComposableSingletons$FormularyKt$lambda$_580917671$1(1);
    public static final ComposableSingletons$FormularyKt$lambda$_580917671$1 INSTANCE$2 = new ComposableSingletons$FormularyKt$lambda$_580917671$1(2);
    public static final ComposableSingletons$FormularyKt$lambda$_580917671$1 INSTANCE = new ComposableSingletons$FormularyKt$lambda$_580917671$1(0);
    public static final ComposableSingletons$FormularyKt$lambda$_580917671$1 INSTANCE$3 = new ComposableSingletons$FormularyKt$lambda$_580917671$1(3);
    public static final ComposableSingletons$FormularyKt$lambda$_580917671$1 INSTANCE$4 = new ComposableSingletons$FormularyKt$lambda$_580917671$1(4);
    public static final ComposableSingletons$FormularyKt$lambda$_580917671$1 INSTANCE$5 = new ComposableSingletons$FormularyKt$lambda$_580917671$1(5);
    /**
     * Fixed at construction; values 0 to 4 pick a case and 5 reaches the default branch.
     */
    public final int $r8$classId;

    public ComposableSingletons$FormularyKt$lambda$_580917671$1(int classId) {
        this.$r8$classId = classId;
    }

    /**
     * obj is the composer and obj2 boxes the change flags; every branch returns Unit.INSTANCE.
     */
    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.$r8$classId) {
            case 0:
                GapComposer gapComposer = (GapComposer) obj;
                int intValue = ((Number) obj2).intValue();
                // Skips only when the low two flag bits equal 2 and the composer is skipping.
                // Flags 2 can skip, while 0, 1 or 3 draw the icon.
                if ((intValue & 3) == 2 && gapComposer.getSkipping()) {
                    gapComposer.skipToGroupEnd();
                } else {
                    ImageVector helpOutline = zzqn.getHelpOutline();
                    // consume reads the theme colours through the composition, so a theme change
                    // recomposes this icon in the new primary colour.
                    IconKt.Icon_ww6aTOc(helpOutline, "", null, ((Colors) gapComposer.consume(ColorsKt.LocalColors)).getPrimary_0d7_KjU(), gapComposer, 48, 4);
                }
                return Unit.INSTANCE;
            case 1:
                GapComposer gapComposer2 = (GapComposer) obj;
                int intValue2 = ((Number) obj2).intValue();
                if ((intValue2 & 3) == 2 && gapComposer2.getSkipping()) {
                    gapComposer2.skipToGroupEnd();
                } else {
                    ImageVector arrowBack = zzqs.getArrowBack();
                    IconKt.Icon_ww6aTOc(arrowBack, "", null, ((Colors) gapComposer2.consume(ColorsKt.LocalColors)).getPrimary_0d7_KjU(), gapComposer2, 48, 4);
                }
                return Unit.INSTANCE;
            case 2:
                GapComposer gapComposer3 = (GapComposer) obj;
                int intValue3 = ((Number) obj2).intValue();
                if ((intValue3 & 3) == 2 && gapComposer3.getSkipping()) {
                    gapComposer3.skipToGroupEnd();
                } else {
                    // The label is resolved from string resources during composition, so it
                    // follows the current configuration's language.
                    TextKt.Text__4IGK_g(StringResources_androidKt.stringResource(R.string.dialog_abort_mission, gapComposer3), null, 0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, gapComposer3, 0, 0, 131070);
                }
                return Unit.INSTANCE;
            case 3:
                GapComposer gapComposer4 = (GapComposer) obj;
                int intValue4 = ((Number) obj2).intValue();
                if ((intValue4 & 3) == 2 && gapComposer4.getSkipping()) {
                    gapComposer4.skipToGroupEnd();
                } else {
                    // This title is a literal rather than a resource, so it reads the same in
                    // every language.
                    TextKt.Text__4IGK_g("PiniOn", null, 0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, gapComposer4, 6, 0, 131070);
                }
                return Unit.INSTANCE;
            case 4:
                GapComposer gapComposer5 = (GapComposer) obj;
                int intValue5 = ((Number) obj2).intValue();
                if ((intValue5 & 3) == 2 && gapComposer5.getSkipping()) {
                    gapComposer5.skipToGroupEnd();
                } else {
                    TextKt.Text__4IGK_g(StringResources_androidKt.stringResource(R.string.dialog_exit_form, gapComposer5), null, 0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, gapComposer5, 0, 0, 131070);
                }
                return Unit.INSTANCE;
            // Serves id 5. Unlike case 1, it takes its arrow from zzqg and gives the icon the
            // localized back string as its description.
            default:
                GapComposer gapComposer6 = (GapComposer) obj;
                int intValue6 = ((Number) obj2).intValue();
                if ((intValue6 & 3) == 2 && gapComposer6.getSkipping()) {
                    gapComposer6.skipToGroupEnd();
                } else {
                    ImageVector arrowBack2 = zzqg.getArrowBack();
                    long j = ((Colors) gapComposer6.consume(ColorsKt.LocalColors)).getPrimary_0d7_KjU();
                    String stringResource = StringResources_androidKt.stringResource(R.string.back, gapComposer6);
                    IconKt.Icon_ww6aTOc(arrowBack2, stringResource, null, j, gapComposer6, 0, 4);
                }
                return Unit.INSTANCE;
        }
    }
}
