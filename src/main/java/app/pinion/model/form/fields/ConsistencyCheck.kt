/*
 * Pairs an optional logic string with an optional message, read from the JSON keys l and m and
 * passed between Android components as a Parcelable.
 */
package app.pinion.model.form.fields

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
data class ConsistencyCheck(
    @Json(name = "l") val logic: String? = null,
    @Json(name = "m") val message: String? = null,
) : Parcelable {
    override fun describeContents() = 0

    /**
     * Writes logic and then message; createFromParcel reads them back in that order into the
     * matching constructor positions, so both sides must change together.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(logic)
        dest.writeString(message)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ConsistencyCheck> = object : Parcelable.Creator<ConsistencyCheck> {
            override fun createFromParcel(parcel: Parcel) = ConsistencyCheck(parcel.readString(), parcel.readString())

            override fun newArray(size: Int) = arrayOfNulls<ConsistencyCheck>(size)
        }
    }
}
