/*
 * Scrolls the new-password field into view with bringIntoViewPaddingPx of room above and below it.
 * The field item calls it for any nonzero fieldIndex.
 */
package app.pinion.ui.views.settings

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.relocation.BringIntoViewRequester
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.Size
import kotlinx.coroutines.CoroutineScope

@OptIn(ExperimentalFoundationApi::class)
internal class ScrollToNewPassword(
    private val newPasswordBringIntoViewRequester: BringIntoViewRequester,
    private val bringIntoViewPaddingPx: Float,
    private val newPasswordSize: MutableState<Size>,
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        val padding = bringIntoViewPaddingPx
        val size = newPasswordSize.value
        // A zero padding asks only for the field's own bounds. With padding 16 and height 120 the
        // rectangle runs from -16 to 136.
        newPasswordBringIntoViewRequester.bringIntoView(Rect(0f,-padding,size.width,size.height + padding))
    }
}
