/*
 * Depending on the constructor index, either releases one use of every surface in the list (index
 * 1) or turns a list position into a string key.
 */
package app.pinion.ui.views.main

import androidx.camera.core.impl.DeferrableSurface
import app.pinion.model.Mission

// Shared lambda: builds mission list item keys, or (index 1) releases deferrable surfaces.
final class MissionListFunction(
    private val index:Int,
    private val mission:List<Any?>,
) : Function1<Any?, Any?> {

    override fun invoke(p1: Any?):Any? {
        when (index) {
            1 -> {
                val t: Throwable = p1 as Throwable
                // p1 must be a Throwable and every element a DeferrableSurface, or a cast throws.
                val it: Iterator<DeferrableSurface> =
                    (mission as List<DeferrableSurface>).iterator();
                while (it.hasNext()) {
                    it.next().decrementUseCount();
                }
                return Unit
            }
            3 -> {
                val position = p1 as Int
                // Index 3 appends explorerId, and null adds nothing: id "m1" with no explorer
                // gives "m1".
                return (mission[position] as Mission).id +
                    ((mission[position] as Mission).explorerId ?: "")
            }
        }
        // Every other index appends locationId instead; p1 must be an in-bounds Int.
        p1.let { index ->
            return (mission[index as Int] as Mission).id +
                ((mission[index] as Mission).locationId ?: "")
        }
    }
}
