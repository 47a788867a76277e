/*
 * Holds one pending wallet transaction that Moshi reads from JSON and that passes between Android
 * components as a Parcelable. The parcel order here is id, type, name, amount, at, with type ahead
 * of name, so CREATOR must read the fields in exactly this order.
 */
package app.pinion.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.util.Date

@JsonClass(generateAdapter = true)
@Keep
data class PendingWalletTransaction(
    @param:Json(name = "id") val id: String,
    @param:Json(name = "type") val type: String,
    @param:Json(name = "name") val name: String?,
    @param:Json(name = "amount") val amount: String,
    @param:Json(name = "at") val at: Date,
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(
        dest: Parcel,
        flags: Int,
    ) {
        dest.writeString(id)
        dest.writeString(type)
        dest.writeString(name)
        dest.writeString(amount)
        // The Date is parcelled as a Serializable and cast back to Date when it is read.
        dest.writeSerializable(at)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PendingWalletTransaction> =
            object : Parcelable.Creator<PendingWalletTransaction> {
                // Null strings read back for id, type and amount become empty strings. Name keeps
                // a null.
                override fun createFromParcel(parcel: Parcel): PendingWalletTransaction =
                    PendingWalletTransaction(
                        id = parcel.readString().orEmpty(),
                        type = parcel.readString().orEmpty(),
                        name = parcel.readString(),
                        amount = parcel.readString().orEmpty(),
                        at = parcel.readSerializable() as Date,
                    )

                override fun newArray(size: Int): Array<PendingWalletTransaction?> = arrayOfNulls(size)
            }
    }
}
