/*
 * Holds four signed URL strings from the JSON keys surl_selfie, surl_cnh, surl_cpf and surl_rg,
 * and only the selfie URL is required. It becomes Parcelable by writing the four strings in
 * declaration order and reading them back in that same order.
 */
package app.pinion.model

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
data class ResponseVrfDocsMedia(
    @Json(name = "surl_selfie") val selfieSignedUrl: String,
    @Json(name = "surl_cnh") val cnhSignedUrl: String?,
    @Json(name = "surl_cpf") val cpfSignedUrl: String?,
    @Json(name = "surl_rg") val rgSignedUrl: String?
) : Parcelable {
    companion object CREATOR : Parcelable.Creator<ResponseVrfDocsMedia> {
        /**
         * The first string is asserted non-null because writeToParcel writes the non-null
         * selfieSignedUrl there; the other three may come back null.
         */
        override fun createFromParcel(parcel: Parcel) = ResponseVrfDocsMedia(
            parcel.readString()!!,
            parcel.readString(),
            parcel.readString(),
            parcel.readString()
        )

        override fun newArray(size: Int): Array<ResponseVrfDocsMedia?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Keep this order in step with createFromParcel, which reads by position; moving a line would
     * hand a URL to the wrong field.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(selfieSignedUrl)
        parcel.writeString(cnhSignedUrl)
        parcel.writeString(cpfSignedUrl)
        parcel.writeString(rgSignedUrl)
    }
}
