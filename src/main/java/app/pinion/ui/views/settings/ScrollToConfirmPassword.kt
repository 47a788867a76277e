/*
 * Scrolls the confirm-password field into view with bringIntoViewPaddingPx of room above and below
 * it, using the size last stored for that field.
 */
package app.pinion.ui.views.settings

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.relocation.BringIntoViewRequester
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.Size
import kotlinx.coroutines.CoroutineScope

@OptIn(ExperimentalFoundationApi::class)
internal class ScrollToConfirmPassword(
    private val confirmPasswordBringIntoViewRequester: BringIntoViewRequester,
    private val bringIntoViewPaddingPx: Float,
    private val confirmPasswordSize: MutableState<Size>,
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        val padding = bringIntoViewPaddingPx
        val size = confirmPasswordSize.value
        // The rectangle is in the field's own coordinates. With padding 24 and size 900 x 150 it
        // is Rect(0, -24, 900, 174), so the scroll shows 24 px past each vertical edge. The call
        // suspends until the scroll completes.
        confirmPasswordBringIntoViewRequester.bringIntoView(Rect(0f,-padding,size.width,size.height + padding))
    }
}
