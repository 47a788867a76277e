package app.pinion.model

import android.os.Parcel
import android.os.Parcelable

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Holds whether push and email notifications are on, mapped to the JSON keys nfpush and nfmail,
 * with both defaulting to true when not supplied. The parcel form writes each flag as the int 1 or
 * 0, push first, and CREATOR reads them back in that order, treating any nonzero value as true.
 */
@JsonClass(generateAdapter = true)
data class UserNotificationSettings(
    @Json(name = "nfpush")
    val pushNotifications: Boolean = true,

    @Json(name = "nfmail")
    val emailNotifications: Boolean = true
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(if (pushNotifications) 1 else 0)
        parcel.writeInt(if (emailNotifications) 1 else 0)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<UserNotificationSettings> =
            object : Parcelable.Creator<UserNotificationSettings> {
                override fun createFromParcel(parcel: Parcel): UserNotificationSettings =
                    UserNotificationSettings(parcel.readInt() != 0, parcel.readInt() != 0)

                override fun newArray(size: Int): Array<UserNotificationSettings?> = arrayOfNulls(size)
            }
    }
}
