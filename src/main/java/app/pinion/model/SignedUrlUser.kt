/*
 * Holds one required URL string taken from the JSON key "url" and carries it through a Parcel as a
 * single string.
 */
package app.pinion.model

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
data class SignedUrlUser(@Json(name = "url") val url: String) : Parcelable {
    companion object CREATOR : Parcelable.Creator<SignedUrlUser> {
        /**
         * The !! relies on writeToParcel having written the non-null url as the only value.
         */
        override fun createFromParcel(parcel: Parcel) = SignedUrlUser(parcel.readString()!!)

        override fun newArray(size: Int): Array<SignedUrlUser?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(url)
    }
}
