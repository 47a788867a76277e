/*
 * On error, asks the bring-into-view requester for the rating cell plus half of the leftover
 * screen height above and below it.
 */
package app.pinion.ui.views.form.fields

import androidx.compose.foundation.relocation.BringIntoViewRequester
import androidx.compose.runtime.State
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.unit.IntSize

internal suspend fun matrixRatingFieldScroll(
    isError: Boolean,
    screenHeightPx: Float,
    bringIntoViewRequester: BringIntoViewRequester,
    cellSize: State<IntSize>
) {
    // Scroll to show the cell with error
    if (isError) {
        val screenHeightFocusRequest =
            (screenHeightPx - cellSize.value.height.toFloat()) / 2.0f
        // Screen 1600 px, cell 200 px: the margin is 700 and the rect runs from -700 to 900; a
        // margin below 0 is clamped, so an oversized cell requests only itself.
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
