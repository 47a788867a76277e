/*
 * Holds two withdrawal flags, read from the JSON keys "pix" and "paypal", and passes them through
 * an Android Parcel, where each Boolean is stored as an int.
 */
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
        val CREATOR = object : Parcelable.Creator<CanWithdraw> {
            // Reads the two ints in the order writeToParcel wrote them, pix first, and treats any
            // nonzero value as true.
            override fun createFromParcel(parcel: Parcel): CanWithdraw =
                CanWithdraw(parcel.readInt() != 0, parcel.readInt() != 0)

            override fun newArray(size: Int): Array<CanWithdraw?> = arrayOfNulls(size)
        }
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(if (pix) 1 else 0)
        dest.writeInt(if (paypal) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }
}
