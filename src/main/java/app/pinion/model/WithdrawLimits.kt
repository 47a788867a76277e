/*
 * Holds two nullable strings, paypal and pix, which Moshi maps from matching JSON keys and Android
 * carries through a Parcel.
 */
package app.pinion.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class WithdrawLimits(val paypal: String?, val pix: String?) : Parcelable {
    override fun describeContents(): Int = 0
    /**
     * Writes paypal before pix, the same order createFromParcel reads them back; null values
     * survive because both reads accept null.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(paypal)
        dest.writeString(pix)
    }
    companion object {
        @JvmField val CREATOR = object : Parcelable.Creator<WithdrawLimits> {
            override fun createFromParcel(parcel: Parcel): WithdrawLimits =
                WithdrawLimits(parcel.readString(), parcel.readString())

            override fun newArray(size: Int): Array<WithdrawLimits?> = arrayOfNulls(size)
        }
    }
}
