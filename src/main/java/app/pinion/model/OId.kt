/*
 * Holds a single string id that can be read from JSON through a Moshi adapter and passed in a
 * Parcel as that one string.
 */
package app.pinion.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class OId(
    val oid: String = ""
) : Parcelable {
    /**
     * Reads the string written by writeToParcel; a null read throws.
     */
    constructor(parcel: Parcel) : this(parcel.readString()!!) {

    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(oid)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<OId> {
        override fun createFromParcel(parcel: Parcel): OId {
            return OId(parcel)
        }

        override fun newArray(size: Int): Array<OId?> {
            return arrayOfNulls(size)
        }
    }
}
