/*
 * Builds the Material Shapes set for the theme: rounded corners of radius 4 for the small and
 * medium slots, and square corners (radius 0) for the large slot.
 */
package app.pinion.ui.theme;

import androidx.compose.foundation.shape.RoundedCornerShapeKt;
import androidx.compose.material.Shapes;

public abstract class ShapeKt {
    // small, medium and large corner radii in dp
    @org.jetbrains.annotations.NotNull
    public static final androidx.compose.material.Shapes Shapes = new Shapes(
            RoundedCornerShapeKt.RoundedCornerShape_0680j_4(4f),
            RoundedCornerShapeKt.RoundedCornerShape_0680j_4(4f),
            RoundedCornerShapeKt.RoundedCornerShape_0680j_4(0f));
}
