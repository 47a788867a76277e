/*
 * Brings an erroring select cell to the screen centre by requesting its rect widened vertically by
 * half of the space the cell leaves free.
 */
package app.pinion.ui.views.form.fields

import androidx.compose.foundation.relocation.BringIntoViewRequester
import androidx.compose.runtime.State
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.unit.IntSize

internal suspend fun matrixSelectFieldScroll(
    isError: Boolean,
    screenHeightPx: Float,
    bringIntoViewRequester: BringIntoViewRequester,
    cellSize: State<IntSize>
) {
    // Scroll to show the cell with error
    if (isError) {
        val screenHeightFocusRequest =
            (screenHeightPx - cellSize.value.height.toFloat()) / 2.0f
        // With a 2400 px screen and a 600 px cell, the margin is 900 and the rect runs from -900
        // to 1500; negative margins become 0.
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
