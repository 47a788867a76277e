/*
 * Describes one profile question: a title, its answer options, an optional exclusive option and an
 * optional cap on choices. It is decoded from JSON by the adapter beside it and moved between
 * Android components through a hand-written Parcelable. Because a Parcel is read back by position,
 * writeToParcel and CREATOR.createFromParcel must keep the same field order.
 */
package app.pinion.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class ProfileDataPoints(
    @Json(name = "name") val name: String,
    @Json(name = "title") val title: String,
    @Json(name = "options") val options: List<String>,
    @Json(name = "exclusive") val exclusive: String?,
    @Json(name = "max_options") val maxOptions: Int?,
) : Parcelable {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
        dest.writeString(title)
        dest.writeStringList(options)
        dest.writeString(exclusive)
        // Presence flag followed by the value when set
        if (maxOptions == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(maxOptions)
        }
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ProfileDataPoints> = object : Parcelable.Creator<ProfileDataPoints> {
            // Reads fields in the order writeToParcel wrote them. For maxOptions = 3 the parcel
            // holds 1 then 3, while null holds only 0, so the second readInt runs only when the
            // flag is nonzero.
            override fun createFromParcel(parcel: Parcel): ProfileDataPoints = ProfileDataPoints(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.createStringArrayList()!!,
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
            )

            override fun newArray(size: Int): Array<ProfileDataPoints?> = arrayOfNulls(size)
        }
    }
}
