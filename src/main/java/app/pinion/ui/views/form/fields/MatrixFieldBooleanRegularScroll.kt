/*
 * Scrolls the cell into view only on error, padding it with equal margins so it sits centred on
 * screen.
 */
package app.pinion.ui.views.form.fields

import androidx.compose.foundation.relocation.BringIntoViewRequester
import androidx.compose.runtime.State
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.unit.IntSize

internal suspend fun matrixBooleanRegularFieldScroll(
    isError: Boolean,
    screenHeightPx: Float,
    bringIntoViewRequester: BringIntoViewRequester,
    cellSize: State<IntSize>
) {
    // Scroll to show the cell with error
    if (isError) {
        // Screen 2000 px, cell 400 px: (2000 - 400) / 2 = 800 px margin, so the rect runs from
        // -800 to 1200.
        val screenHeightFocusRequest =
            (screenHeightPx - cellSize.value.height.toFloat()) / 2.0f
        // A cell taller than the screen gives a negative margin, which is clamped to 0.
        val topFocusRequest = if (screenHeightFocusRequest < 0)
            0f
        else
            screenHeightFocusRequest
        bringIntoViewRequester.bringIntoView(
            rect = Rect(
                0f,
                -topFocusRequest,
                cellSize.value.width.toFloat(),
                cellSize.value.height.toFloat() + topFocusRequest
            )
        )
    }
}
