/*
 * Wraps an optional ProfileDataPoints under the JSON key "pdp" and makes it Parcelable. Writing
 * puts an int flag first, 0 when absent and 1 when present, and then the nested value's own parcel
 * data. Reading checks that flag before anything else, so both sides must keep the same order.
 */
package app.pinion.model

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
data class ResponseProfileDataPoints(@Json(name = "pdp") val pdp: ProfileDataPoints?) : Parcelable {
    companion object CREATOR : Parcelable.Creator<ResponseProfileDataPoints> {
        // A leading int flag tells whether a ProfileDataPoints follows
        override fun createFromParcel(parcel: Parcel) = ResponseProfileDataPoints(
            if (parcel.readInt() == 0) null else ProfileDataPoints.CREATOR.createFromParcel(parcel)
        )

        override fun newArray(size: Int): Array<ResponseProfileDataPoints?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The flag lets createFromParcel decide whether to read a ProfileDataPoints at all, since
        // a null pdp writes nothing after it.
        if (null == pdp) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            pdp.writeToParcel(parcel, flags)
        }
    }
}
