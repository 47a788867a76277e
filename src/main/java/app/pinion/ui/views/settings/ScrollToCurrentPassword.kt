/*
 * Scrolls the current-password field into view with bringIntoViewPaddingPx of room above and below
 * it. The field item calls it when that field gains focus.
 */
package app.pinion.ui.views.settings

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.relocation.BringIntoViewRequester
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.Size
import kotlinx.coroutines.CoroutineScope

@OptIn(ExperimentalFoundationApi::class)
internal class ScrollToCurrentPassword(
    private val currentPasswordBringIntoViewRequester: BringIntoViewRequester,
    private val bringIntoViewPaddingPx: Float,
    private val currentPasswordSize: MutableState<Size>,
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        val padding = bringIntoViewPaddingPx
        val size = currentPasswordSize.value
        // Only the vertical edges are padded. With padding 40 and size 1000 x 168 the rectangle is
        // Rect(0, -40, 1000, 208), while the width stays the field's own.
        currentPasswordBringIntoViewRequester.bringIntoView(Rect(0f,-padding,size.width,size.height + padding))
    }
}
