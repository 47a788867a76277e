/*
 * Holds explorer settings that Moshi decodes from short JSON keys and that Android components pass
 * to each other as a Parcelable. writeToParcel writes the fields in declaration order. Nullable
 * numbers and the boolean get a presence int first, strings are written directly, and the
 * coordinate list is written as a flag, a count and then the doubles. CREATOR.createFromParcel
 * reads the values back in exactly that sequence, so any change to one method must be matched in
 * the other.
 */
package app.pinion.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * The generated adapter maps each short key to its property, and because every parameter is
 * nullable with no default, a missing key decodes as null.
 */
@JsonClass(generateAdapter = true)
@Keep
data class ExplorerParams(
    @Json(name = "a") val active: Boolean?,
    @Json(name = "b") val maxAnswersPerUser: Int?,
    @Json(name = "d") val redZoneTimeToLiveInSeconds: Int?,
    @Json(name = "e") val redZoneRadiusInMeters: Int?,
    @Json(name = "h") val holdPeriod: String?,
    @Json(name = "opra") val operationalRadius: Int?,
    @Json(name = "t") val title: String?,
    @Json(name = "zl") val redZoneUserLimit: Int?,
    @Json(name = "c") val centerCoords: List<Double>?,
    @Json(name = "s") val slots: Int?,
    @Json(name = "ts") val totalSlots: Int?,
    @Json(name = "poly_id") val polyId: String?
) : Parcelable {
    companion object CREATOR : Parcelable.Creator<ExplorerParams> {
        // Each nullable value is preceded by a presence flag (0 = null, 1 = present)
        override fun createFromParcel(parcel: Parcel): ExplorerParams {
            // Kotlin evaluates arguments left to right, so the nested readInt calls consume the
            // flag and then the value in the order the writer produced them.
            return ExplorerParams(
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else DoubleArray(parcel.readInt()) { parcel.readDouble() }.toList(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<ExplorerParams?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Returns 0 because the parcel holds no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.run {
            // true is written as 1,1, false as 1,0 and null as a single 0.
            if (active == null) writeInt(0) else { writeInt(1); writeInt(if (active) 1 else 0) }
            if (maxAnswersPerUser == null) writeInt(0) else { writeInt(1); writeInt(maxAnswersPerUser) }
            if (redZoneTimeToLiveInSeconds == null) writeInt(0) else { writeInt(1); writeInt(redZoneTimeToLiveInSeconds) }
            if (redZoneRadiusInMeters == null) writeInt(0) else { writeInt(1); writeInt(redZoneRadiusInMeters) }
            writeString(holdPeriod)
            if (operationalRadius == null) writeInt(0) else { writeInt(1); writeInt(operationalRadius) }
            writeString(title)
            if (redZoneUserLimit == null) writeInt(0) else { writeInt(1); writeInt(redZoneUserLimit) }
            // For example, [52.1, 4.3] is written as 1, 2, 52.1, 4.3, and the reader sizes its
            // DoubleArray from that 2.
            if (centerCoords == null) writeInt(0) else {
                writeInt(1)
                writeInt(centerCoords.size)
                centerCoords.forEach { writeDouble(it) }
            }
            if (slots == null) writeInt(0) else { writeInt(1); writeInt(slots) }
            if (totalSlots == null) writeInt(0) else { writeInt(1); writeInt(totalSlots) }
            writeString(polyId)
        }
    }

}
