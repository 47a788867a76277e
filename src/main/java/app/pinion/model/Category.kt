package app.pinion.model

import android.os.Parcel
import android.os.Parcelable

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Category(@Json(name = "t") val title: String, @Json(name = "s") val key: String) : Parcelable {
    companion object {
        @JvmField
        val CREATOR = OId.Creator(1)
    }

    /**
     * Title is written before key; the reading side must take them in the same order.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(title)
        dest.writeString(key)
    }

    override fun describeContents(): Int {
        return 0
    }
}
