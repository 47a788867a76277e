/*
 * Provides the focus-change callback for the key field. When the field gains focus, it asks the
 * shared requester to bring into view a rectangle the size of the field, stretched up and down by
 * the padding.
 */
package app.pinion.ui.views.settings

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.relocation.BringIntoViewRequester
import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.Size
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

// Scrolls the focused field into view, with some padding above and below it
@OptIn(ExperimentalFoundationApi::class)
class PixKeyFocusListener(
    val scope: CoroutineScope,
    val inputSize: MutableState<Size>,
    val bringIntoViewRequester: BringIntoViewRequester,
    val bringIntoViewPaddingPx: Float,
) : (FocusState) -> Unit {
    override fun invoke(focusState: FocusState) {
        // Does nothing when focus is lost or while the field is still unmeasured, that is, while
        // its size is Size.Zero.
        if (focusState.isFocused && inputSize.value != Size.Zero) {
            // bringIntoView is a suspend function, so it is launched in the screen's scope rather
            // than called inside the callback.
            scope.launch {
                // The rectangle is in the field's own coordinates. For example, a 600×150 px field
                // with 72 px padding gives (0, −72, 600, 222).
                bringIntoViewRequester.bringIntoView(
                    Rect(
                        0f,
                        -bringIntoViewPaddingPx,
                        inputSize.value.width,
                        inputSize.value.height + bringIntoViewPaddingPx
                    )
                )
            }
        }
    }
}
