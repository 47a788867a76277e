/*
 * Describes a named polygon: an id, a required type string, nested coordinate lists, a region and
 * a name, which can be read from JSON and passed through a Parcel. The Parcel constructor must
 * read the fields in exactly the order writeToParcel writes them, because a Parcel carries no
 * field names.
 */
package app.pinion.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Keep tells the code shrinker to retain this class, whose constructor the JSON adapter fetches by
 * reflection.
 */
@Keep
@JsonClass(
    generateAdapter = true
)
data class Polygon(

    @Json(name = "_id")
    val oId: OId = OId(),

    @Json(name = "type")
    val type: String,

    @Json(name = "coordinates")
    val coordinates: List<List<List<Double>>> = emptyList(),

    @Json(name = "a")
    val region: PolyRegion = PolyRegion(),

    @Json(name = "n")
    val name: String = ""

) : Parcelable {

    /**
     * Coordinates arrive as length-prefixed lists at three depths, so each loop first reads a
     * count and then reads that many elements.
     */
    constructor(parcel: Parcel) : this(
        oId = OId.CREATOR.createFromParcel(parcel),
        type = parcel.readString()!!,
        coordinates = mutableListOf<List<List<Double>>>().apply {
            val outerSize = parcel.readInt()
            for(i in 0 until outerSize) {
                val ring = mutableListOf<List<Double>>().run {
                    val ringSize = parcel.readInt()
                    for(j in 0 until ringSize) {
                        // run returns the filled list itself, which is then added to its parent
                        // list.
                        val point = mutableListOf<Double>().run {
                            val pointSize = parcel.readInt()
                            for(k in 0 until pointSize) {
                                add(parcel.readDouble())
                            }
                            this
                        }
                        add(point)
                    }
                    this
                }
                add(ring)
            }
        },
        region = PolyRegion.CREATOR.createFromParcel(parcel),
        name = parcel.readString()!!
    )

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        oId.writeToParcel(dest, flags)
        dest.writeString(type)
        // Example: [[[1.0, 2.0]]] is written as 1, 1, 2, 1.0, 2.0, that is, the outer count, the
        // ring count, the point count and then the doubles.
        coordinates.let { outer ->
            dest.writeInt(outer.size)
            for(i in outer.indices) {
                outer[i].let { ring ->
                    dest.writeInt(ring.size)
                    for(j in ring.indices) {
                        ring[j].let { point ->
                            dest.writeInt(point.size)
                            for(k in point.indices) {
                                dest.writeDouble(point[k])
                            }
                        }
                    }
                }
            }
        }
        region.writeToParcel(dest, flags)
        dest.writeString(name)
    }

    companion object CREATOR : Parcelable.Creator<Polygon> {
        override fun createFromParcel(parcel: Parcel): Polygon = Polygon(parcel)
        override fun newArray(size: Int): Array<Polygon?> = arrayOfNulls(size)
    }
}
