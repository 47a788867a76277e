/*
 * CameraX's DeferrableSurfaces.incrementAll, which R8 merged into Withdraw.kt; moved out of it.
 * The app never calls it, and the camera stand-in has no DeferrableSurface.
 */
package app.pinion.ui.views.withdraw

import androidx.camera.core.impl.DeferrableSurface

// Increments the use count of every surface; if one is already closed, the counts
// incremented so far are rolled back before the exception is rethrown.
@Throws(DeferrableSurface.SurfaceClosedException::class)
fun incrementAll(list: List<DeferrableSurface>) {
    // The do-while below touches list[0] before checking the size, so an empty list must return
    // here.
    if (list.isEmpty()) return
    var i = 0
    try {
        do {
            // If this throws, i is not advanced. The surface that failed is therefore never
            // decremented.
            list[i].incrementUseCount()
            i++
        } while (i < list.size)
    } catch (e: DeferrableSurface.SurfaceClosedException) {
        // This steps back to the last surface whose count was actually raised. The rollback then
        // walks down to index 0, so each successful increment gets exactly one decrement.
        i--
        while (i >= 0) {
            list[i].decrementUseCount()
            i--
        }
        // The same exception is rethrown after the rollback, so callers see the failure with no
        // counts left raised.
        throw e
    }
}
