/*
 * Holds a support identifier and a list of link strings decoded from JSON by a Moshi-generated
 * adapter, and writes both into a Parcel for passing between Android components.
 */
package app.pinion.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class StartReportResponse(
        @Json(name = "supid") val supportId: String,
        @Json(name = "sl") val links: List<String>
) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(supportId)
        dest.writeStringList(links)
    }

    companion object {

        @JvmField
        val CREATOR = object : Parcelable.Creator<StartReportResponse> {
            override fun createFromParcel(parcel: Parcel): StartReportResponse =
                StartReportResponse(parcel.readString()!!, parcel.createStringArrayList()!!)

            override fun newArray(size: Int): Array<StartReportResponse?> = arrayOfNulls(size)
        }
    }
}
