/*
 * Holds one signed URL string, read from the JSON key surl, and passes it between Android
 * components as a Parcelable by writing and reading that single string.
 */
package app.pinion.model.form

import android.os.Parcel
import android.os.Parcelable

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SignedUrl(
  @Json(name = "surl") val signedUrl: String
): Parcelable {
  override fun writeToParcel(parcel: Parcel, flags: Int) {
    parcel.writeString(signedUrl)
  }

  override fun describeContents(): Int {
    return 0
  }

  companion object CREATOR : Parcelable.Creator<SignedUrl> {
    override fun createFromParcel(parcel: Parcel): SignedUrl {
      // Throws if the parcel yields a null string.
      return SignedUrl(parcel.readString()!!)
    }

    override fun newArray(size: Int): Array<SignedUrl?> {
      return arrayOfNulls(size)
    }
  }
}
