/*
 * Holds a user's account statement, decoded from JSON with short keys, and lets it be passed
 * around as a Parcelable. writeToParcel and CREATOR.createFromParcel are a matched pair: the
 * writer emits the fields in a fixed order, with WithdrawLimits written inline and an int flag
 * before withdrawCount, and the creator reads them back in exactly that order.
 */
package app.pinion.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * balance and withdrawLimits are required. withdrawCount falls back to 0 when the constructor is
 * called without it, and the JSON adapter relies on this when the "wn" key is absent.
 */
@Keep
@JsonClass(generateAdapter = true)
data class UserStatement(
    @Json(name = "b") val balance: String,
    @Json(name = "wl") val withdrawLimits: WithdrawLimits,
    @Json(name = "te") val totalEarnings: String?,
    @Json(name = "wn") val withdrawCount: Int? = 0,
    @Json(name = "tw") val totalWithdraw: String?,
    @Json(name = "lw") val lastWithdraw: String?,
    @Json(name = "pa") val pendingAmount: String?,
    @Json(name = "cn") val cn: String?,
    @Json(name = "tc") val tc: String?,
    @Json(name = "lc") val lc: String?,
    @Json(name = "lwd") val lastWithdrawDate: String?,
    @Json(name = "lcd") val lcd: String?
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * A Parcel carries no field names, so every change to the order or kind of writes here must be
     * mirrored in createFromParcel. One mismatch shifts every later read.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(balance);
        withdrawLimits.writeToParcel(parcel, flags);
        parcel.writeString(totalEarnings);

        // Handle the nullable withdrawCount
        if (withdrawCount == null) {
            parcel.writeInt(0) // 0 indicates null
        } else {
            parcel.writeInt(1) // 1 indicates not null
            parcel.writeInt(withdrawCount) // write the int value
        }

        parcel.writeString(totalWithdraw);
        parcel.writeString(lastWithdraw);
        parcel.writeString(pendingAmount);
        parcel.writeString(cn);
        parcel.writeString(tc);
        parcel.writeString(lc);
        parcel.writeString(lastWithdrawDate);
        parcel.writeString(lcd);
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<UserStatement> = object : Parcelable.Creator<UserStatement> {
            override fun createFromParcel(parcel: Parcel): UserStatement {
                // balance is read with !!, which relies on writeToParcel having written a non-null
                // string. The first readInt is the flag for withdrawCount. For example, a flag of
                // 1 followed by 5 gives 5, while a flag of 0 gives null and reads no further int.
                return UserStatement(
                    parcel.readString()!!,
                    WithdrawLimits.CREATOR.createFromParcel(parcel),
                    parcel.readString(),
                    if (parcel.readInt() == 1) parcel.readInt() else null, // Read nullable Int
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString()
                );
            }

            // Each slot of the returned array starts as null.
            override fun newArray(size: Int): Array<UserStatement?> {
                return arrayOfNulls(size);
            }

        };
    }
}
