package app.pinion.utils

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.unit.Dp
import app.pinion.model.TooltipInfo
import app.pinion.model.VerticalDirection

object TooltipPositionManager {
    /**
     * Global map keyed by slug. A later update for the same slug replaces the earlier entry.
     */
    val positions = mutableMapOf<String, TooltipInfo>()

    fun updatePosition(slug: String, currentPositionInRoot: Offset, tooltipDirection: VerticalDirection, width: Dp, heigth: Dp, spacingAbove: Dp) {
        positions[slug] = TooltipInfo(currentPositionInRoot, tooltipDirection, width, heigth, spacingAbove)
    }
}
