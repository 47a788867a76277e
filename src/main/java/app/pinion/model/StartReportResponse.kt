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

    /**
     * The reading side must take supportId first and then links, in this same order.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(supportId)
        dest.writeStringList(links)
    }

    companion object {

        /**
         * The unchecked cast only holds if this creator builds StartReportResponse instances.
         */
        @Suppress("UNCHECKED_CAST")
        @JvmField
        val CREATOR = User.Creator(13) as Parcelable.Creator<StartReportResponse>
    }
}
