package app.pinion.ui.views.settings

import androidx.compose.runtime.MutableIntState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.layout.LayoutCoordinates

/**
 * Records the field's width, its x position in the window and its bottom edge
 * (including the extra padding) from its layout coordinates.
 */
class EditProfileLayoutListener(
        private val widthState: MutableIntState,
        private val offsetXState: MutableIntState,
        private val fieldPaddingPx: Float,
        private val itemSpacingPx: Float,
        private val bottomState: MutableIntState
) : Function1<LayoutCoordinates, Unit> {
    override fun invoke(layoutCoordinates: LayoutCoordinates) {
        widthState.value = layoutCoordinates.size.width
        offsetXState.value = layoutCoordinates.localToWindow(Offset.Zero).x.toInt()
        // Bottom = window y + fieldPadding*spacing + height + 60*spacing. Each product is
        // truncated toward zero. For example, y 100, padding 2, spacing 3 and height 56 give 100 +
        // 6 + 56 + 180 = 342.
        val bottomPx = (layoutCoordinates.localToWindow(Offset.Zero).y.toInt()) +
            (fieldPaddingPx * itemSpacingPx).toInt() +
            layoutCoordinates.size.height +
            (60 * itemSpacingPx).toInt()
        bottomState.value = bottomPx
    }
}
