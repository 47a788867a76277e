/*
 * Pairs a light and a dark SponsorImage, both required, and flattens them into a Parcel one after
 * the other with no separator or flag.
 */
package app.pinion.model

import android.os.Parcel
import android.os.Parcelable

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Sponsor(
    @Json(name = "light") val light: SponsorImage,
    @Json(name = "dark") val dark: SponsorImage
) : Parcelable {
    companion object CREATOR : Parcelable.Creator<Sponsor> {
        /**
         * Reads light first and dark second, matching writeToParcel; swapping either side would
         * swap the two images.
         */
        override fun createFromParcel(parcel: Parcel) = Sponsor(
            SponsorImage.createFromParcel(parcel),
            SponsorImage.createFromParcel(parcel)
        )

        override fun newArray(size: Int): Array<Sponsor?> = arrayOfNulls(size)
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        light.writeToParcel(parcel, flags)
        dark.writeToParcel(parcel, flags)
    }
}
