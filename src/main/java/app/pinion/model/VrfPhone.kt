/*
 * Phone verification record that Moshi maps from JSON and Android passes through a Parcel;
 * vrfStatus defaults to a value computed from s.
 */
package app.pinion.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import app.pinion.utils.VrfStatus
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.util.Date

/**
 * JSON key "status" fills s and key "s" fills skip; when "vrfStatus" is absent it becomes
 * VrfStatus.getVrfStatus(s).
 */
@Keep
@JsonClass(generateAdapter = true)
data class VrfPhone(@Json(name = "status") val s: String, val vrfStatus: VrfStatus = VrfStatus.getVrfStatus(s), @Json(name = "phone") val phone: String?, @Json(name = "z") val zeit: Date?, @Json(name = "s") val skip: Date?) : Parcelable {
    override fun describeContents(): Int = 0
    /**
     * Writes must follow the order createFromParcel reads in; vrfStatus travels as its enum name
     * and comes back through valueOf.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(s)
        dest.writeString(vrfStatus.name)
        dest.writeString(phone)
        dest.writeSerializable(zeit)
        dest.writeSerializable(skip)
    }
    companion object {
        @JvmField val CREATOR = object : Parcelable.Creator<VrfPhone> {
            // vrfStatus is passed in explicitly, so getVrfStatus does not run again; the !! reads
            // depend on s and the status name being written non-null.
            override fun createFromParcel(parcel: Parcel): VrfPhone = VrfPhone(
                parcel.readString()!!,
                VrfStatus.valueOf(parcel.readString()!!),
                parcel.readString(),
                parcel.readSerializable() as Date?,
                parcel.readSerializable() as Date?
            )

            override fun newArray(size: Int): Array<VrfPhone?> = arrayOfNulls(size)
        }
    }
}
