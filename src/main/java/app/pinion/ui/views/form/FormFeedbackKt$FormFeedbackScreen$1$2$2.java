/*
 * Draws one star of a rating row from the captured rating state and this star's index i. If the
 * rating is null or below i, it draws an outlined star in the unchecked colour; otherwise it draws
 * a filled star in the checked colour, and both are 40 dp square. Both vector images are built on
 * first use and kept in static fields, so later stars and recompositions reuse them. The rating is
 * read during composition, so changing it redraws every star that captured the same state.
 */
package app.pinion.ui.views.form;

import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.material.IconKt;
import androidx.compose.runtime.GapComposer;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;
import androidx.compose.ui.Modifier$Companion;
import androidx.compose.ui.graphics.Color;
import androidx.compose.ui.graphics.SolidColor;
import androidx.compose.ui.graphics.vector.ImageVector;
import androidx.compose.ui.graphics.vector.ImageVector$Builder;

import app.pinion.ui.theme.ColorKt;

import com.airbnb.lottie.compose.LottieAnimationKt;
import com.facebook.login.LoginMethodHandler$Companion;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.SpreadBuilder;

public final class FormFeedbackKt$FormFeedbackScreen$1$2$2 implements Function2 {
    /**
     * Shared with the other stars of the row; a null value draws this star unchecked.
     */
    public final MutableState $rating;
    public final int $i;

    public FormFeedbackKt$FormFeedbackScreen$1$2$2(MutableState mutableState, int i) {
        this.$rating = mutableState;
        this.$i = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        GapComposer gapComposer = (GapComposer) obj;
        int intValue = ((Number) obj2).intValue();
        // Skips when the low two flag bits equal 2 and the composer is skipping; otherwise it
        // redraws.
        if ((intValue & 3) == 2 && gapComposer.getSkipping()) {
            gapComposer.skipToGroupEnd();
        } else {
            State state = this.$rating;
            int i = this.$i;
            Modifier$Companion cargo = Modifier$Companion.$$INSTANCE;
            // With rating 3, stars whose i is 4 or more take this outline branch, and those with i
            // up to 3 take the filled one. A null rating sends every star here.
            if (state.getValue() == null || ((Number) state.getValue()).intValue() < i) {
                // Each branch opens a replace group with its own key, so the composer replaces the
                // icon when a star flips state.
                gapComposer.startReplaceGroup(1241265983);
                // Outlined star icon, built once and cached
                ImageVector starOutline = LoginMethodHandler$Companion._starOutline;
                // The field stays null until the first outlined star is drawn, and later draws
                // skip the path building.
                if (starOutline == null) {
                    // The default size and viewport are both 24 by 24, matching the path
                    // coordinates below.
                    ImageVector$Builder builder = new ImageVector$Builder("Outlined.StarOutline", 24.0F, 24.0F, 24.0F, 24.0F, 0L, 0, false, 96);
                    // Icon tints the image with the colour passed to it, so this black fill does
                    // not show.
                    SolidColor fill = new SolidColor(Color.Black);
                    SpreadBuilder path = new SpreadBuilder(1, false);
                    // The outer contour runs from the right arm up to the top point at y 2, across
                    // to the left arm, and round the lower points at y 21.
                    path.moveTo(22.0F, 9.24F);
                    path.lineToRelative(-7.19F, -0.62F);
                    path.lineTo(12.0F, 2.0F);
                    path.lineTo(9.19F, 8.63F);
                    path.lineTo(2.0F, 9.24F);
                    path.lineToRelative(5.46F, 4.73F);
                    path.lineTo(5.82F, 21.0F);
                    path.lineTo(12.0F, 17.27F);
                    path.lineTo(18.18F, 21.0F);
                    path.lineToRelative(-1.63F, -7.03F);
                    path.lineTo(22.0F, 9.24F);
                    path.close();
                    // This smaller inner star is traced in the opposite direction to the outer
                    // one, so the non-zero fill leaves its middle empty and only the ring is
                    // painted.
                    path.moveTo(12.0F, 15.4F);
                    path.lineToRelative(-3.76F, 2.27F);
                    path.lineToRelative(1.0F, -4.28F);
                    path.lineToRelative(-3.32F, -2.88F);
                    path.lineToRelative(4.38F, -0.38F);
                    path.lineTo(12.0F, 6.1F);
                    path.lineToRelative(1.71F, 4.04F);
                    path.lineToRelative(4.38F, 0.38F);
                    path.lineToRelative(-3.32F, 2.88F);
                    path.lineToRelative(1.0F, 4.28F);
                    path.lineTo(12.0F, 15.4F);
                    path.close();
                    ImageVector$Builder.addPath_oIyEayM$default(builder, path.list, fill);
                    starOutline = builder.build();
                    LoginMethodHandler$Companion._starOutline = starOutline;
                }
                long j = ColorKt.starUnchecked;
                // Both branches use the same 40 dp size, so a star keeps its footprint when it
                // switches between outline and filled.
                IconKt.Icon_ww6aTOc(starOutline, "rating star unchecked", SizeKt.size_3ABfNKs(cargo, 40), j, gapComposer, 3504, 0);
                gapComposer.end(false);
            } else {
                gapComposer.startReplaceGroup(1240928300);
                // Filled star icon, built once and cached
                ImageVector star = LottieAnimationKt._star;
                // The same lazy caching as the outline icon, kept in a separate field, so later
                // filled stars reuse this image.
                if (star == null) {
                    ImageVector$Builder builder = new ImageVector$Builder("Filled.Star", 24.0F, 24.0F, 24.0F, 24.0F, 0L, 0, false, 96);
                    SolidColor fill = new SolidColor(Color.Black);
                    SpreadBuilder path = new SpreadBuilder(1, false);
                    // A single closed contour closely matching the outer star of the outlined
                    // icon, so the whole shape is filled.
                    path.moveTo(12.0F, 17.27F);
                    path.lineTo(18.18F, 21.0F);
                    path.lineToRelative(-1.64F, -7.03F);
                    path.lineTo(22.0F, 9.24F);
                    path.lineToRelative(-7.19F, -0.61F);
                    path.lineTo(12.0F, 2.0F);
                    path.lineTo(9.19F, 8.63F);
                    path.lineTo(2.0F, 9.24F);
                    path.lineToRelative(5.46F, 4.73F);
                    path.lineTo(5.82F, 21.0F);
                    path.close();
                    ImageVector$Builder.addPath_oIyEayM$default(builder, path.list, fill);
                    star = builder.build();
                    LottieAnimationKt._star = star;
                }
                long j3 = ColorKt.starChecked;
                IconKt.Icon_ww6aTOc(star, "rating star checked", SizeKt.size_3ABfNKs(cargo, 40), j3, gapComposer, 3504, 0);
                gapComposer.end(false);
            }
        }
        return Unit.INSTANCE;
    }
}
