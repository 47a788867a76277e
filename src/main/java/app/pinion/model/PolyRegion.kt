/*
 * Holds two strings, c and t, that can go through JSON and through a Parcel. writeToParcel writes
 * c then t, and the Parcel constructor reads them back in that order, failing if a string read
 * back is null.
 */
package app.pinion.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass

@JsonClass(
    generateAdapter = true
)
data class PolyRegion(

    val c: String = "",

    val t: String = ""

) : Parcelable {

    constructor(parcel: Parcel) : this(parcel.readString()!!, parcel.readString()!!)
    override fun describeContents(): Int = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(c)
        dest.writeString(t)
    }

    companion object CREATOR : Parcelable.Creator<PolyRegion> {
        override fun createFromParcel(parcel: Parcel): PolyRegion = PolyRegion(parcel)
        override fun newArray(size: Int): Array<PolyRegion?> = arrayOfNulls(size)
    }
}
