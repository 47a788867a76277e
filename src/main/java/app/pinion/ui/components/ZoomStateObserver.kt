/*
 * Copies each zoom state update from the camera into three Compose float states, so the current
 * ratio and its min and max bounds stay readable by UI code.
 */
package app.pinion.ui.components

import androidx.camera.camera2.adapter.ZoomValue
import androidx.compose.runtime.MutableFloatState
import androidx.lifecycle.Observer

internal class ZoomStateObserver(
    private val zoomRatioState: MutableFloatState,
    private val minZoomState: MutableFloatState,
    private val maxZoomState: MutableFloatState,
) : Observer<ZoomValue> {
    override fun onChanged(zoomState: ZoomValue) {
        zoomRatioState.floatValue = zoomState.zoomRatio
        minZoomState.floatValue = zoomState.minZoomRatio
        maxZoomState.floatValue = zoomState.maxZoomRatio
    }
}
