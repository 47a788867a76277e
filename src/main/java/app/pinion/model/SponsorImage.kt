/*
 * Holds square and landscape image strings, each defaulting to an empty string, and parcels them
 * as two strings in that order.
 */
package app.pinion.model

import android.os.Parcel
import android.os.Parcelable

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SponsorImage(
    @Json(name = "square") val square: String = "",
    @Json(name = "landscape") val landscape: String = ""
) : Parcelable {
    companion object CREATOR : Parcelable.Creator<SponsorImage> {
        /**
         * Both reads use !! because writeToParcel writes the two non-null fields, square then
         * landscape, in this same order.
         */
        override fun createFromParcel(parcel: Parcel) = SponsorImage(
            parcel.readString()!!,
            parcel.readString()!!
        )

        override fun newArray(size: Int): Array<SponsorImage?> = arrayOfNulls(size)
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
         with(parcel) {
            writeString(square)
            writeString(landscape)
        }
    }
}
