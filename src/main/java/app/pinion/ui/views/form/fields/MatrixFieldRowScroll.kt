/*
 * Scrolls an erroring matrix row into view, centred by padding its rect with equal vertical
 * margins; there is no scroll when rowError is false.
 */
package app.pinion.ui.views.form.fields

import androidx.compose.foundation.relocation.BringIntoViewRequester
import androidx.compose.runtime.State
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.unit.IntSize

internal suspend fun matrixFieldRowScroll(
    rowError: Boolean,
    screenHeightPx: Float,
    rowBringIntoViewRequester: BringIntoViewRequester,
    cellSize: State<IntSize>
) {
    // Scroll to show the cell with error
    if (rowError) {
        val screenHeightFocusRequest =
            (screenHeightPx - cellSize.value.height.toFloat()) / 2.0f
        // With a 1800 px screen and a 300 px cell, the margin is 750 and the rect runs from -750
        // to 1050; taller cells clamp the margin to 0.
        val topFocusRequest = if (screenHeightFocusRequest < 0)
            0f
        else
            screenHeightFocusRequest
        rowBringIntoViewRequester.bringIntoView(
            rect = Rect(
                0f,
                -topFocusRequest,
                cellSize.value.width.toFloat(),
                cellSize.value.height.toFloat() + topFocusRequest
            )
        )
    }
}
