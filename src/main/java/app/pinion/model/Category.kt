/*
 * Carries a category title and key, read from the short JSON keys "t" and "s", and writes both
 * strings to a Parcel in that order.
 */
package app.pinion.model

import android.os.Parcel
import android.os.Parcelable

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Category(@Json(name = "t") val title: String, @Json(name = "s") val key: String) : Parcelable {
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Category> {
            // Reads title, then key, to match writeToParcel; a null string in the parcel makes the
            // !! throw.
            override fun createFromParcel(parcel: Parcel): Category =
                Category(parcel.readString()!!, parcel.readString()!!)

            override fun newArray(size: Int): Array<Category?> = arrayOfNulls(size)
        }
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(title)
        dest.writeString(key)
    }

    override fun describeContents(): Int {
        return 0
    }
}
