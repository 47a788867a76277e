package app.pinion.ui.theme

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Shapes
import androidx.compose.ui.unit.dp

/**
 * Material's order is small, medium, large. Large surfaces get square corners, while small and
 * medium share 4dp.
 */
// small, medium and large corner radii in dp
val Shapes = Shapes(
    RoundedCornerShape(4.dp),
    RoundedCornerShape(4.dp),
    RoundedCornerShape(0.dp)
)
