/*
 * Renders composable content for four singleton lambdas that share one invoke, with the branch
 * picked by the $r8$classId given at construction. Ids 0, 1 and 3 each take a
 * RealSubcomposeAsyncImageScope, a composer and change flags. They draw a centred progress spinner
 * while the painter is loading, nothing on error, and the loaded image otherwise, and differ only
 * in their replace-group keys. Id 2 takes a RowScopeInstance and draws the localized ok string in
 * upper case and white. In the files shown, INSTANCE backs the FormEOF lambda, INSTANCE$1 the
 * FormFeedback lambda, and INSTANCE$2 and INSTANCE$3 two FormularyKt lambdas.
 */
package app.pinion.ui.views.form;

import androidx.compose.foundation.layout.RowScopeInstance;
import androidx.compose.material.ProgressIndicatorKt;
import androidx.compose.material.TextKt;
import androidx.compose.runtime.GapComposer;
import androidx.compose.ui.Alignment$Companion;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.Modifier$Companion;
import androidx.compose.ui.graphics.Color;
import androidx.compose.ui.res.StringResources_androidKt;

import br.com.pinion.R;

import coil.compose.AsyncImageKt;
import coil.compose.AsyncImagePainter$State;
import coil.compose.AsyncImagePainter$State$Error;
import coil.compose.AsyncImagePainter$State$Loading;
import coil.compose.RealSubcomposeAsyncImageScope;

import java.util.Locale;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;

public final class ComposableSingletons$FormEOFKt$lambda$_1908058987$1 implements Function3 {
    /**
     * Each constant fixes one branch of invoke, so every caller shares these four objects instead
     * of allocating new lambdas.
     */
    public static final ComposableSingletons$FormEOFKt$lambda$_1908058987$1 INSTANCE = new ComposableSingletons$FormEOFKt$lambda$_1908058987$1(0);
    public static final ComposableSingletons$FormEOFKt$lambda$_1908058987$1 INSTANCE$1 = new ComposableSingletons$FormEOFKt$lambda$_1908058987$1(1);
    public static final ComposableSingletons$FormEOFKt$lambda$_1908058987$1 INSTANCE$2 = new ComposableSingletons$FormEOFKt$lambda$_1908058987$1(2);
    public static final ComposableSingletons$FormEOFKt$lambda$_1908058987$1 INSTANCE$3 = new ComposableSingletons$FormEOFKt$lambda$_1908058987$1(3);
    /**
     * Selects the switch branch in invoke; it is set only by the constructor and is final.
     */
    public final int $r8$classId;

    public ComposableSingletons$FormEOFKt$lambda$_1908058987$1(int classId) {
        this.$r8$classId = classId;
    }

    /**
     * The arguments arrive untyped as scope, composer and a boxed Integer of change flags; each
     * branch casts them and returns Unit.INSTANCE.
     */
    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        RealSubcomposeAsyncImageScope realSubcomposeAsyncImageScope;
        int i;
        switch (this.$r8$classId) {
            case 0:
                realSubcomposeAsyncImageScope = (RealSubcomposeAsyncImageScope) obj;
                GapComposer gapComposer2 = (GapComposer) obj2;
                int intValue = ((Number) obj3).intValue();
                // When the caller left the scope's change bits empty, the composer is asked
                // whether the scope changed, and 4 is added if it did or 2 if not. For example,
                // flags 16 with an unchanged scope become 18, while a changed scope gives 20.
                if ((intValue & 6) == 0) {
                    i = (gapComposer2.changed(realSubcomposeAsyncImageScope) ? 4 : 2) | intValue;
                } else {
                    i = intValue;
                }
                // The body is skipped only when the masked flags equal 18 and the composer is
                // skipping. Flags 18 give 18 & 19 = 18 and skip, but 20 gives 16 and recomposes.
                if ((i & 19) == 18 && gapComposer2.getSkipping()) {
                    gapComposer2.skipToGroupEnd();
                } else {
                    // The painter state decides which of two replace groups runs; the distinct
                    // keys let the composer swap the spinner group for the image group when
                    // loading ends.
                    AsyncImagePainter$State state = realSubcomposeAsyncImageScope.painter.getState();
                    if ((state instanceof AsyncImagePainter$State$Loading) || (state instanceof AsyncImagePainter$State$Error)) {
                        gapComposer2.startReplaceGroup(907076486);
                        // Error enters the same group as Loading but draws nothing, so a failed
                        // load leaves the slot empty rather than spinning.
                        if (!(state instanceof AsyncImagePainter$State$Error)) {
                            // Centres the spinner inside the image's parent box scope.
                            Modifier cargo = realSubcomposeAsyncImageScope.parentScope.align(Modifier$Companion.$$INSTANCE, Alignment$Companion.Center);
                            ProgressIndicatorKt.CircularProgressIndicator_LxG7B9w(0.0f, 0, 0, 30, 0L, 0L, gapComposer2, cargo);
                        }
                        gapComposer2.end(false);
                    } else {
                        gapComposer2.startReplaceGroup(907460328);
                        // i & 14 forwards only the change bits that track the scope argument to
                        // the content call.
                        AsyncImageKt.SubcomposeAsyncImageContent(realSubcomposeAsyncImageScope, null, null, null, null, null, 0.0f, false, gapComposer2, i & 14, 255);
                        gapComposer2.end(false);
                    }
                }
                return Unit.INSTANCE;
            // Identical to case 0 except for its group keys.
            case 1:
                realSubcomposeAsyncImageScope = (RealSubcomposeAsyncImageScope) obj;
                GapComposer gapComposer3 = (GapComposer) obj2;
                int intValue2 = ((Number) obj3).intValue();
                if ((intValue2 & 6) == 0) {
                    i = (gapComposer3.changed(realSubcomposeAsyncImageScope) ? 4 : 2) | intValue2;
                } else {
                    i = intValue2;
                }
                if ((i & 19) == 18 && gapComposer3.getSkipping()) {
                    gapComposer3.skipToGroupEnd();
                } else {
                    AsyncImagePainter$State state2 = realSubcomposeAsyncImageScope.painter.getState();
                    if ((state2 instanceof AsyncImagePainter$State$Loading) || (state2 instanceof AsyncImagePainter$State$Error)) {
                        gapComposer3.startReplaceGroup(1839496874);
                        if (!(state2 instanceof AsyncImagePainter$State$Error)) {
                            Modifier cargo2 = realSubcomposeAsyncImageScope.parentScope.align(Modifier$Companion.$$INSTANCE, Alignment$Companion.Center);
                            ProgressIndicatorKt.CircularProgressIndicator_LxG7B9w(0.0f, 0, 0, 30, 0L, 0L, gapComposer3, cargo2);
                        }
                        gapComposer3.end(false);
                    } else {
                        gapComposer3.startReplaceGroup(1839880716);
                        AsyncImageKt.SubcomposeAsyncImageContent(realSubcomposeAsyncImageScope, null, null, null, null, null, 0.0f, false, gapComposer3, i & 14, 255);
                        gapComposer3.end(false);
                    }
                }
                return Unit.INSTANCE;
            case 2:
                // The row scope is not used; only the composer and flags matter in this branch.
                RowScopeInstance buttonScope = (RowScopeInstance) obj;
                GapComposer gapComposer = (GapComposer) obj2;
                // Skips when flags & 17 equals 16 and the composer is skipping. Flags 16 can skip,
                // but 17 always redraws.
                if ((((Number) obj3).intValue() & 17) == 16 && gapComposer.getSkipping()) {
                    gapComposer.skipToGroupEnd();
                } else {
                    String string = StringResources_androidKt.stringResource(R.string.ok, gapComposer);
                    // Upper-casing with Locale.ROOT keeps the result independent of the device
                    // locale, so letters such as i map the same way everywhere.
                    Locale locale = Locale.ROOT;
                    String upperCase = string.toUpperCase(locale);
                    // Passing Color.White explicitly overrides the theme's content colour for this
                    // label.
                    TextKt.Text__4IGK_g(upperCase, null, Color.White, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, gapComposer, 384, 0, 131066);
                }
                return Unit.INSTANCE;
            // Serves id 3, the fourth image-loading variant; any id outside 0 to 2 would also land
            // here.
            default:
                realSubcomposeAsyncImageScope = (RealSubcomposeAsyncImageScope) obj;
                GapComposer gapComposer4 = (GapComposer) obj2;
                int intValue3 = ((Number) obj3).intValue();
                if ((intValue3 & 6) == 0) {
                    i = (gapComposer4.changed(realSubcomposeAsyncImageScope) ? 4 : 2) | intValue3;
                } else {
                    i = intValue3;
                }
                if ((i & 19) == 18 && gapComposer4.getSkipping()) {
                    gapComposer4.skipToGroupEnd();
                } else {
                    AsyncImagePainter$State state3 = realSubcomposeAsyncImageScope.painter.getState();
                    if ((state3 instanceof AsyncImagePainter$State$Loading) || (state3 instanceof AsyncImagePainter$State$Error)) {
                        gapComposer4.startReplaceGroup(1880745540);
                        if (!(state3 instanceof AsyncImagePainter$State$Error)) {
                            Modifier cargo3 = realSubcomposeAsyncImageScope.parentScope.align(Modifier$Companion.$$INSTANCE, Alignment$Companion.Center);
                            ProgressIndicatorKt.CircularProgressIndicator_LxG7B9w(0.0f, 0, 0, 30, 0L, 0L, gapComposer4, cargo3);
                        }
                        gapComposer4.end(false);
                    } else {
                        gapComposer4.startReplaceGroup(1881168070);
                        AsyncImageKt.SubcomposeAsyncImageContent(realSubcomposeAsyncImageScope, null, null, null, null, null, 0.0f, false, gapComposer4, i & 14, 255);
                        gapComposer4.end(false);
                    }
                }
                return Unit.INSTANCE;
        }
    }
}
