package app.pinion.model

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class CanWithdraw(@Json(name = "pix") val pix: Boolean, @Json(name = "paypal") val paypal: Boolean) : Parcelable {
    companion object {
        @JvmField
        val CREATOR = CanVrf.Creator(29)
    }

    /**
     * Booleans go out as ints, 1 or 0, pix first; the reading side must match that order.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(if (pix) 1 else 0)
        dest.writeInt(if (paypal) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }
}
