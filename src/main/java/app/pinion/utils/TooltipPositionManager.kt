package app.pinion.utils

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.findRootCoordinates
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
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

    /** A top-bar icon's anchor (LoginLambda11 kinds 1 to 3): its top-left corner in the root, the balloon below it. */
    fun anchorBelow(slug: String, coordinates: LayoutCoordinates) {
        updatePosition(slug, coordinates.localToRoot(Offset.Zero), VerticalDirection.UP, 80.dp, 40.dp, 8.dp)
    }

    /**
     * An anchor with the balloon above it (LoginLambda11 kind 28): the top centre of the node's
     * visible part, moved 30 px left and up.
     */
    fun anchorAbove(slug: String, coordinates: LayoutCoordinates) {
        val topCenter = coordinates.findRootCoordinates().localBoundingBoxOf(coordinates, true).topCenter
        updatePosition(slug, Offset(topCenter.x - 30f, topCenter.y - 30f), VerticalDirection.DOWN, 24.dp, 24.dp, 8.dp)
    }
}
