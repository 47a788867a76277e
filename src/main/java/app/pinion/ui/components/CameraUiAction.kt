/*
 * Bundles three zoom callbacks selected by classId, all sharing the scale state: 0 applies a zoom
 * ratio, 1 copies scale and the offset in target into a graphics layer, and any other value
 * toggles scale.
 */
package app.pinion.ui.components

import androidx.camera.core.Camera
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.ReusableGraphicsLayerScope

internal class CameraUiAction(
    private val classId: Int,
    private val target: MutableState<*>,
    private val scale: MutableFloatState,
) : (Any) -> Unit {
    override fun invoke(value: Any) {
        when (classId) {
            0 -> {
                // The value is stored and sent as given; if target holds no Camera, only the state
                // changes.
                val clampedZoom = (value as Float)
                scale.floatValue = clampedZoom
                (target.value as Camera?)?.cameraControl?.setZoomRatio(clampedZoom)
            }
            1 -> {
                val sc = value as ReusableGraphicsLayerScope
                sc.scaleX = scale.floatValue
                sc.scaleY = scale.floatValue
                sc.translationX = (target.value as Offset).x
                sc.translationY = (target.value as Offset).y
            }
            else -> {
                val offset = value as Offset
                // For example, scale 2.5 resets to 1 and recenters the offset, while scale 1 jumps
                // to 2 and keeps the offset.
                if (scale.floatValue > 1f) {
                    scale.floatValue = 1f // Instant zoom out
                    target.value = Offset.Zero
                } else {
                    scale.floatValue = 2f // Dupla snap direto
                }
            }
        }
    }
}
