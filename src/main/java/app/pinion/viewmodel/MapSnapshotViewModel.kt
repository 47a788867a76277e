/*
 * Renders a shared GoogleMap with a set of markers into bitmaps and keeps the results in an LRU
 * cache keyed by each request's key. A caller passes a MapSnapshotRequest to renderIfNeeded, which
 * returns a cached bitmap when it has one. Otherwise it waits until ready is true, takes the
 * mutex, and on the main thread draws the markers. It then fits the camera to the markers' bounds,
 * recentres them and zooms out slightly, and snapshots once the map has loaded. Outside code must
 * assign gmap and set _ready to true before any render can proceed.
 */
package app.pinion.viewmodel

import android.graphics.Bitmap
import android.util.LruCache
import android.view.Choreographer

import androidx.lifecycle.ViewModel

import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.MarkerOptions

import kotlin.math.max
import kotlin.math.min

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

class MapSnapshotViewModel : ViewModel() {
    /**
     * The capacity is counted in bytes, not entries, because sizeOf reports each bitmap's
     * byteCount, so the cache evicts least-recently-used snapshots once their total passes 16 MiB.
     */
    private val cache = object : LruCache<String, Bitmap>(16 * 1024 * 1024) {
        override fun sizeOf(key: String, value: Bitmap): Int = value.byteCount
    }

    /**
     * Serialises renders, because every render clears, re-marks and moves the one shared map.
     */
    private val mutex = Mutex()
    val _ready = MutableStateFlow(false)
    val ready: StateFlow<Boolean> = _ready

    /**
     * Volatile because it is assigned from outside and read by renderIfNeeded on whatever thread
     * the caller uses.
     */
    @Volatile
    var gmap: GoogleMap? = null

    data class MapSnapshotRequest(
        val key: String,
        val points: List<LatLng>,
        val center: LatLng,
        val widthPx: Int,
        val heightPx: Int,
        val markerIcon: BitmapDescriptor? = null,
        val padAllPx: Int = 0,
        val biasDownPx: Int = 0
    )

    /**
     * Returns null if gmap is unset once ready, or if the map throws IllegalStateException. The
     * mutex stays held until the continuation below resumes.
     */
    suspend fun renderIfNeeded(request: MapSnapshotRequest): Bitmap? {
        cache.get(request.key)?.let { return it }
        ready.first { it }
        val map = gmap ?: return null

        return mutex.withLock {
            // Checked again under the lock, because a render queued on the same key may have
            // filled the cache while this call waited.
            cache.get(request.key)?.let { return@withLock it }

            withContext(Dispatchers.Main.immediate) {
                suspendCancellableCoroutine<Bitmap?> { cont ->
                    try {
                        // Clearing first leaves only this request's markers in the snapshot.
                        map.clear()
                        request.points.forEach { p ->
                            map.addMarker(
                                MarkerOptions().position(p).apply {
                                    request.markerIcon?.let { icon(it) }
                                }
                            )
                        }
                        var minLat = kotlin.Double.POSITIVE_INFINITY
                        var maxLat = kotlin.Double.NEGATIVE_INFINITY
                        // NaN marks that no longitude has been seen yet, so the first point seeds
                        // both edges.
                        var minLng = kotlin.Double.NaN
                        var maxLng = kotlin.Double.NaN

                        fun Double.norm360() = ((this % 360.0) + 360.0) % 360.0
                        for (point in request.points) {
                            minLat = min(minLat, point.latitude)
                            maxLat = max(maxLat, point.latitude)

                            val lng = point.longitude
                            if (java.lang.Double.isNaN(minLng)) {
                                minLng = lng
                                maxLng = lng
                            } else {
                                // The longitude span may wrap across ±180: when minLng > maxLng,
                                // the span runs from minLng east past 180 to maxLng.
                                val inside =
                                    if (minLng <= maxLng) (lng in minLng..maxLng)
                                    else (lng >= minLng || lng <= maxLng)
                                if (!inside) {
                                    // Extends whichever edge needs the shorter eastward distance.
                                    // With span 170..175 and lng -178, dLeft is 348 and dRight is
                                    // 7, so maxLng becomes -178 and the span wraps.
                                    val dLeft = (minLng - lng).norm360()
                                    val dRight = (lng - maxLng).norm360()
                                    if (dLeft < dRight) minLng = lng else maxLng = lng
                                }
                            }
                        }
                        // An empty points list throws here, and the outer catch turns that into a
                        // null result.
                        check(!java.lang.Double.isNaN(minLng)) { "no included points" }

                        val bounds = LatLngBounds(
                            /* southwest = */ LatLng(minLat, minLng),
                            /* northeast = */ LatLng(maxLat, maxLng)
                        )
                        map.setPadding(request.padAllPx, request.padAllPx, request.padAllPx, request.padAllPx)
                        // Clamped to at least 8 px so the bounds fit and the bitmap get a nonzero
                        // size.
                        val snapW = request.widthPx.coerceAtLeast(8)
                        val snapH = request.heightPx.coerceAtLeast(8)
                        val cu = CameraUpdateFactory.newLatLngBounds(bounds, snapW, snapH, 0)
                        map.moveCamera(cu)
                        // Move the screen centroid of the points to the middle of the padded area, shifted down by biasDownPx.
                        val projection = map.projection
                        val screenPts = request.points.map { projection.toScreenLocation(it) }
                        val cx = (screenPts.sumOf { it.x.toDouble() } / screenPts.size).toFloat()
                        val cy = (screenPts.sumOf { it.y.toDouble() } / screenPts.size).toFloat()
                        // Uses the unclamped width and height: with width 400 and padAllPx 20,
                        // targetX is 20 + 360/2 = 200.
                        val targetX = request.padAllPx + (request.widthPx - 2 * request.padAllPx) / 2f
                        val targetY = request.padAllPx + (request.heightPx - 2 * request.padAllPx) / 2f + request.biasDownPx
                        val dx = targetX - cx
                        val dy = targetY - cy
                        map.moveCamera(CameraUpdateFactory.scrollBy(dx, dy))
                        // A small negative zoom leaves a margin around the outermost markers.
                        map.moveCamera(CameraUpdateFactory.zoomBy(-0.12f))

                        // The snapshot waits until the map reports it has loaded, and is then
                        // posted to the next frame.
                        map.setOnMapLoadedCallback {
                            val bmp = Bitmap.createBitmap(snapW, snapH, Bitmap.Config.ARGB_8888)
                            Choreographer.getInstance().postFrameCallback {
                                try {
                                    map.snapshot(
                                        { snap ->
                                            if (snap != null) cache.put(request.key, snap)
                                            // Only non-null snapshots are cached. The empty lambda
                                            // is the handler called if the coroutine was already
                                            // cancelled.
                                            cont.resume(snap) { _, _, _ -> }
                                        },
                                        bmp
                                    )
                                } catch (e: IllegalStateException) {
                                    cont.resume(null) { _, _, _ -> }
                                }
                            }
                        }
                    } catch (_: IllegalStateException) {
                        cont.resume(null) { _, _, _ -> }
                    }
                }
            }
        }
    }
}
