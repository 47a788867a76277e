package app.pinion.ui.views.settings

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.relocation.BringIntoViewRequester
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.Size

/**
 * Traz o campo de nome completo para a área visível, com uma margem acima e abaixo do campo.
 */
@OptIn(androidx.compose.foundation.ExperimentalFoundationApi::class)
suspend fun bringFullNameIntoView(
    bringIntoViewRequester: BringIntoViewRequester,
    bringIntoViewPaddingPx: Float,
    fullNameFieldSize: MutableState<Size>
) {
    // The rect is in the field's own coordinates. A negative top extends it above the field, so
    // padding shows on both sides. For example, padding 24 and size 300x56 give the rect (0,
    // -24)–(300, 80).
    bringIntoViewRequester.bringIntoView(
        Rect(
            left = 0f,
            top = -bringIntoViewPaddingPx,
            right = fullNameFieldSize.value.width,
            bottom = fullNameFieldSize.value.height + bringIntoViewPaddingPx
        )
    )
}
