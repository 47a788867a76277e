/*
 * Parcelable model of a named polygon with its centroid coordinates, read from JSON under the keys
 * c, l and n.
 */
package app.pinion.model

import android.os.Parcelable
import androidx.annotation.Keep
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
@JsonClass(generateAdapter = true)
data class ExplorerPolygon(
    @Json(name = "c") val centroid: List<Double>,
    @Json(name = "l") val polygon: Polygon,
    @Json(name = "n") val name: String
): Parcelable
