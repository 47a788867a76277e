/*
 * Adds a modifier that paints a soft colored shadow behind a composable. The modifier hands a
 * ShadowDrawLambda to drawBehind, which converts the Dp values to pixels using the draw scope's
 * density on every draw.
 */
package app.pinion.ui.components

import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Paint
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.drawIntoCanvas
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.unit.Dp

/**
 * Draws a shadow of color (at alpha 0.3) behind the content, blurred by blurRadius, shifted by
 * offsetX and offsetY, with corners rounded by cornerRadius.
 */
fun Modifier.drawColoredShadow(
    color: Color,
    blurRadius: Dp,
    offsetX: Dp,
    offsetY: Dp,
    cornerRadius: Dp
): Modifier = drawBehind(ShadowDrawLambda(blurRadius, offsetX, offsetY, cornerRadius, color))

private class ShadowDrawLambda(
    private val blurRadius: Dp,
    private val offsetX: Dp,
    private val offsetY: Dp,
    private val cornerRadius: Dp,
    private val color: Color
) : (DrawScope) -> Unit {
    override fun invoke(scope: DrawScope) {
        // The rectangle itself is filled fully transparent, so only the shadow layer set on the
        // framework paint shows.
        val transparent = color.copy(alpha = 0f).toArgb()
        val shadowColor = color.copy(alpha = 0.3f).toArgb()
        val paint = Paint()
        val fp = paint.asFrameworkPaint()
        fp.color = transparent
        // Blur radius and offsets go to the Android Paint shadow layer in pixels; e.g. at density
        // 2, an offsetY of 4.dp shifts the shadow 8 px down.
        fp.setShadowLayer(
            scope.run { blurRadius.toPx() },
            scope.run { offsetX.toPx() },
            scope.run { offsetY.toPx() },
            shadowColor
        )
        // The rounded rectangle spans the whole draw area, so the shadow follows the content's
        // bounds and corner radius.
        scope.drawIntoCanvas { canvas ->
            canvas.drawRoundRect(
                left = 0f,
                top = 0f,
                right = scope.size.width,
                bottom = scope.size.height,
                radiusX = scope.run { cornerRadius.toPx() },
                radiusY = scope.run { cornerRadius.toPx() },
                paint = paint,
            )
        }
    }
}
