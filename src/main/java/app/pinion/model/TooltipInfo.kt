package app.pinion.model

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.unit.Dp

/**
 * Value type for tooltip placement. The offset and Dp fields use their own inline-class equality.
 * Source form of TooltipInfo.java, the compiled form, which stays out of the build: Java can't
 * call the Offset and Dp members it names, and Kotlin callers pass an Offset and Dp values.
 */
data class TooltipInfo(
    val offset: Offset,
    val direction: VerticalDirection,
    val relativeHeight: Dp,
    val paddingStart: Dp,
    val paddingEnd: Dp,
)
